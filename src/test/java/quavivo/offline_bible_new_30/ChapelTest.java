/*
 * Robolectric test of the chapel screen opened from Bible's menu. Six of its text views are
 * checked by the first two words of every line against a fixed passage, and the last view is
 * compared whole.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapelTest {
    /** The first two words of each line: the title, then each verse's reference. */
    private static String heads(Activity chapel, int id) {
        StringBuilder heads = new StringBuilder();
        for (String line : ((TextView) chapel.findViewById(id)).getText().toString().split("\n")) {
            String[] words = line.split(" ");
            // Every line must have at least two space-separated words, or words[1] throws. Each
            // head ends with a comma.
            heads.append(words[0]).append(' ').append(words[1]).append(',');
        }
        return heads.toString();
    }

    private static String verses(String title, String chapter, int from, int to) {
        StringBuilder heads = new StringBuilder(title + ",");
        // verses("시 100", "시 100", 1, 5) gives the title and a comma, then 시 100:1 through 시
        // 100:5, each with a trailing comma, the same shape heads() builds.
        for (int verse = from; verse <= to; verse++) heads.append(chapter).append(':').append(verse).append(',');
        return heads.toString();
    }

    @Test
    public void chapelShowsItsFixedPassagesFromTheKoreanText() {
        Activity bible = AppSupport.open();
        shadowOf(bible).clickMenuItem(R.id.chapel);
        Activity chapel = AppSupport.start(AppSupport.next(bible));

        assertEquals(verses("시 95:1-7", "시 95", 1, 7), heads(chapel, R.id.tv1));
        assertEquals(verses("시 100", "시 100", 1, 5), heads(chapel, R.id.tv2));
        assertEquals(verses("민 6:24-26", "민 6", 24, 26), heads(chapel, R.id.tv3));
        assertEquals(verses("출 20:1-17", "출 20", 1, 17), heads(chapel, R.id.tv4));
        assertEquals(verses("마 22:37-40", "마 22", 37, 40), heads(chapel, R.id.tv5));
        assertEquals(verses("미 7:18-20", "미 7", 18, 20), heads(chapel, R.id.tv6));
        // tv7 is compared whole, including its trailing newline.
        assertEquals("고후 13:13 평화 빛\n", ((TextView) chapel.findViewById(R.id.tv7)).getText().toString());
    }
}
