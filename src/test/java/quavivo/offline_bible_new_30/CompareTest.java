/*
 * Robolectric tests of the two comparison screens reached from the dialog that a long press on a
 * verse opens. Bible_compare must list the chosen verse range once for each entry of
 * First.array_versions, and drop a row when that row's button is tapped. Bible_compare_vertical
 * must show two versions of the saved chapter in two lists and save each spinner choice under
 * version1 or version2. It must also turn chapters on swipes, across books too. Rows are read back
 * by inflating each adapter row, not from the drawn list.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Comparing versions (job 13) and two versions one above the other (job 14). */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {
    /** Opens Bible_compare_vertical from the dialog of the first verse of the saved chapter. */
    private static Bible_compare_vertical vertical() {
        Bible bible = (Bible) AppSupport.open();
        // Row 0 is the first verse of the saved chapter; the dialog's vertical-compare button
        // starts the screen that next() returns.
        AppSupport.press(bible, 0).findViewById(R.id.button_compare_vertical).performClick();
        return AppSupport.start(AppSupport.next(bible));
    }

    /** The texts of a list's rows, each row's text views joined by "|". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            CharSequence title = ((TextView) row.findViewById(R.id.textView)).getText();
            // Only a non-empty title gets the "|" separator, so rows without a version name give
            // just the verse text.
            rows.add((title.length() > 0 ? title + "|" : "") + ((TextView) row.findViewById(R.id.textView2)).getText());
        }
        return rows;
    }

    /** A one-finger swipe over a list: to the left for the next chapter, to the right for the previous. */
    private static void swipe(Bible_compare_vertical screen, boolean next) {
        View list = screen.findViewById(R.id.listview_bible_compare_vertical);
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        // Events go through the list's dispatchTouchEvent, from one pixel inside one edge to one
        // pixel inside the other.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, next ? width - 1 : 1, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, next ? 1 : width - 1, 10, 0));
        AppSupport.idle();
    }

    /** The title and the rows of both lists. */
    private static String shown(Bible_compare_vertical screen) {
        return ((TextView) screen.findViewById(R.id.textview_bible_compare_vertical)).getText() + " "
                + rows(screen.findViewById(R.id.listview_bible_compare_vertical))
                + rows(screen.findViewById(R.id.listview_bible_compare_vertical2));
    }

    @Test
    public void compareShowsTheRangeInEveryVersionAndARowsButtonRemovesIt() {
        Bible bible = (Bible) AppSupport.open();
        Custom_Dialog dialog = AppSupport.press(bible, 0);
        ((EditText) dialog.findViewById(R.id.edittext_to)).setText("2");
        dialog.findViewById(R.id.button_compare).performClick();
        Bible_compare compare = AppSupport.start(AppSupport.next(bible));

        assertEquals("창세기 1 장", ((TextView) compare.findViewById(R.id.textview_bible_compare)).getText().toString());
        ListView list = compare.findViewById(R.id.listview_bible_compare);
        List<String> expected = new ArrayList<>();
        for (String version : First.array_versions) {
            // Version names that start with a capital letter expect the English test text; the
            // rest expect the Korean.
            expected.add(version + (version.matches("[A-Z].*") ? "| 1 love grace\n 2 truth word" : "| 1 사랑 은혜\n 2 진리 말씀"));
        }
        assertEquals(expected, rows(list));
        // Row 0's own button removes that version, so the remaining rows must equal expected
        // without its first entry.
        list.getChildAt(0).findViewById(R.id.button_compare).performClick();
        AppSupport.idle();
        assertEquals(expected.subList(1, expected.size()), rows(list));
    }

    @Test
    public void verticalShowsTwoPickedVersionsAndSwipesChangeTheChapter() {
        Bible_compare_vertical screen = vertical();
        // With nothing picked yet, the first list shows the Korean text and the second the
        // English.
        assertEquals("창세기 1장 [1 사랑 은혜, 2 진리 말씀, 3 은혜 사랑][1 love grace, 2 truth word, 3 grace love]", shown(screen));

        ((Spinner) screen.findViewById(R.id.Spinner_version1)).setSelection(Arrays.asList(First.array_versions).indexOf("NIV성경"));
        AppSupport.idle();
        assertEquals("[1 love grace, 2 truth word, 3 grace love]", rows(screen.findViewById(R.id.listview_bible_compare_vertical)).toString());
        // Each spinner choice is saved as soon as it is made, under version1 for the first list
        // and version2 for the second.
        assertEquals("NIV성경", AppSupport.prefs().getString("version1", null));
        ((Spinner) screen.findViewById(R.id.Spinner_version2)).setSelection(Arrays.asList(First.array_versions).indexOf("KJV성경"));
        AppSupport.idle();
        assertEquals("[1 love grace, 2 truth word, 3 grace love]", rows(screen.findViewById(R.id.listview_bible_compare_vertical2)).toString());
        assertEquals("KJV성경", AppSupport.prefs().getString("version2", null));

        // At book 0 chapter 1, a previous-chapter swipe only shows the toast, and both lists keep
        // chapter 1.
        swipe(screen, false);
        assertEquals("다 읽으셨습니다.^^", ShadowToast.getTextOfLatestToast());
        swipe(screen, true);
        // After the next-chapter swipe, both lists show chapter 2 in the two versions picked
        // above.
        assertEquals("창세기 2장 [1 faith grace, 2 word truth, 3 joy love][1 faith grace, 2 word truth, 3 joy love]", shown(screen));
        swipe(screen, false);
        assertEquals("창세기 1장 [1 love grace, 2 truth word, 3 grace love][1 love grace, 2 truth word, 3 grace love]", shown(screen));
    }

    @Test
    public void verticalSwipesIntoTheNextAndPreviousBookReadTheirFiles() {
        // Chapter 36 is the last of book 3, so the next swipe crosses into the following book, and
        // the previous swipe comes back to chapter 36.
        AppSupport.prefs().edit().putInt("book_number", 3).putInt("chapter_bible", 36).commit();
        Bible_compare_vertical screen = vertical();

        swipe(screen, true);
        assertEquals("신명기 1장 [1 소망 생명, 2 빛 사랑, 3 생명 소망][1 hope life, 2 light love, 3 life hope]", shown(screen));
        swipe(screen, false);
        assertEquals("민수기 36장 [1 믿음 소망, 2 말씀 은혜, 3 기쁨 진리][1 faith hope, 2 word grace, 3 joy truth]", shown(screen));
    }
}
