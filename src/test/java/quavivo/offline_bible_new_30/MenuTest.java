/*
 * For each of the four main screens, clicks every menu item in ITEMS except the one that names
 * that screen. It starts the screen that the queued intent names and checks both its class and
 * that a view from its layout exists. Every click uses a freshly started host, so the navigation
 * of one item cannot affect the next.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /** Each menu1 item, the screen that it opens and a view of that screen's layout. */
    private static final Object[][] ITEMS = {
            {R.id.bible, Bible.class, R.id.listview_bible},
            {R.id.hymn, Hymn.class, R.id.listview_hymn},
            {R.id.search, Search.class, R.id.listview_in_search},
            {R.id.versicle, Versicle.class, R.id.listview_in_versicle},
            {R.id.opened_page, Opened_page.class, R.id.linearLayout_sub},
            {R.id.book_mark, Book_mark.class, R.id.linearLayout_sub},
            {R.id.chapel, Chapel.class, R.id.tv1},
            {R.id.config, Config.class, R.id.radiogroup_background},
            {R.id.info, Info.class, R.id.textView_info},
            {R.id.prayer, Prayer.class, R.id.textview_prayer},
            {R.id.credo, Credo.class, R.id.textview_credo},
            {R.id.memo2, Memo2.class, R.id.linearLayout_sub},
    };

    @Test
    public void menuOnEachMainScreenOpensEveryOtherScreenWithItsLayout() {
        // The normal launch runs once before the hosts are started directly by intent.
        AppSupport.open();
        for (Class<?> host : new Class<?>[] {Bible.class, Hymn.class, Search.class, Versicle.class}) {
            for (Object[] item : ITEMS) {
                // A screen's own menu entry is skipped, since only the other screens are under
                // test here.
                if (item[1] == host) continue;
                Activity screen = AppSupport.start(new Intent(AppSupport.app(), host));
                shadowOf(screen).clickMenuItem((Integer) item[0]);
                Activity next = AppSupport.start(AppSupport.next(screen));
                // The host's name is the failure message, so a failed check shows which screen's
                // menu went wrong.
                assertEquals(host.getSimpleName(), item[1], next.getClass());
                assertNotNull(next.findViewById((Integer) item[2]));
            }
        }
    }
}
