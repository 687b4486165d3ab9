/*
 * Checks two list screens that are filled from storage. Opened_page reads opened chapters from
 * numbered preference keys and opens Bible at the one clicked, while Memo2 lists the memo files
 * under OfflineBible/memo with their text. Each test opens the start screen before it starts the
 * list screen.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Test
    public void openedPageListsTheOpenedChaptersAndOpensOne() {
        // The entries are keyed by the suffixes 0 and 1 and are shown in that order.
        AppSupport.prefs().edit()
                .putString("book_full_for_opened0", "출애굽기").putInt("chapter_bible_for_opened0", 3)
                .putString("book_full_for_opened1", "시편").putInt("chapter_bible_for_opened1", 23).commit();
        AppSupport.open();
        Opened_page page = AppSupport.start(Opened_page.class);

        assertEquals(Arrays.asList("출애굽기  3장", "시편  23장"), AppSupport.shownRows(page));
        // The row views take ids from their index, so id 1 is the second entry, chapter 23.
        page.findViewById(1).performClick();
        Intent bible = AppSupport.next(page);
        assertEquals(Bible.class.getName(), bible.getComponent().getClassName());
        // Opening an entry stores its book number (18) and chapter (23) as the place Bible opens.
        assertEquals(18, AppSupport.prefs().getInt("book_number", -1));
        assertEquals(23, AppSupport.prefs().getInt("chapter_bible", -1));

        Opened_page again = AppSupport.start(Opened_page.class);
        // The back key on this screen goes to Bible and finishes the page.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Bible.class.getName(), AppSupport.next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void memoListShowsEachSavedMemoWithItsVerse() throws Exception {
        AppSupport.open();
        File folder = new File(Environment.getExternalStorageDirectory(), "OfflineBible/memo");
        folder.mkdirs();
        try (FileWriter writer = new FileWriter(new File(folder, "창세기1장 2절.txt"))) {
            // The Memo2 row is expected to show the file name without ".txt", a newline, and then
            // the text with its trailing "\r\n" dropped.
            writer.write("빛이 있으라\r\n");
        }

        assertEquals(Arrays.asList("창세기1장 2절\n빛이 있으라"), AppSupport.shownRows(AppSupport.start(Memo2.class)));
    }
}
