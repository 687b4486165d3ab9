/*
 * Drives the Hymn screen with files created under external storage's Android/data. Score images go
 * in 악보/ccm, lyric texts in 악보/ccm가사, and mp3 sources in 노래 are registered with ShadowMediaPlayer,
 * each LENGTH ms long. The list shows the numbered hymns first and then the CCM files. Picking an
 * item shows its sheet in a WebView or its lyrics, and swipes step through the full list. The
 * player controls a MediaPlayer that the create listener hands to the test, and the repeat mode
 * decides what plays when a track ends. Each helper idles the main looper after its action so
 * posted work runs before the assertions.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HymnTest {
    /** Each track's length: far longer than the clock moves while a popup menu opens. */
    private static final int LENGTH = 5000;
    /**
     * A one-slot array lets the create listener in openHymn store the shadow of each new player,
     * so player[0] is the latest one Hymn made.
     */
    private final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];

    private static File ext(String path) {
        // Every test file sits under Android/data on external storage, the same root that Hymn
        // reads.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + path);
    }

    private static void write(String path, String text) throws Exception {
        File file = ext(path);
        // Parent folders are created first. Writing the path "악보/ccm" itself creates a file where
        // Hymn expects a folder.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    /** Opens Hymn as the start screen; the test sees the player that it creates. */
    private Hymn openHymn(String mode) {
        // The listener is set before Hymn opens so that it also catches a player made during
        // creation.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        // The "hymn" value picks the mode: in "hymn" a picked item first shows its sheet image,
        // and in "text" it shows its lyrics directly.
        AppSupport.prefs().edit().putString("start", "hymn").putString("hymn", mode).commit();
        return (Hymn) AppSupport.open();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Fresh row views are built from the adapter, so every row is read whether or not it
            // is visible.
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.textView)).getText().toString());
        }
        return rows;
    }

    private static void type(Hymn hymn, String text, int rows) throws InterruptedException {
        ((EditText) hymn.findViewById(R.id.edittext_hymn)).setText(text);
        ListView list = hymn.findViewById(R.id.listview_hymn);
        // The filter produces its result asynchronously, so the test polls up to 500 times at 10
        // ms (about 5 s) until the row count matches. It makes no assertion here, and the caller
        // checks the rows afterwards.
        for (int i = 0; i < 500 && list.getAdapter().getCount() != rows; i++) {
            Thread.sleep(10);
            AppSupport.idle();
        }
    }

    private static void pick(Hymn hymn, int position) {
        ListView list = hymn.findViewById(R.id.listview_hymn);
        // The view is null and the id equals the position, which is enough for the item click
        // listener.
        list.performItemClick(null, position, position);
        AppSupport.idle();
    }

    private static void swipe(Hymn hymn, int fromX, int toX) {
        View text = hymn.findViewById(R.id.textView_hymn);
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart form a horizontal swipe. Moving right (100 to 400)
        // steps to the previous item and moving left steps to the next.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 120, 0));
        AppSupport.idle();
    }

    private static void click(Hymn hymn, int id) {
        hymn.findViewById(id).performClick();
        AppSupport.idle();
    }

    private static String lyrics(Hymn hymn) {
        return ((TextView) hymn.findViewById(R.id.textView_hymn)).getText().toString();
    }

    private static int playIcon(Hymn hymn) {
        // The resource the button's drawable was made from tells the pause icon from the play
        // icon.
        return shadowOf(((ImageButton) hymn.findViewById(R.id.playButton)).getDrawable()).getCreatedFromResId();
    }

    private static String title(Hymn hymn) {
        return ((TextView) hymn.findViewById(R.id.title)).getText().toString();
    }

    private static void media(String... paths) {
        for (String path : paths) {
            // Each path is registered as a playable source of LENGTH ms, built from the exact
            // string Hymn is expected to pass.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getExternalStorageDirectory() + "/Android/data/" + path), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        }
    }

    /** Picks a repeat mode in the popup menu (menu4) that the repeat button opens. */
    private static void repeat(Hymn hymn, int item) {
        click(hymn, R.id.repeat);
        // The repeat button opens a popup whose content is a list of menu items. The item is found
        // by its id, so the menu order does not matter.
        ListView menu = (ListView) shadowOf(AppSupport.app()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == item) menu.performItemClick(null, i, i);
        }
        AppSupport.idle();
    }

    /** Lets the playing track run to its end. */
    private static void end() {
        // Advancing the main clock by one full track length lets the current track reach
        // completion and fire whatever the repeat mode does next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LENGTH));
    }

    @Test
    public void hymnListFiltersAndShowsSheetOrLyricsWithToggleAndSwipe() throws Exception {
        write("악보/ccm/Light.jpg", "");
        write("악보/ccm가사/Light.txt", "빛 가운데 걷네\n");
        Hymn hymn = openHymn("hymn");
        ListView list = hymn.findViewById(R.id.listview_hymn);
        // The hymns come first with their numbers, then each CCM file with the "(CCM)" prefix and
        // its extension.
        assertEquals(Arrays.asList("1. 아침 노래", "2. 저녁 기도", "3. 길을 걷는 노래", "(CCM)Light.jpg"), rows(list));

        // The typed words have no space but still match the lyric text "빛 가운데 걷네", so only Light
        // stays in the list.
        type(hymn, "빛가운데", 1);
        assertEquals(Arrays.asList("(CCM)Light.jpg"), rows(list));
        pick(hymn, 0);
        WebView web = hymn.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("file://" + ext("악보/ccm/Light.jpg"), shadowOf(web).getLastLoadedUrl());

        // The toggle hides the sheet and shows the lyric file, whose "\n" comes back as "\r\n".
        click(hymn, R.id.button_image_in_hymn);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("빛 가운데 걷네\r\n", lyrics(hymn));
        // A right swipe from Light goes to hymn 3, which means stepping uses the full list (index
        // 3 to 2) and not the filtered one-row list.
        swipe(hymn, 100, 400);
        assertTrue(lyrics(hymn).startsWith("3. 길을 걷는 노래\n"));
        swipe(hymn, 100, 400);
        swipe(hymn, 100, 400);
        // Two more right swipes reach hymn 1. Its refrain is marked by exactly one coloured span
        // covering the two refrain lines.
        Spanned shown = (Spanned) ((TextView) hymn.findViewById(R.id.textView_hymn)).getText();
        assertTrue(shown.toString().startsWith("1. 아침 노래\n"));
        ForegroundColorSpan[] refrain = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, refrain.length);
        assertEquals(Color.parseColor("#d8d80a"), refrain[0].getForegroundColor());
        assertEquals("후렴: 기뻐하며 노래하세\n온 마음 다해 노래하세\n",
                shown.subSequence(shown.getSpanStart(refrain[0]), shown.getSpanEnd(refrain[0])).toString());

        // A left swipe steps forward to hymn 2, whose lines are joined with "\n".
        swipe(hymn, 400, 100);
        assertEquals("2. 저녁 기도\n해가 지는 저녁에도\n함께하심 믿습니다\n하루 길을 지켜 주신\n그 사랑을 기억합니다\n", lyrics(hymn));
        // Toggling back to the sheet for built-in hymn 2 loads HTML that references drawable
        // new2.webp.
        click(hymn, R.id.button_image_in_hymn);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("file:///android_res/drawable/new2.webp"));
    }

    @Test
    public void ccmFilesFollowTheHymnsInNameOrderAndSteppingStopsAtBothEnds() throws Exception {
        write("악보/ccm/B.png", "");
        write("악보/ccm/a.jpg", "");
        Hymn hymn = openHymn("text");
        ListView list = hymn.findViewById(R.id.listview_hymn);
        // The CCM files are sorted by name without regard to case, so "a.jpg" comes before "B.png"
        // even though 'B' sorts before 'a' by character code.
        assertEquals(Arrays.asList("1. 아침 노래", "2. 저녁 기도", "3. 길을 걷는 노래", "(CCM)a.jpg", "(CCM)B.png"), rows(list));

        pick(hymn, 2);
        assertTrue(lyrics(hymn).startsWith("3. 길을 걷는 노래\n"));
        swipe(hymn, 400, 100);
        // With no lyric file, the text names the file to create: the image name with ".txt" in
        // place of its extension.
        assertEquals("가사 없음\nAndroid/data/악보/ccm가사/ 폴더에 'a.txt' 파일을 만들어 넣어주세요.", lyrics(hymn));
        swipe(hymn, 400, 100);
        assertTrue(lyrics(hymn).contains("'B.txt'"));
        // At the last item a further left swipe only shows a toast and leaves the lyrics
        // unchanged.
        swipe(hymn, 400, 100);
        assertEquals("끝 장입니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(lyrics(hymn).contains("'B.txt'"));

        // Tapping the search field brings the list back so another item can be picked.
        click(hymn, R.id.edittext_hymn);
        assertEquals(View.VISIBLE, list.getVisibility());
        pick(hymn, 0);
        swipe(hymn, 100, 400);
        // At the first item a right swipe shows a toast and stays on hymn 1.
        assertEquals("첫 장입니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(lyrics(hymn).startsWith("1. 아침 노래\n"));
    }

    @Test
    public void playerPlaysPausesStopsStepsAndNamesAMissingMp3() {
        // The new3 source throws FileNotFoundException, which is what a missing third mp3 looks
        // like to the player.
        media("노래/new1.mp3", "노래/new2.mp3");
        ShadowMediaPlayer.addException(DataSource.toDataSource(ext("노래/new3.mp3").getAbsolutePath()), new FileNotFoundException());
        Hymn hymn = openHymn("hymn");
        pick(hymn, 0);
        // The player button shows the player and starts the track for the picked hymn, so row 0
        // plays with the title "1장" and the pause icon.
        click(hymn, R.id.playerButton);
        assertEquals(View.VISIBLE, hymn.findViewById(R.id.layout_player).getVisibility());
        assertEquals("1장", title(hymn));
        assertEquals(State.STARTED, player[0].getState());
        assertEquals(R.drawable.pause, playIcon(hymn));

        click(hymn, R.id.playButton);
        assertEquals(State.PAUSED, player[0].getState());
        assertEquals(R.drawable.play, playIcon(hymn));
        click(hymn, R.id.playButton);
        assertEquals(State.STARTED, player[0].getState());
        click(hymn, R.id.stopButton);
        assertEquals(State.STOPPED, player[0].getState());
        assertEquals(R.drawable.play, playIcon(hymn));
        // Play works again after stop, so Hymn can restart a stopped player.
        click(hymn, R.id.playButton);
        assertEquals(State.STARTED, player[0].getState());
        click(hymn, R.id.stopButton);
        // EMULATE makes calls that are invalid in the current state fail as they would on a
        // device, so the seek below must reach STARTED through a valid sequence.
        player[0].setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device does
        SeekBar bar = hymn.findViewById(R.id.seekbar);
        // Start tracking, a new progress and stop tracking together stand for a user dragging the
        // bar. Dropping it while stopped starts playback.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(1000);
        drag.onStopTrackingTouch(bar);
        AppSupport.idle();
        assertEquals(State.STARTED, player[0].getState());

        // Forward moves to the next hymn, changes the title and the sheet, and keeps playing.
        click(hymn, R.id.forward);
        assertEquals("2장", title(hymn));
        assertTrue(shadowOf((WebView) hymn.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("new2.webp"));
        assertEquals(State.STARTED, player[0].getState());
        click(hymn, R.id.backward);
        assertEquals("1장", title(hymn));
        click(hymn, R.id.forward);
        // The second forward reaches hymn 3, whose source throws, so an alert names the missing
        // new3.mp3. Its positive button dismisses it.
        click(hymn, R.id.forward);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("android/data/노래/ 폴더에 new3.mp3 파일을 넣고 다시 시도하시오.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppSupport.idle();
        assertFalse(dialog.isShowing());

        // Destroying the activity releases the player, which moves it to END.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(hymn);
        assertEquals(State.END, player[0].getState());
    }

    @Test
    public void aCcmFolderThatCannotBeListedLeavesTheHymns() throws Exception {
        // Listing a file instead of a folder gives no CCM entries, and the hymns still show.
        write("악보/ccm", ""); // a file where the folder goes
        Hymn hymn = openHymn("hymn");
        assertEquals(Arrays.asList("1. 아침 노래", "2. 저녁 기도", "3. 길을 걷는 노래"), rows(hymn.findViewById(R.id.listview_hymn)));
    }

    @Test
    public void repeatModesChooseWhatPlaysWhenATrackEnds() throws Exception {
        write("악보/ccm/a.jpg", "");
        write("악보/ccm/b.jpg", "");
        // The CCM sources keep the double slash so the registered strings match the paths Hymn
        // asks for.
        media("노래/new1.mp3", "노래/new2.mp3", "노래/new3.mp3", "노래//ccm/a.mp3", "노래//ccm/b.mp3");
        Hymn hymn = openHymn("hymn");
        pick(hymn, 0);
        click(hymn, R.id.playerButton);

        // Before any mode is picked, a track's end replays the same track (still "1장" and
        // STARTED).
        end();
        assertEquals("1장", title(hymn));
        assertEquals(State.STARTED, player[0].getState());
        // Pausing and then resuming shows the player is really running after the replay.
        click(hymn, R.id.playButton);
        assertEquals(State.PAUSED, player[0].getState());
        click(hymn, R.id.playButton);

        // In "whole" mode a track's end moves on and the choice is saved as "loop". Three forwards
        // from 2장 pass 3장 and a.mp3 to b.mp3, and the end of the last track wraps to 1장.
        repeat(hymn, R.id.whole);
        end();
        assertEquals("2장", title(hymn));
        assertEquals("whole", AppSupport.prefs().getString("loop", null));
        for (int i = 0; i < 3; i++) click(hymn, R.id.forward);
        assertEquals("b.mp3", title(hymn));
        end();
        assertEquals("1장", title(hymn));
        click(hymn, R.id.forward);

        // In "hymn" mode only the hymns cycle: from 2장 the end goes to 3장 and then wraps to 1장.
        repeat(hymn, R.id.hymn);
        end();
        assertEquals("3장", title(hymn));
        end();
        assertEquals("1장", title(hymn));
        assertEquals(State.STARTED, player[0].getState());

        // In "ccm" mode the end jumps from a hymn to the first CCM track and then cycles a.mp3,
        // b.mp3, a.mp3.
        repeat(hymn, R.id.ccm);
        end();
        assertEquals("a.mp3", title(hymn));
        end();
        assertEquals("b.mp3", title(hymn));
        end();
        assertEquals("a.mp3", title(hymn));
        assertEquals(State.STARTED, player[0].getState());

        // In "off" mode the end stops on the same track in PLAYBACK_COMPLETED and the icon goes
        // back to play.
        repeat(hymn, R.id.off);
        end();
        assertEquals("a.mp3", title(hymn));
        assertEquals(State.PLAYBACK_COMPLETED, player[0].getState());
        assertEquals(R.drawable.play, playIcon(hymn));
    }
}
