/*
 * Drives the settings on two screens through Robolectric: the first-run screen returned by
 * AppSupport.launch(), and Config, opened from Bible's menu or started directly. Each test clicks
 * radio buttons and drags the two seek bars. It then reads SharedPreferences back through stored()
 * and the two float keys, and checks which activity the submit button or the back key starts next.
 * The tests share the app's preferences and the static First.market_versionname, which the second
 * test sets and then clears in a finally block.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * One button from each of the six groups, in the same order as the values stored() joins, so
     * clicking or checking all of them covers one full settings row.
     */
    private static final int[] CHOICES = {R.id.radioButton_white, R.id.radioButton_on, R.id.radioButton_bible,
            R.id.radioButton_separate, R.id.radioButton_old_credo, R.id.radioButton_2pray};

    /** The six stored choices, in the order of the settings screen. */
    private static String stored() {
        // A missing key prints as "null" in the joined string, so an assertion can tell an unset
        // key from a stored one.
        SharedPreferences p = AppSupport.prefs();
        return p.getString("background", null) + " " + p.getString("display", null) + " " + p.getString("start", null)
                + " " + p.getString("verse_mode", null) + " " + p.getString("credo", null) + " " + p.getString("pray", null);
    }

    /** Moves a bar and lets go of it, as a finger does. */
    private static void drag(Activity activity, int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        bar.setProgress(progress);
        // setProgress alone only moves the bar; the tests rely on the listener's stop-tracking
        // call to store the factor, and the third test checks that no mScaleFactor key exists
        // after a bare setProgress.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String opened(Activity activity) {
        // Reads the component of the intent the activity started last; this throws
        // NullPointerException if nothing was started or the intent has no component.
        return AppSupport.next(activity).getComponent().getClassName();
    }

    @Test
    public void firstRunSettingsAreStoredAndSubmitOrBackOpensTheStartScreen() {
        Activity first = AppSupport.launch();
        for (int id : CHOICES) first.findViewById(id).performClick();
        // After all of CHOICES, the start group is clicked once more, on hymn, so the stored row
        // shows that the later click in a group wins.
        first.findViewById(R.id.radioButton_hymn).performClick();
        // The asserted values fit factor = 0.1 + progress × 0.05 for the first bar (38 gives 2.0)
        // and 0.5 + progress ÷ 100 for the second (100 gives 1.5).
        drag(first, R.id.seekbar, 38);
        drag(first, R.id.seekbar2, 100);

        assertEquals("white on hymn separate old 2pray", stored());
        assertEquals(2f, AppSupport.prefs().getFloat("mScaleFactor", 0), 0.001f);
        assertEquals(1.5f, AppSupport.prefs().getFloat("mScaleFactor2", 0), 0.001f);
        first.findViewById(R.id.button_submit).performClick();
        assertEquals(Hymn.class.getName(), opened(first));
        assertTrue(first.isFinishing());

        // A second launch reads the stored row back: hymn shows checked. Switching the start
        // choice to bible before pressing back sends the back key to Bible instead of Hymn.
        Activity again = AppSupport.launch();
        assertTrue(((RadioButton) again.findViewById(R.id.radioButton_hymn)).isChecked());
        again.findViewById(R.id.radioButton_bible).performClick();
        back(again);
        Intent bible = AppSupport.next(again);
        assertEquals(Bible.class.getName(), bible.getComponent().getClassName());
        assertTrue(again.isFinishing());
        // The storage permission is granted before Bible starts; the first verse row's line
        // spacing then shows the stored second factor, 1.5.
        AppSupport.grantStorage();
        ListView verses = AppSupport.start(bible).findViewById(R.id.listview_bible);
        TextView verse = verses.getAdapter().getView(0, null, verses).findViewById(R.id.textView2);
        assertEquals(1.5f, verse.getLineSpacingMultiplier(), 0.001f);
    }

    @Test
    public void configShowsTheStoredValuesStoresAChangeAndOpensTheStoreOrBible() throws Exception {
        // Every setting except start is written here; after one click in Config, the test expects
        // start to be stored as bible.
        AppSupport.prefs().edit().putString("background", "white").putString("display", "on").putString("verse_mode", "separate")
                .putString("credo", "old").putString("pray", "2pray").putFloat("mScaleFactor", 2f).putFloat("mScaleFactor2", 1.5f).commit();
        Activity bible = AppSupport.open();
        // First's store page fetch runs on AsyncTask's serial executor: let it end before setting its result.
        CountDownLatch fetched = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        assertTrue(fetched.await(30, TimeUnit.SECONDS));
        // Set only after the fetch has ended, so the fetch cannot overwrite it; Config is expected
        // to show this value as the store version.
        First.market_versionname = "3.1.4";
        try {
            shadowOf(bible).clickMenuItem(R.id.config);
            Config config = AppSupport.start(AppSupport.next(bible));
            for (int id : CHOICES) assertTrue(((RadioButton) config.findViewById(id)).isChecked());
            assertEquals(38, ((SeekBar) config.findViewById(R.id.seekbar)).getProgress());
            assertEquals(100, ((SeekBar) config.findViewById(R.id.seekbar2)).getProgress());
            // The app's own version, which differs from the store value so the two lines can be
            // told apart.
            assertEquals("3.1.3", ((TextView) config.findViewById(R.id.current_version)).getText().toString());
            assertEquals("3.1.4", ((TextView) config.findViewById(R.id.market_version)).getText().toString());

            // One click stores the whole row again, with only the pray value changed to 3pray.
            config.findViewById(R.id.radioButton_3pray).performClick();
            assertEquals("white on bible separate old 3pray", stored());
            config.findViewById(R.id.update).performClick();
            Intent store = AppSupport.next(config);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=quavivo.offline_bible_new_30", store.getDataString());
            assertTrue(config.isFinishing());
        } finally {
            // Clears the static so later tests do not see a store version left over from this one.
            First.market_versionname = null;
        }
        // Fresh Config instances check that both submit and back lead to Bible, where the
        // first-run screen led to the chosen start screen.
        Config submit = AppSupport.start(Config.class);
        submit.findViewById(R.id.button_submit).performClick();
        assertEquals(Bible.class.getName(), opened(submit));
        Config back = AppSupport.start(Config.class);
        back(back);
        assertEquals(Bible.class.getName(), opened(back));
        assertTrue(back.isFinishing());
    }

    @Test
    public void barsStoreTheirFactorOnlyWhenLetGoAndShowAStoredFactorBack() {
        Activity first = AppSupport.launch();
        SeekBar size = first.findViewById(R.id.seekbar);
        TextView exam = first.findViewById(R.id.textview_exam);
        // The defaults 18 and 50 both give factor 1.0 under the formulas above.
        assertEquals(18, size.getProgress());
        assertEquals(50, ((SeekBar) first.findViewById(R.id.seekbar2)).getProgress());
        size.setProgress(0);
        assertEquals(2f, exam.getTextSize(), 0.01f);
        // Moving the bar resizes the sample text at once (progress 0 gives factor 0.1, asserted as
        // 2 px), but nothing is stored until the bar is let go.
        assertFalse(AppSupport.prefs().contains("mScaleFactor"));
        drag(first, R.id.seekbar, 0);
        drag(first, R.id.seekbar2, 0);
        assertEquals(0.5f, exam.getLineSpacingMultiplier(), 0.001f);
        assertEquals(0.1f, AppSupport.prefs().getFloat("mScaleFactor", 0), 0.001f);
        assertEquals(0.5f, AppSupport.prefs().getFloat("mScaleFactor2", 0), 0.001f);

        Config config = AppSupport.start(Config.class);
        // The Config bars store too: 98 gives 0.1 + 4.9 = 5.0, and 150 gives 0.5 + 1.5 = 2.0.
        drag(config, R.id.seekbar, 98);
        drag(config, R.id.seekbar2, 150);
        assertEquals(5f, AppSupport.prefs().getFloat("mScaleFactor", 0), 0.001f);
        assertEquals(2f, AppSupport.prefs().getFloat("mScaleFactor2", 0), 0.001f);
    }

    @Test
    public void aStoredValueThatMatchesNoButtonLeavesItsGroupUncheckedAndIsKept() {
        AppSupport.prefs().edit().putString("background", "gray").putString("pray", "9pray").commit();
        AppSupport.open();
        Config config = AppSupport.start(Config.class);
        // -1 is RadioGroup's value when no button is checked.
        assertEquals(-1, ((RadioGroup) config.findViewById(R.id.radiogroup_background)).getCheckedRadioButtonId());
        assertEquals(-1, ((RadioGroup) config.findViewById(R.id.radiogroup_pray)).getCheckedRadioButtonId());
        config.findViewById(R.id.radioButton_hymn).performClick();
        // After one click, the unmatched gray and 9pray stay as stored, while the never-set keys
        // are written as off, combine and new.
        assertEquals("gray off hymn combine new 9pray", stored());
    }
}
