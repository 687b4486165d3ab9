/*
 * Robolectric tests of the path from Bible's labels through Book_select and the chapter grid to a
 * chapter, and of the version screen. Grids are read back as lists of button labels, one list per
 * row. Bible is read back as one string that starts with the version label. pickBook relies on
 * each book button having its book number, counted from 0, as view id.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseTest {
    /** The labels of each row of a grid, one list per row. */
    private static List<List<String>> grid(LinearLayout grid) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) grid.getChildAt(i);
            List<String> labels = new ArrayList<>();
            // Every child of a row is cast to Button, so any other view in a row would throw here.
            for (int j = 0; j < row.getChildCount(); j++) labels.add(((Button) row.getChildAt(j)).getText().toString());
            rows.add(labels);
        }
        return rows;
    }

    private static String shown(Activity bible) {
        ListView list = bible.findViewById(R.id.listview_bible);
        StringBuilder text = new StringBuilder(((TextView) bible.findViewById(R.id.textview_version)).getText() + " "
                + ((TextView) bible.findViewById(R.id.textview_book)).getText() + " "
                + ((TextView) bible.findViewById(R.id.textview_chapter)).getText());
        for (int i = 0; i < list.getAdapter().getCount(); i++) text.append(" | ").append(list.getAdapter().getItem(i));
        return text.toString();
    }

    /** Picks a book in Book_select's grid of its testament and returns the screen that this starts. */
    private static Activity pickBook(int book) {
        Activity select = AppSupport.start(Book_select.class);
        // Books 0 to 38 are in the grid that old_button shows; books 39 and up are in new_button's
        // grid.
        select.findViewById(book < 39 ? R.id.old_button : R.id.new_button).performClick();
        select.findViewById(book).performClick();
        return AppSupport.start(AppSupport.next(select));
    }

    @Test
    public void bookGridsLeadThroughTheChapterGridToTheChapter() {
        Activity bible = AppSupport.open();
        bible.findViewById(R.id.textview_book).performClick();
        Activity select = AppSupport.start(AppSupport.next(bible));
        LinearLayout books = select.findViewById(R.id.linearLayout2);
        // 39 books in rows of three give 13 rows; the 27 books of the other grid give 9.
        assertEquals(13, books.getChildCount());
        assertEquals(Arrays.asList("창세기", "출애굽기", "레위기"), grid(books).get(0));
        select.findViewById(R.id.new_button).performClick();
        assertEquals(9, books.getChildCount());
        // subList(1, 3) skips item 0 and keeps the last row's final two books.
        assertEquals(Arrays.asList("유다서", "요한계시록"), grid(books).get(8).subList(1, 3));

        // Id 42 selects the book with that number. In the chapter grid, id 3 is chapter 3.
        select.findViewById(42).performClick();
        Activity chapter = AppSupport.start(AppSupport.next(select));
        assertEquals("\"요한복음\"에서 읽을 장을 선택해주세요.",
                ((TextView) chapter.findViewById(R.id.textview_chapter)).getText().toString());
        chapter.findViewById(3).performClick();
        assertEquals("개역개정판 요한복음 3장 | 1 말씀 사랑 | 2 기쁨 평화 | 3 소망 생명",
                shown(AppSupport.start(AppSupport.next(chapter))));
    }

    @Test
    public void chapterGridPutsTheRemainderInTheLastRow() {
        AppSupport.open();
        List<List<String>> rows = grid(pickBook(65).findViewById(R.id.linearLayout));
        // Book 65 has 22 chapters in rows of five: four full rows hold 20, and the remainder, 21
        // and 22, forms row 4.
        assertEquals(5, rows.size());
        assertEquals(Arrays.asList("21장", "22장"), rows.get(4));

        rows = grid(pickBook(18).findViewById(R.id.linearLayout));
        assertEquals(31, rows.size());
        assertEquals(Arrays.asList("146편", "147편", "148편", "149편", "150편"), rows.get(29));
        // Book 18 has 150 chapters, exactly 30 full rows, yet the grid still adds a 31st row,
        // which stays empty.
        assertEquals(Arrays.asList(), rows.get(30));

        // Book 30 has one chapter: its chapter screen starts Bible without a tap, so next() of
        // that screen is already Bible.
        assertEquals("개역개정판 오바댜 1장 | 1 진리 말씀 | 2 은혜 사랑 | 3 믿음 평화",
                shown(AppSupport.start(AppSupport.next(pickBook(30)))));
    }

    @Test
    public void versionSelectOpensTheChapterInTheChosenVersion() {
        // NIV성경 ships its text; 개역판 and KJV성경 get the build's placeholder copies.
        for (String version : new String[] {"NIV성경", "개역판", "KJV성경"}) {
            Activity bible = AppSupport.open();
            bible.findViewById(R.id.textview_version).performClick();
            Activity versions = AppSupport.start(AppSupport.next(bible));
            // Version buttons use their index in First.array_versions as view id.
            int id = Arrays.asList(First.array_versions).indexOf(version);
            assertEquals(version, ((Button) versions.findViewById(id)).getText().toString());
            versions.findViewById(id).performClick();
            // Only 개역판 is expected in Korean; the other two versions show the English test text.
            assertEquals(version + (version.equals("개역판") ? " 창세기 1장 | 1 사랑 은혜 | 2 진리 말씀 | 3 은혜 사랑"
                    : " 창세기 1장 | 1 love grace | 2 truth word | 3 grace love"), shown(AppSupport.start(AppSupport.next(versions))));
        }
    }
}
