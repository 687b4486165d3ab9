/*
 * Drives the reading screen: a number typed into the field and submitted by the button or the
 * keyboard's done action shows that reading as two-line rows. Horizontal swipes on the list step
 * to the next or previous reading. rows() renders every adapter position into "top|bottom" strings
 * so whole readings compare as lists, and show() and swipe() idle the main looper so the result is
 * on screen before any check.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VersicleTest {
    private static Versicle open() {
        AppSupport.open();
        return AppSupport.start(Versicle.class);
    }

    /** Each row as its two lines, "top|bottom". */
    private static List<String> rows(Versicle versicle) {
        ListView list = versicle.findViewById(R.id.listview_in_versicle);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rendering each position with a null convert view builds a fresh row, independent of
            // what the list has laid out.
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.toptext)).getText() + "|" + ((TextView) row.findViewById(R.id.bottomtext)).getText());
        }
        return rows;
    }

    private static void show(Versicle versicle, String number) {
        ((EditText) versicle.findViewById(R.id.edittext_versicle)).setText(number);
        versicle.findViewById(R.id.button_in_versicle).performClick();
        AppSupport.idle();
    }

    private static void swipe(Versicle versicle, int fromX, int toX, int toY) {
        ListView list = versicle.findViewById(R.id.listview_in_versicle);
        long now = SystemClock.uptimeMillis();
        // Both events share one down time and start at y 100, so a swipe's width is toX - fromX
        // and its height is toY - 100.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, toY, 0));
        AppSupport.idle();
    }

    private static final List<String> FIRST = Arrays.asList(
            "1. 감사|본문: 지어 쓴 예문",
            "사회자: 아침마다 베푸시는 은혜를 생각합니다|회중: 우리가 감사의 노래를 부릅니다",
            "사회자: 들의 꽃과 하늘의 새를 돌보시니|회중: 우리의 내일도 맡기겠습니다");

    @Test
    public void readingByNumberShowsLeaderAndCongregationRowsAndSwipes() {
        Versicle versicle = open();
        // Blank input, even after the spaces are ignored, gives the prompt toast and shows no
        // reading.
        show(versicle, " ");
        assertEquals("찾을 번호를 입력해주세요.", ShadowToast.getTextOfLatestToast());

        // Pinching the still-empty list must not break the reading shown next.
        AppSupport.pinch(versicle.findViewById(R.id.listview_in_versicle)); // before any reading shows
        // Surrounding spaces are ignored, and the field is cleared after the reading shows.
        show(versicle, " 1 ");
        assertEquals(FIRST, rows(versicle));
        assertEquals("", ((EditText) versicle.findViewById(R.id.edittext_versicle)).getText().toString());

        // A right-to-left swipe 300 px wide and 20 px tall steps to reading 2, whose last row has
        // an empty top line; left-to-right steps back.
        swipe(versicle, 400, 100, 120);
        assertEquals(Arrays.asList(
                "2. 평화|본문: 지어 쓴 예문",
                "사회자: 다툼이 있는 곳에 평화를 심게 하소서|회중: 미움이 있는 곳에 사랑을 심게 하소서",
                "사회자: 지친 이웃에게 쉼을 나누게 하소서|회중: 우는 이웃과 함께 울게 하소서",
                "|다 함께 평화의 길을 걸어갑니다"), rows(versicle));
        swipe(versicle, 100, 400, 120);
        assertEquals(FIRST, rows(versicle));

        // A number past the last reading shows the not-found toast and keeps the current rows.
        show(versicle, "4");
        assertEquals("4번을 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(FIRST, rows(versicle));
        // Eleven digits exceed the int range; the screen still answers with the not-found toast.
        show(versicle, "12345678901");
        assertEquals("12345678901번을 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(FIRST, rows(versicle));
    }

    @Test
    public void lastReadingRunsToTheEndAndOnlyWideFlatSwipesStepWithinTheRange() {
        Versicle versicle = open();
        EditText field = versicle.findViewById(R.id.edittext_versicle);
        // The done action on an empty field gives a different prompt than the button does.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("찾을 장을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        field.setText("12345678901");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("12345678901번을 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        field.setText("3");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppSupport.idle();
        List<String> last = Arrays.asList(
                "3. 새 마음|본문: 지어 쓴 예문",
                "사회자: 묵은 마음을 내려놓고 새 마음을 구합니다|회중: 깨끗한 마음을 우리 안에 지어 주소서",
                "사회자: 말과 행동이 하나 되게 하시고|회중: 오늘 하루를 정직하게 살게 하소서");
        assertEquals(last, rows(versicle));
        // Stepping past reading 3 reports 4 as not found and keeps reading 3.
        swipe(versicle, 400, 100, 120);
        assertEquals("4번을 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(last, rows(versicle));

        show(versicle, "1");
        // A swipe 300 px tall and one only 50 px wide both leave reading 1 in place.
        swipe(versicle, 400, 100, 400);
        swipe(versicle, 400, 350, 120);
        assertEquals(FIRST, rows(versicle));
        swipe(versicle, 100, 400, 120);
        // Stepping back from reading 1 reports 0 as not found.
        assertEquals("0번을 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(FIRST, rows(versicle));
    }
}
