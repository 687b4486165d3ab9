/*
 * Reaches the search screen through the start screen's menu and checks results as list strings of
 * the form "book chapter:verse text". A search runs from the button, from the keyboard action, or
 * again when a version or range spinner changes. A click on a result opens Bible_from_search, and
 * a long press opens the verse dialog. Helpers read the adapter items directly rather than the
 * visible rows.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** Opens 검색 from the menu of the start screen that the settings name. */
    private static Activity openSearch() {
        // The start screen follows the "start" preference, and search is reached through its menu
        // as a user would reach it.
        Activity start = AppSupport.open();
        shadowOf(start).clickMenuItem(R.id.search);
        return AppSupport.start(AppSupport.next(start));
    }

    /** Types the words, taps the search button and returns the rows listed. */
    private static List<String> search(Activity search, String words) {
        ((EditText) search.findViewById(R.id.edittext_search)).setText(words);
        search.findViewById(R.id.button_search).performClick();
        return rows(search);
    }

    private static List<String> rows(Activity search) {
        ListView list = search.findViewById(R.id.listview_in_search);
        List<String> rows = new ArrayList<>();
        // The adapter is null before the first search, which gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) rows.add((String) list.getAdapter().getItem(i));
        return rows;
    }

    /** Picks an item of a spinner as the user does; the search runs again with it. */
    private static List<String> pick(Activity search, int spinner, int item) {
        ((Spinner) search.findViewById(spinner)).setSelection(item);
        AppSupport.idle();
        return rows(search);
    }

    private static int book(String row) {
        // The book abbreviation before the first space is looked up in First.array_books_short2,
        // and -1 means it was not found. The index decides the testament: 0 to 38 is the old one
        // and 39 upward the new one.
        return Arrays.asList(First.array_books_short2).indexOf(row.substring(0, row.indexOf(' ')));
    }

    private static Dialog longPress(Activity activity, int list, int position) {
        ListView view = activity.findViewById(list);
        // The long-click listener is called directly with a null view, and the dialog it shows is
        // the latest one.
        view.getOnItemLongClickListener().onItemLongClick(view, null, position, position);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsVersesOfTheChosenVersionAndOpensThem() {
        Activity search = openSearch();
        EditText words = search.findViewById(R.id.edittext_search);
        words.setText("빛 기쁨");
        // The keyboard action is taken from the field's imeOptions masked to the action bits, and
        // it searches like the button does.
        words.onEditorAction(words.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertTrue(rows(search).contains("시 23:1 빛 기쁨"));
        int found = rows(search).size();

        // Version item 14 has parallel text, so the English words find the same number of verses
        // as the Korean words.
        pick(search, R.id.spinner_version_in_search, 14);
        List<String> rows = search(search, "light joy");
        assertEquals(found, rows.size());
        int row = rows.indexOf("시 23:1 light joy");
        ListView list = search.findViewById(R.id.listview_in_search);
        list.performItemClick(null, row, row);
        assertEquals(Bible_from_search.class.getName(), AppSupport.next(search).getComponent().getClassName());

        Dialog dialog = longPress(search, R.id.listview_in_search, row);
        assertTrue(dialog.isShowing());
        assertEquals("시편 23장 ", text(dialog, R.id.textview_main));
        // The long press at the "23:1" row gives the hint "1": the dialog takes the verse number
        // from the result.
        assertEquals("1", ((EditText) dialog.findViewById(R.id.edittext_from)).getHint().toString());
    }

    @Test
    public void everyGivenWordMustOccurInTheVerse() {
        Activity search = openSearch();
        List<String> one = search(search, "빛");
        List<String> two = search(search, "빛 기쁨");
        // Adding a word narrows the result: the two-word list equals, in the same order, the
        // one-word rows that also contain the second word.
        assertTrue(two.size() > 0 && two.size() < one.size());
        for (String row : one) assertTrue(row, row.contains("빛"));
        for (String row : two) assertTrue(row, row.contains("빛") && row.contains("기쁨"));
        List<String> both = new ArrayList<>();
        for (String row : one) if (row.contains("기쁨")) both.add(row);
        assertEquals(both, two);
    }

    @Test
    public void rangesSplitTheBibleIntoTestamentsAndOneBook() {
        Activity search = openSearch();
        for (String words : new String[] {"빛", "빛 기쁨"}) {
            List<String> whole = search(search, words);
            // Item 1 holds only books 0 to 38 and item 2 only books 39 upward. Item 21 lists
            // exactly the whole-range rows of book index 18.
            List<String> old = pick(search, R.id.spinner_books_in_search, 1);
            List<String> newer = pick(search, R.id.spinner_books_in_search, 2);
            List<String> psalms = pick(search, R.id.spinner_books_in_search, 21);
            // The range is reset to the whole Bible, so the next pass of the loop starts from the
            // full result.
            pick(search, R.id.spinner_books_in_search, 0);

            for (String row : old) assertTrue(row, book(row) >= 0 && book(row) < 39);
            for (String row : newer) assertTrue(row, book(row) >= 39);
            List<String> both = new ArrayList<>(old);
            both.addAll(newer);
            // The old-testament rows followed by the new-testament rows equal the whole result, so
            // the results are ordered by book.
            assertEquals(whole, both);
            List<String> inPsalms = new ArrayList<>();
            for (String row : whole) if (book(row) == 18) inPsalms.add(row);
            assertTrue(inPsalms.size() > 0);
            assertEquals(inPsalms, psalms);
        }
    }

    @Test
    public void emptyQueryAndNoResultEachShowAToast() {
        Activity search = openSearch();
        // Words that are only spaces count as empty: nothing is listed and a toast asks for words.
        assertEquals(Arrays.asList(), search(search, "  "));
        assertEquals("검색할 단어를 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        assertTrue(search(search, "빛").size() > 0);
        assertEquals(Arrays.asList(), search(search, "빛 기쁨 사랑"));
        // A search that finds nothing clears the earlier results and shows a toast that quotes the
        // words.
        assertEquals("'빛 기쁨 사랑'  를 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void foundChapterShowsWithTheFoundVerseColouredAndLongPressOpensTheDialog() {
        Activity search = openSearch();
        List<String> rows = search(search, "생명 말씀");
        int row = rows.indexOf("시 23:2 생명 말씀");
        ((ListView) search.findViewById(R.id.listview_in_search)).performItemClick(null, row, row);
        Activity found = AppSupport.start(AppSupport.next(search));

        // The version, book and chapter labels together name the chapter that holds the found
        // verse.
        assertEquals("개역개정판 시편 23장", ((TextView) found.findViewById(R.id.textview_version)).getText() + " "
                + ((TextView) found.findViewById(R.id.textview_book)).getText() + " "
                + ((TextView) found.findViewById(R.id.textview_chapter)).getText());
        ListView list = found.findViewById(R.id.listview_bible);
        List<String> verses = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View verse = list.getAdapter().getView(i, null, list);
            TextView text = verse.findViewById(R.id.textView2);
            // Each verse is built as number plus text, with " *" added when the text is yellow, so
            // the assertion shows which verse is coloured.
            verses.add(((TextView) verse.findViewById(R.id.textView)).getText() + text.getText().toString()
                    + (text.getCurrentTextColor() == Color.YELLOW ? " *" : ""));
        }
        // Only the found verse 2 is yellow, and the rest of chapter 23 is shown normally.
        assertEquals(Arrays.asList("1 빛 기쁨", "2 생명 말씀 *", "3 평화 믿음"), verses);

        // The long press at position 2 gives the hint "3", and this screen hides the highlight
        // button.
        Dialog dialog = longPress(found, R.id.listview_bible, 2);
        assertEquals("시편 23장 ", text(dialog, R.id.textview_main));
        assertEquals("3", ((EditText) dialog.findViewById(R.id.edittext_from)).getHint().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.button_highlight).getVisibility());

        // After going back, the same words give the same rows, so the search screen still works as
        // before.
        found.onBackPressed();
        assertEquals(rows, search(search, "생명 말씀"));
    }

    @Test
    public void pinchKeepsThePlaceInTheResultsAndInAFoundChapter() {
        Activity search = openSearch();
        int row = search(search, "소망 평화").indexOf("마 22:43 소망 평화");
        ListView results = search.findViewById(R.id.listview_in_search);
        // The result at row is put first in view before the pinch, so the position can be compared
        // afterwards.
        results.setSelection(row);
        AppSupport.idle();
        AppSupport.pinch(results);
        // The pinch changes the text scale but keeps the same first visible row.
        assertEquals(row, results.getFirstVisiblePosition());
        results.performItemClick(null, row, row);
        Activity found = AppSupport.start(AppSupport.next(search));
        ListView list = found.findViewById(R.id.listview_bible);
        int first = list.getFirstVisiblePosition();
        // A found chapter opens scrolled down to the found verse (22:43), so its first visible row
        // is not 0.
        assertTrue(first > 0);
        AppSupport.pinch(list);
        // The pinch raises the shared First.mScaleFactor above 1, and the found chapter keeps its
        // place.
        assertTrue(First.mScaleFactor > 1);
        assertEquals(first, list.getFirstVisiblePosition());
    }

    @Test
    public void longPressOnAResultBeforeAnyBibleScreenShowsTheVerse() {
        Bible.mDbOpenHelper = null; // as in a new process: only Bible's onCreate makes it
        // With Hymn as the start screen, Bible never runs its onCreate, yet the long-press dialog
        // must still name the verse's book and chapter.
        AppSupport.prefs().edit().putString("start", "hymn").commit();
        Activity search = openSearch();
        assertEquals("창 3:1 소망 은혜", search(search, "소망 은혜").get(0));
        assertEquals("창세기 3장 ", text(longPress(search, R.id.listview_in_search, 0), R.id.textview_main));
    }
}
