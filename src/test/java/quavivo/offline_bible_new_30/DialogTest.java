/*
 * Drives the verse dialog that a long press on a Bible row opens, and checks what its copy and
 * compare buttons do. The copy helper follows the whole chain that the copy button starts: Bible
 * queues an intent for Bible_copy, which finishes at once after queuing a chooser that wraps an
 * ACTION_SEND intent. The text it shares must equal the first item on the clipboard. Tests that
 * need a different chapter write book_number and chapter_bible to the preferences before
 * AppSupport.open, because Bible reads them when it opens.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The verse dialog (job 11) and copying verses (job 12). */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    /** Types the range into the dialog (null leaves a field empty) and clicks copy. */
    private static String copy(Bible bible, int row, String from, String to) {
        // The row is a list position and the dialog shows it as verse row + 1, so row 1 gives the
        // hint "2" in the first test.
        Custom_Dialog dialog = AppSupport.press(bible, row);
        if (from != null) ((EditText) dialog.findViewById(R.id.edittext_from)).setText(from);
        if (to != null) ((EditText) dialog.findViewById(R.id.edittext_to)).setText(to);
        dialog.findViewById(R.id.button_copy).performClick();
        // Bible_copy runs only when the test starts it from the intent that Bible queued, and it
        // must finish by itself once it has handed the text on.
        Bible_copy copy = AppSupport.start(AppSupport.next(bible));
        assertTrue(copy.isFinishing());
        Intent chooser = AppSupport.next(copy);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        ClipboardManager clipboard = (ClipboardManager) AppSupport.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item is taken as the copied text, and the share intent must carry the
        // same string, so both routes deliver one result.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(copied, send.getStringExtra(Intent.EXTRA_TEXT));
        return copied;
    }

    @Test
    public void longPressShowsTheVerseDialogWhoseRangeMustNotRunBackwards() {
        Bible bible = (Bible) AppSupport.open();
        Custom_Dialog dialog = AppSupport.press(bible, 1);

        // The header holds the book and chapter with a trailing space, and the "from" hint is the
        // pressed verse, row 1 + 1 = 2.
        assertEquals("창세기 1장 ", ((TextView) dialog.findViewById(R.id.textview_main)).getText().toString());
        assertEquals("2", ((EditText) dialog.findViewById(R.id.edittext_from)).getHint().toString());
        assertEquals("하이라이트 표시", ((Button) dialog.findViewById(R.id.button_highlight)).getText().toString());

        ((EditText) dialog.findViewById(R.id.edittext_from)).setText("3");
        ((EditText) dialog.findViewById(R.id.edittext_to)).setText("1");
        // A range of 3 to 1 runs backwards, so copy and compare are both refused: no intent is
        // queued and the dialog stays open.
        dialog.findViewById(R.id.button_copy).performClick();
        dialog.findViewById(R.id.button_compare).performClick();
        assertNull(AppSupport.next(bible));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edittext_to)).setText("3");
        // With 3 to 3 the range is accepted, so a one-verse range counts as valid: compare opens
        // Bible_compare and closes the dialog.
        dialog.findViewById(R.id.button_compare).performClick();
        assertEquals(Bible_compare.class.getName(), AppSupport.next(bible).getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void copyPutsTheRangeOnTheClipboardAndOffersToShareIt() {
        Bible bible = (Bible) AppSupport.open();

        // Verses 1 to 3 give a header with the range "1-3", followed by one line per verse, each
        // starting with its number.
        assertEquals("창세기1장 1-3절\n1 사랑 은혜\n2 진리 말씀\n3 은혜 사랑", copy(bible, 0, "1", "3"));
    }

    @Test
    public void copyHeaderNamesOneVerseWithoutItsNumberOrTheRangeWithNumbers() {
        // Book index 18 and chapter 95 are stored before Bible opens, so the copied header names
        // that book and chapter.
        AppSupport.prefs().edit().putInt("book_number", 18).putInt("chapter_bible", 95).commit();
        Bible bible = (Bible) AppSupport.open();

        // With both fields empty only the pressed verse (row 1, verse 2) is copied, and its line
        // has no number. With only "to" set to 3, the start falls back to the pressed verse and
        // gives the range 2-3 with numbered lines.
        assertEquals("시편95장 2절\n말씀 빛", copy(bible, 1, null, null));
        assertEquals("시편95장 2-3절\n2 말씀 빛\n3 기쁨 믿음", copy(bible, 1, null, "3"));
    }
}
