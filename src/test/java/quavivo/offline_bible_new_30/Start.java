package quavivo.offline_bible_new_30;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric plays the device. It starts the manifest's launcher activity as Android
 * does, follows the activity that it starts, if any, and prints the texts that the screen shows.
 * mvn -q test -Dtest=Start; add -Dstart.permission=granted for an install with the storage
 * permission granted.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        if ("granted".equals(System.getProperty("start.permission"))) AppSupport.grantStorage();
        if (System.getProperty("market_url") != null) AppSupport.prefs().edit().putString("market_url", System.getProperty("market_url")).commit();
        Activity activity = AppSupport.launch();
        Intent next = AppSupport.next(activity);
        if (next != null && next.getComponent() != null) activity = AppSupport.start(next);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
