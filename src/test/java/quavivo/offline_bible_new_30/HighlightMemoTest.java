/*
 * Long-presses verses in Bible, uses the dialog's highlight and memo buttons, and checks three
 * places where the result appears. Those places are rows in tables of OfflineBible.db on external
 * storage, text colours in the Bible screen that restarts, and memo .txt files under
 * OfflineBible/memo. Highlighting finishes the current Bible and starts a new one, so each later
 * step works on the activity that highlight returns. A memo is edited in the Memo activity, which
 * finishes on a successful save and stays open with the text kept when the write fails.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Highlighting a verse (job 15) and a memo on a verse (job 16). */
@RunWith(RobolectricTestRunner.class)
public class HighlightMemoTest {
    /** The verse rows stored in a table of the app's database. */
    private static List<String> stored(String table) {
        // The test opens its own read-only connection so the check does not go through the app's
        // handle, and it closes it after reading. The table name is joined into the SQL text, so
        // it must name an existing table: "창세기1" for highlights and "창세기1_" for memos.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory()
                + "/OfflineBible/OfflineBible.db", null, SQLiteDatabase.OPEN_READONLY);
        List<String> verses = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT verse FROM " + table, null)) {
            while (c.moveToNext()) verses.add(c.getString(0));
        }
        db.close();
        return verses;
    }

    /** Clicks the dialog's highlight button and starts the Bible screen that it opens again. */
    private static Bible highlight(Bible bible, int row, String label) {
        Button button = AppSupport.press(bible, row).findViewById(R.id.button_highlight);
        assertEquals(label, button.getText().toString());
        button.performClick();
        // The old Bible finishes and queues an intent for a new Bible, which shows the changed
        // colour.
        assertTrue(bible.isFinishing());
        return AppSupport.start(AppSupport.next(bible));
    }

    /**
     * getChildAt counts only visible children, so the row index matches the verse only while the
     * list sits at its top.
     */
    private static int colour(Bible bible, int row) {
        return ((TextView) ((ListView) bible.findViewById(R.id.listview_bible)).getChildAt(row)
                .findViewById(R.id.textView2)).getCurrentTextColor();
    }

    /** Opens the memo of the pressed verse from its dialog. */
    private static Memo openMemo(Bible bible, int row) {
        AppSupport.press(bible, row).findViewById(R.id.button_memo).performClick();
        Memo memo = AppSupport.start(AppSupport.next(bible));
        // The memo header is the book and chapter followed by verse row + 1, so row 2 opens verse
        // 3.
        assertEquals("창세기1장 " + (row + 1) + "절", ((TextView) memo.findViewById(R.id.textview_memo)).getText().toString());
        return memo;
    }

    /** Opens the memo of the pressed verse, types the text and saves it. */
    private static String memo(Bible bible, int row, String text) {
        Memo memo = openMemo(bible, row);
        EditText content = memo.findViewById(R.id.edittext_content);
        // The text is captured before it is replaced, so the caller can check what an earlier save
        // left behind.
        String loaded = content.getText().toString();
        content.setText(text);
        memo.findViewById(R.id.button_save).performClick();
        assertTrue(memo.isFinishing());
        return loaded;
    }

    @Test
    public void highlightColoursTheVerseAndAgainRemovesIt() {
        Bible bible = (Bible) AppSupport.open();
        // Pressing a verse must keep the shared DbOpenHelper.mDB connection and not replace it.
        SQLiteDatabase db = DbOpenHelper.mDB;
        AppSupport.press(bible, 0);
        assertSame(db, DbOpenHelper.mDB);

        Bible shown = highlight(bible, 1, "하이라이트 표시");
        // Highlighting row 1 (verse 2) stores "1", so the table keeps the list position and not
        // the verse number.
        assertEquals(Arrays.asList("1"), stored("창세기1"));
        assertEquals(Color.YELLOW, colour(shown, 1));
        assertEquals(Color.WHITE, colour(shown, 0));

        // Once the verse is highlighted the button label changes, and a second click deletes the
        // row and restores white.
        Bible plain = highlight(shown, 1, "하이라이트 끄기");
        assertEquals(Arrays.asList(), stored("창세기1"));
        assertEquals(Color.WHITE, colour(plain, 1));
    }

    @Test
    public void memoIsMarkedSavedLoadedAndDeletedWhenEmptied() throws Exception {
        Bible bible = (Bible) AppSupport.open();
        File file = new File(Environment.getExternalStorageDirectory(), "OfflineBible/memo/창세기1장 3절.txt");

        // The first open loads nothing. Saving row 2 writes the text with no line ending to the
        // verse 3 file and stores "2" in the memo table.
        assertEquals("", memo(bible, 2, "새 메모"));
        assertEquals(Arrays.asList("2"), stored("창세기1_"));
        assertEquals("새 메모", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // On reload each line comes back with "\r\n" added. Saving an empty text then deletes the
        // file instead of writing it.
        assertEquals("새 메모\r\n", memo(bible, 2, ""));
        assertFalse(file.exists());

        // A directory sitting at the memo's file path makes the next write fail.
        new File(file.getParentFile(), "창세기1장 2절.txt").mkdirs(); // a folder where the memo file goes
        Memo memo = openMemo(bible, 1);
        EditText content = memo.findViewById(R.id.edittext_content);
        content.setText("남길 메모");
        memo.findViewById(R.id.button_save).performClick();
        // When the save fails, a toast is shown, the typed text stays in the field and Memo does
        // not finish.
        assertEquals("메모를 저장하지 못했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("남길 메모", content.getText().toString());
        assertFalse(memo.isFinishing());
    }
}
