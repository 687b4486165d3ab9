/*
 * Checks the First launch screen in two cases. Without storage permission it stays open, shows its
 * settings group and asks for READ_EXTERNAL_STORAGE. With permission it forwards to the screen
 * that the "start" preference names, Bible by default or Hymn for "hymn", and finishes itself.
 */
package quavivo.offline_bible_new_30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FirstTest {
    @Test
    public void freshInstallShowsFirstRunSettingsAndAsksForStorage() {
        // No permission is granted and no preference is set here, so First has to stay and ask.
        Activity first = AppSupport.launch();

        assertTrue(first instanceof First);
        assertNotNull(first.findViewById(R.id.radiogroup_background));
        assertTrue(Arrays.asList(shadowOf(first).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertTrue(!first.isFinishing());
    }

    @Test
    public void withStorageItOpensTheStartScreenThatTheSettingNames() {
        // Permission is granted before launch because First decides at startup whether to stay or
        // forward.
        AppSupport.grantStorage();
        Activity first = AppSupport.launch();
        assertEquals(Bible.class.getName(), AppSupport.next(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Setting "start" to "hymn" sends a second launch to Hymn instead of Bible.
        AppSupport.prefs().edit().putString("start", "hymn").commit();
        assertEquals(Hymn.class.getName(), AppSupport.next(AppSupport.launch()).getComponent().getClassName());
    }
}
