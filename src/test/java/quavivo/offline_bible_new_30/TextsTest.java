/*
 * Checks the prayer, creed and help screens. For prayer and creed, it checks which text each opens
 * with from the stored "pray" or "credo" preference, and how the buttons switch the text and move
 * the highlight drawable. It also checks how the stored background, display and first scale factor
 * shape the text views, and where the help texts carry coloured spans. Each test calls
 * AppSupport.open() and then starts the screens directly, writing preferences before each start so
 * the screen reads them when it is created.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextsTest {
    /**
     * Index order matches the stored values 1pray, 2pray and 3pray and the texts old_prayer,
     * new_prayer and new_prayer2.
     */
    private static final int[] PRAYER_BUTTONS = {R.id.button_old_prayer, R.id.button_new_prayer, R.id.button_new_prayer2};
    /**
     * Index 0 is old and index 1 is new, matching the stored credo values.
     */
    private static final int[] CREDO_BUTTONS = {R.id.button_old_credo, R.id.button_new_credo};

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks that only buttons[chosen] wears the chosen drawable (-1: none). */
    private static void assertMarked(Activity activity, int[] buttons, int chosen) {
        for (int i = 0; i < buttons.length; i++) {
            // Robolectric records which resource a drawable was inflated from, so the test
            // compares resource ids rather than pixels.
            int drawable = shadowOf(activity.findViewById(buttons[i]).getBackground()).getCreatedFromResId();
            // Every button is checked, so one stray highlight fails the test; with chosen -1, all
            // must be button5.
            assertEquals("button " + i, i == chosen ? R.drawable.button : R.drawable.button5, drawable);
        }
    }

    @Test
    public void prayerShowsEachTextByItsButtonAndOpensOnTheStoredChoice() {
        AppSupport.open();
        String[] stored = {"1pray", "2pray", "3pray"};
        for (int i = 0; i < 3; i++) {
            AppSupport.prefs().edit().putString("pray", stored[i]).commit();
            Prayer prayer = AppSupport.start(Prayer.class);
            String[] texts = {prayer.old_prayer, prayer.new_prayer, prayer.new_prayer2};
            assertEquals(texts[i], shown(prayer, R.id.textview_prayer));
            assertMarked(prayer, PRAYER_BUTTONS, i);
            // Clicks the next button round the ring: stored 0 clicks 1, 1 clicks 2, and 2 wraps to
            // 0, so each button is clicked once across the loop.
            int button = (i + 1) % 3;
            prayer.findViewById(PRAYER_BUTTONS[button]).performClick();
            assertEquals(texts[button], shown(prayer, R.id.textview_prayer));
            assertMarked(prayer, PRAYER_BUTTONS, button);
        }
    }

    @Test
    public void credoShowsEachTextByItsButtonAndOpensOnTheStoredChoice() {
        AppSupport.open();
        String[] stored = {"old", "new"};
        for (int i = 0; i < 2; i++) {
            AppSupport.prefs().edit().putString("credo", stored[i]).commit();
            Credo credo = AppSupport.start(Credo.class);
            String[] texts = {credo.old_credo, credo.new_credo};
            assertEquals(texts[i], shown(credo, R.id.textview_credo));
            assertMarked(credo, CREDO_BUTTONS, i);
            // 1 - i flips between the two buttons: old clicks new, and new clicks old.
            credo.findViewById(CREDO_BUTTONS[1 - i]).performClick();
            assertEquals(texts[1 - i], shown(credo, R.id.textview_credo));
            assertMarked(credo, CREDO_BUTTONS, 1 - i);
        }
    }

    @Test
    public void aMissingChoiceOpensTheDefaultTextAndOneMatchingNoButtonMarksNone() {
        AppSupport.open();
        Credo credo = AppSupport.start(Credo.class);
        // With no credo or pray key stored, each screen shows its last text and marks that text's
        // button.
        assertEquals(credo.new_credo, shown(credo, R.id.textview_credo));
        assertMarked(credo, CREDO_BUTTONS, 1);
        Prayer prayer = AppSupport.start(Prayer.class);
        assertEquals(prayer.new_prayer2, shown(prayer, R.id.textview_prayer));
        assertMarked(prayer, PRAYER_BUTTONS, 2);

        // An unknown value still shows the same default text but marks no button, so the highlight
        // follows the stored value, not the text shown.
        AppSupport.prefs().edit().putString("credo", "x").putString("pray", "x").commit();
        credo = AppSupport.start(Credo.class);
        assertEquals(credo.new_credo, shown(credo, R.id.textview_credo));
        assertMarked(credo, CREDO_BUTTONS, -1);
        prayer = AppSupport.start(Prayer.class);
        assertEquals(prayer.new_prayer2, shown(prayer, R.id.textview_prayer));
        assertMarked(prayer, PRAYER_BUTTONS, -1);
    }

    @Test
    public void textScreensTakeTheStoredBackgroundKeepScreenOnAndTextSize() {
        AppSupport.open();
        // Each row holds background, display, the expected text colour, the expected background
        // colour, and whether FLAG_KEEP_SCREEN_ON must be set.
        Object[][] settings = {{"white", "off", Color.BLACK, Color.WHITE, true}, {"black", "on", Color.WHITE, Color.BLACK, false}};
        for (Object[] s : settings) {
            AppSupport.prefs().edit().putString("background", (String) s[0]).putString("display", (String) s[1])
                    .putFloat("mScaleFactor", 1.5f).commit();
            Activity[] screens = {AppSupport.start(Prayer.class), AppSupport.start(Credo.class), AppSupport.start(Info.class)};
            int[] texts = {R.id.textview_prayer, R.id.textview_credo, R.id.textView_info};
            for (int i = 0; i < 3; i++) {
                TextView text = screens[i].findViewById(texts[i]);
                // Factor 1.5 gives 30 px on all three screens, which fits a 20 px base size times
                // the factor.
                assertEquals(30f, text.getTextSize(), 0.01f);
                // Masks the window flags down to the keep-screen-on bit, so other flags do not
                // affect the comparison.
                assertEquals(s[4], (screens[i].getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
                if (i == 2) continue; // Info keeps its layout's colours
                assertEquals(s[2], text.getCurrentTextColor());
                assertEquals(s[3], ((ColorDrawable) text.getBackground()).getColor());
            }
        }
    }

    /** Checks that one span of the colour runs from the first `from` to the first `to`. */
    private static void assertColoured(TextView view, String from, String to, String colour) {
        Spanned text = (Spanned) view.getText();
        // If from is absent, start is -1 and the span lookup and the start assertion fail rather
        // than pass by chance.
        int start = text.toString().indexOf(from);
        // Looks only at spans touching the first character, so the count of one rules out
        // overlapping colours there.
        ForegroundColorSpan[] spans = text.getSpans(start, start + 1, ForegroundColorSpan.class);
        assertEquals(from, 1, spans.length);
        assertEquals(Color.parseColor(colour), spans[0].getForegroundColor());
        assertEquals(start, text.getSpanStart(spans[0]));
        // The span must end exactly where the next marker begins, so the colour covers the marker
        // and its text but not the next part.
        assertEquals(text.toString().indexOf(to), text.getSpanEnd(spans[0]));
    }

    @Test
    public void infoShowsTheHelpTextsWithTheirColouredParts() {
        AppSupport.open();
        Info info = AppSupport.start(Info.class);
        TextView about = info.findViewById(R.id.textView_info), use = info.findViewById(R.id.textView_info2);
        assertEquals(info.infoText, about.getText().toString());
        assertEquals(info.infoText2, use.getText().toString());
        // Checks that the second text contains the old_new string resource immediately followed by
        // the file-name suffix.
        assertTrue(info.infoText2.contains(info.getString(R.string.old_new) + "숫자.mp3"));
        // The first help text has two adjacent spans in different colours, the second starting
        // where the first ends.
        assertColoured(about, "포함하고 있는", "찬송 mp3", "#f40641");
        assertColoured(about, "찬송 mp3", "파일 넣는 것을 못하시는 분들은", "#0804f2");
        assertColoured(use, "찬송:", "CCM:", "#f40641");
        assertColoured(use, "검색:", "교독문:", "#f40641");
        // Exactly two spans in the second text, the two checked above, so no other part of it is
        // coloured.
        assertEquals(2, ((Spanned) use.getText()).getSpans(0, use.length(), ForegroundColorSpan.class).length);
    }
}
