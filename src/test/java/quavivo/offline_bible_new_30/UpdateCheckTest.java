/*
 * Runs the update check against a local HTTP server built from stubs/market/index.html, pointing
 * the market_url preference at one of its paths before each launch. bible() launches First, polls
 * until First.market_versionname holds the expected fetch result, and then starts the activity
 * First hands on to, where the update dialog shows. The tests press the dialog's buttons and read
 * the check_update counter, the next intent and the store version Config shows. The static version
 * is reset after each test.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Objects;

/** Job 4: the update check against the stand-in store page stubs/market/index.html. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Bound to a port the system picks; bible() reads the port back to build the URL.
     */
    private HttpServer server;

    /** Serves the page at /, the page with the app's own version at /own, and 404 elsewhere. */
    @Before
    public void serve() throws Exception {
        byte[] page = Files.readAllBytes(Paths.get("stubs/market/index.html"));
        // A copy of the page with its version text replaced by the app's own version, served at
        // /own.
        byte[] own = new String(page, StandardCharsets.UTF_8).replace("3.1.4", "3.1.3").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, so runs do not clash.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/") ? page : path.equals("/own") ? own : null;
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // A length of -1 means no body is sent, giving an empty 404 for any other path, such
            // as /missing.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppSupport.prefs().edit().putString("check_notic", "off").commit(); // no notice dialog: the latest is the update dialog
    }

    @After
    public void stop() {
        server.stop(0);
        First.market_versionname = null;
    }

    @Test
    public void storeVersionShowsInTheUpdateDialogAndConfig() throws Exception {
        Activity bible = bible("/", "3.1.4");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("업데이트 후 이용하시기 바랍니다.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button sets check_update to 1; the later relaunch with the same store
        // version then shows no dialog.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, AppSupport.prefs().getInt("check_update", 0));
        shadowOf(bible).clickMenuItem(R.id.config);
        Activity config = AppSupport.start(AppSupport.next(bible));
        assertEquals("3.1.4", ((TextView) config.findViewById(R.id.market_version)).getText().toString());
        bible("/", "3.1.4");
        assertNoDialog();
    }

    @Test
    public void updateOpensTheStorePageAndNeverKeepsTheDialogAway() throws Exception {
        Activity bible = bible("/", "3.1.4");
        click(DialogInterface.BUTTON_POSITIVE);
        Intent store = AppSupport.next(bible);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=quavivo.offline_bible_new_30", store.getDataString());
        assertTrue(bible.isFinishing());

        // The dialog shows again on this launch, so the positive button stored nothing that hides
        // it.
        bible("/", "3.1.4");
        click(DialogInterface.BUTTON_NEUTRAL);
        // The neutral button stores 2, and the next launch again shows no dialog.
        assertEquals(2, AppSupport.prefs().getInt("check_update", 0));
        bible("/", "3.1.4");
        assertNoDialog();
    }

    @Test
    public void noDialogForTheAppsOwnVersionOrAnUnreadablePage() throws Exception {
        // /own reports the app's own version, so no update is offered; /missing returns 404, and
        // the fetch is expected to leave the version null.
        bible("/own", "3.1.3");
        assertNoDialog();
        bible("/missing", null);
        assertNoDialog();
    }

    /** Launches First with the storage permission on the page at path, waits for its fetch to give expected, opens Bible. */
    private Activity bible(String path, String expected) throws InterruptedException {
        AppSupport.prefs().edit().putString("market_url", "http://127.0.0.1:" + server.getAddress().getPort() + path).commit();
        AppSupport.grantStorage();
        // Seeds the opposite of what the fetch should produce, so the wait below ends only after
        // the fetch has written its result.
        First.market_versionname = expected == null ? "3.1.4" : null; // a value that the fetch must replace
        Activity first = AppSupport.launch();
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds, running the main looper each
        // round so posted results land.
        for (int i = 0; i < 200 && !Objects.equals(First.market_versionname, expected); i++) {
            Thread.sleep(50);
            AppSupport.idle();
        }
        assertEquals(expected, First.market_versionname);
        return AppSupport.start(AppSupport.next(first));
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs queued main-thread work so the click's effects are done before the next assertion.
        AppSupport.idle();
    }

    private static void assertNoDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be null, or an earlier one that has been dismissed.
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
