package quavivo.offline_bible_new_30;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app's screens as Android does, for the tests and the start. */
class AppSupport {
    /** A closed port on this machine: First's store page fetch fails at once and never leaves it. */
    static final String CLOSED_MARKET_URL = "http://127.0.0.1:9/";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("offline_bible", Context.MODE_PRIVATE);
    }

    static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the manifest's launcher activity (First) as the home screen does. */
    static Activity launch() {
        if (!prefs().contains("market_url")) prefs().edit().putString("market_url", CLOSED_MARKET_URL).commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ActivityInfo launcher = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return start(intent.setClassName(launcher.packageName, launcher.name));
    }

    /** With the permission granted: launches First and starts the screen that it opens. */
    static Activity open() {
        grantStorage();
        return start(next(launch()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(app(), type));
    }

    /** Long presses a verse row of Bible and returns the verse dialog that it shows. */
    static Custom_Dialog press(Bible bible, int row) {
        ((ListView) bible.findViewById(R.id.listview_bible)).getChildAt(row).performLongClick();
        idle();
        return (Custom_Dialog) ShadowDialog.getLatestDialog();
    }

    /** The texts of the rows shown in a list screen's linearLayout_sub (Book_mark, Opened_page, Memo2). */
    static List<String> shownRows(Activity activity) {
        LinearLayout rows = activity.findViewById(R.id.linearLayout_sub);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    /** Two fingers on the view that move apart, the pinch that enlarges the text, a frame after each event. */
    static void pinch(View view) {
        long now = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (MotionEvent event : new MotionEvent[] {
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0),
                fingers(now, MotionEvent.ACTION_POINTER_DOWN | second, 100, 200),
                fingers(now, MotionEvent.ACTION_MOVE, 100, 300),
                fingers(now, MotionEvent.ACTION_MOVE, 100, 400),
                fingers(now, MotionEvent.ACTION_POINTER_UP | second, 100, 400),
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0)}) {
            view.dispatchTouchEvent(event);
            idle();
        }
    }

    /** One finger at (x, 100) and one the given distance to its right. */
    static MotionEvent fingers(long time, int action, float x, int apart) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + apart * i;
            coords[i].y = 100;
        }
        return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
