/*
 * Robolectric tests of the Bible reading screen, each started through AppSupport.open so that
 * Bible opens at the saved book_number and chapter_bible. The helpers read the screen back as one
 * string, "book chapter | verse | ...", drive Bible.onTouch with synthetic one- and two-finger
 * swipes, and open Book_mark from the menu. The tests cover the first-run notice and the display
 * preferences, chapter turning across books and at both ends, stepping through opened pages, and
 * how bookmarks are added, reordered, capped at ten and reset. Book numbers start at 0, which
 * opens GENESIS_1; 65 is the last book, where forward swipes stop.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BibleTest {
    /**
     * Each constant is an expected shown() string: book, chapter label, then each verse row. Every
     * chapter these tests open has three verses.
     */
    private static final String GENESIS_1 = "창세기 1장 | 1 사랑 은혜 | 2 진리 말씀 | 3 은혜 사랑";
    private static final String EXODUS_3 = "출애굽기 3장 | 1 소망 기쁨 | 2 빛 말씀 | 3 생명 믿음";
    private static final String NUMBERS_36 = "민수기 36장 | 1 믿음 소망 | 2 말씀 은혜 | 3 기쁨 진리";
    private static final String PSALM_23 = "시편 23편 | 1 빛 기쁨 | 2 생명 말씀 | 3 평화 믿음";

    /** The book, the chapter label and the verses that the Bible screen shows. */
    private static String shown(Activity bible) {
        ListView list = bible.findViewById(R.id.listview_bible);
        // The book and chapter labels come first, then each adapter item after " | ", so a
        // three-verse chapter gives four parts.
        StringBuilder text = new StringBuilder(((TextView) bible.findViewById(R.id.textview_book)).getText() + " "
                + ((TextView) bible.findViewById(R.id.textview_chapter)).getText());
        for (int i = 0; i < list.getAdapter().getCount(); i++) text.append(" | ").append(list.getAdapter().getItem(i));
        return text.toString();
    }

    /** The view of one row, as the list draws it. */
    private static TextView cell(Activity bible, int position, int id) {
        ListView list = bible.findViewById(R.id.listview_bible);
        // getView with a null convertView inflates a fresh row, so the check works even for a row
        // the list has not laid out.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /** One finger from fromX to toX, as a fraction of the screen width. */
    private static void swipe(Bible bible, double fromX, double toX) {
        int width = bible.getResources().getDisplayMetrics().widthPixels;
        ListView list = bible.findViewById(R.id.listview_bible);
        // Bible.onTouch is called directly, not through view dispatch. Only x differs between the
        // down and up events; on a 1000-pixel-wide screen, (0.9, 0.1) runs from x 900 to x 100.
        bible.onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) (fromX * width), 100, 0));
        bible.onTouch(list, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, (float) (toX * width), 100, 0));
    }

    /** Two fingers side by side from fromX to toX, as fractions of the screen width. */
    private static void twoFingerSwipe(Bible bible, double fromX, double toX) {
        int width = bible.getResources().getDisplayMetrics().widthPixels;
        ListView list = bible.findViewById(R.id.listview_bible);
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The two fingers stay 20 pixels apart and pass through the swipe's midpoint. No
        // first-finger ACTION_DOWN is sent, so Bible sees only the second-pointer events and one
        // move.
        bible.onTouch(list, AppSupport.fingers(0, MotionEvent.ACTION_POINTER_DOWN | second, (float) (fromX * width), 20));
        bible.onTouch(list, AppSupport.fingers(0, MotionEvent.ACTION_MOVE, (float) ((fromX + toX) / 2 * width), 20));
        bible.onTouch(list, AppSupport.fingers(0, MotionEvent.ACTION_POINTER_UP | second, (float) (toX * width), 20));
    }

    /** Opens Book_mark from Bible's menu (Bible pauses as it finishes) and returns it. */
    private static Activity bookMarks(Activity bible) {
        shadowOf(bible).clickMenuItem(R.id.book_mark);
        // Bible is paused by hand before Book_mark is built, so Bible's pause work has already run
        // when Book_mark reads the preferences.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(bible);
        return AppSupport.start(AppSupport.next(bible));
    }

    @Test
    public void readsTheChapterInTheChosenBackgroundLayoutAndSizeWithAOnceOnlyNotice() {
        Activity bible = AppSupport.open();
        // The first open shows the notice; its neutral button stores check_notic as "off".
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("다시 보지 않기", notice.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppSupport.idle();
        assertEquals("off", AppSupport.prefs().getString("check_notic", null));
        assertEquals(GENESIS_1, shown(bible));
        assertEquals("개역개정판", ((TextView) bible.findViewById(R.id.textview_version)).getText().toString());
        TextView verse = cell(bible, 0, R.id.textView2);
        assertEquals("1 사랑 은혜", verse.getText().toString());
        assertEquals(Color.WHITE, verse.getCurrentTextColor());
        // With no display preferences saved, verses are white on a black list background.
        assertEquals(Color.BLACK, ((ColorDrawable) bible.findViewById(R.id.listview_bible).getBackground()).getColor());

        // These take effect on the next open: white background, separate verse mode, scale factor
        // 1.5, and book 18 chapter 23, which is PSALM_23.
        AppSupport.prefs().edit().putString("background", "white").putString("verse_mode", "separate")
                .putFloat("mScaleFactor", 1.5f).putInt("book_number", 18).putInt("chapter_bible", 23).commit();
        bible = AppSupport.open();
        // Robolectric keeps every dialog shown during this test, so a count of one means the
        // second open showed no notice.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(PSALM_23, shown(bible));
        TextView number = cell(bible, 1, R.id.textView);
        verse = cell(bible, 1, R.id.textView2);
        assertEquals("2 생명 말씀", number.getText() + " " + verse.getText());
        // In separate mode, row 1's number and its text sit in two views: the number blue, the
        // verse black on the white background.
        assertEquals(Color.BLUE, number.getCurrentTextColor());
        assertEquals(Color.BLACK, verse.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) bible.findViewById(R.id.listview_bible).getBackground()).getColor());
        // The expected 30dp is converted with the display metrics, so the check holds at any
        // screen density; 0.01 is the tolerance in pixels.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, bible.getResources().getDisplayMetrics()),
                verse.getTextSize(), 0.01);
    }

    @Test
    public void oneFingerSwipeTurnsChaptersAcrossBooksAndStopsAtEitherEnd() {
        // Chapter 36 is the last of book 3, so the next swipe must cross into the next book's
        // chapter 1.
        AppSupport.prefs().edit().putInt("book_number", 3).putInt("chapter_bible", 36).commit();
        Bible bible = (Bible) AppSupport.open();
        assertEquals(NUMBERS_36, shown(bible));
        swipe(bible, 0.9, 0.1);
        assertEquals("신명기 1장 | 1 소망 생명 | 2 빛 사랑 | 3 생명 소망", shown(bible));
        swipe(bible, 0.1, 0.9);
        assertEquals(NUMBERS_36, shown(bible));
        // A move of one tenth of the width, from 0.5 to 0.4, leaves the chapter unchanged.
        swipe(bible, 0.5, 0.4);
        assertEquals(NUMBERS_36, shown(bible));

        AppSupport.prefs().edit().putInt("book_number", 0).putInt("chapter_bible", 1).commit();
        bible = (Bible) AppSupport.open();
        // At book 0 chapter 1, a backward swipe only shows the toast and keeps GENESIS_1.
        swipe(bible, 0.1, 0.9);
        assertEquals("다 읽으셨습니다.^^", ShadowToast.getTextOfLatestToast());
        assertEquals(GENESIS_1, shown(bible));

        AppSupport.prefs().edit().putInt("book_number", 65).putInt("chapter_bible", 22).commit();
        bible = (Bible) AppSupport.open();
        // The earlier toast had the same text, so clearing it proves that the next toast comes
        // from this swipe.
        ShadowToast.reset();
        swipe(bible, 0.9, 0.1);
        assertEquals("다 읽으셨습니다.^^", ShadowToast.getTextOfLatestToast());
        assertEquals("요한계시록 22장 | 1 진리 평화 | 2 은혜 생명 | 3 믿음 빛", shown(bible));
    }

    @Test
    public void twoFingerSwipeStepsThroughTheOpenedPages() {
        Bible fresh = (Bible) AppSupport.open();
        // With no opened pages saved, a two-finger swipe leaves the chapter as it was.
        twoFingerSwipe(fresh, 0.8, 0.1);
        assertEquals(GENESIS_1, shown(fresh));

        AppSupport.prefs().edit()
                .putString("book_full_for_opened0", "출애굽기").putInt("chapter_bible_for_opened0", 3)
                .putString("book_full_for_opened1", "시편").putInt("chapter_bible_for_opened1", 23).commit();
        Bible bible = (Bible) AppSupport.open();
        // Left-to-right two-finger swipes step through opened slot 0 and slot 1, then back to
        // GENESIS_1, the page Bible opened on. Right-to-left swipes walk the same path backwards.
        twoFingerSwipe(bible, 0.1, 0.8);
        assertEquals(EXODUS_3, shown(bible));
        twoFingerSwipe(bible, 0.1, 0.8);
        assertEquals(PSALM_23, shown(bible));
        twoFingerSwipe(bible, 0.1, 0.8);
        assertEquals(GENESIS_1, shown(bible));
        twoFingerSwipe(bible, 0.8, 0.1);
        assertEquals(PSALM_23, shown(bible));
        twoFingerSwipe(bible, 0.8, 0.1);
        assertEquals(EXODUS_3, shown(bible));
    }

    @Test
    public void bookmarkTapIsListedOpensItsChapterAndResetClearsTheList() {
        AppSupport.prefs().edit().putInt("book_number", 18).putInt("chapter_bible", 23).commit();
        Bible bible = (Bible) AppSupport.open();
        // The bookmark records PSALM_23 before the swipe moves Bible on to the next chapter, so
        // the list must still name chapter 23.
        bible.findViewById(R.id.textview_bookmark).performClick();
        assertEquals("시편23장에 책갈피 했습니다.", ShadowToast.getTextOfLatestToast());
        swipe(bible, 0.9, 0.1);

        Activity marks = bookMarks(bible);
        assertEquals(Arrays.asList("시편  23장"), AppSupport.shownRows(marks));
        // Bookmark rows use their slot index as view id, so id 0 is the front row.
        marks.findViewById(0).performClick();
        assertEquals(PSALM_23, shown(AppSupport.start(AppSupport.next(marks))));

        marks = AppSupport.start(Book_mark.class);
        assertEquals(Arrays.asList("시편  23장"), AppSupport.shownRows(marks));
        shadowOf(marks).clickMenuItem(R.id.reset);
        // The shown rows are emptied, and a newly built Book_mark is empty too, so the reset
        // reached the stored preferences.
        assertEquals(Arrays.asList(), AppSupport.shownRows(marks));
        assertEquals(Arrays.asList(), AppSupport.shownRows(AppSupport.start(Book_mark.class)));
    }

    @Test
    public void bookmarkMovesAMarkedChapterToTheFrontAndKeepsTen() {
        AppSupport.prefs().edit().putInt("book_number", 1).putInt("chapter_bible", 6).commit();
        // Ten slots are filled with chapters 2, 4, ..., 20 of the book that book_number 1 opens.
        for (int i = 0; i < 10; i++) {
            AppSupport.prefs().edit().putString("book_full_for_bookmark" + i, "출애굽기")
                    .putInt("chapter_bible_for_bookmark" + i, 2 * i + 2).commit();
        }
        Bible bible = (Bible) AppSupport.open();
        bible.findViewById(R.id.textview_bookmark).performClick();
        swipe(bible, 0.9, 0.1);
        bible.findViewById(R.id.textview_bookmark).performClick();

        List<String> expected = new ArrayList<>();
        // Trace: marking 6, already in slot 2, moves it to the front without growing the list.
        // Marking 7 is new, so it goes first, and 20, now eleventh, is dropped.
        for (int chapter : new int[] {7, 6, 2, 4, 8, 10, 12, 14, 16, 18}) expected.add("출애굽기  " + chapter + "장");
        assertEquals(expected, AppSupport.shownRows(bookMarks(bible)));
    }
}
