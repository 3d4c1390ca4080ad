/*
 * Launches the splash as the launcher would, then polls for up to ten seconds, sleeping 50 ms and
 * idling the main looper each round. Both real time and queued main-thread tasks may be needed
 * before the next screen starts. It then expects MainActivity with the four bundled entries, the
 * third pointing at latihan_twk.pdf, and an install-shortcut broadcast named after the app.
 */
package com.lorvarex.catcpnskesehatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvarex.catcpnskesehatan.entity.ContentEntity;
import com.lorvarex.catcpnskesehatan.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchOpensMainListWithEveryEntryAndAsksForShortcut() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        Intent started = null;
        // The loop is bounded by the wall clock, not the paused Robolectric clock. A start that
        // never happens fails at assertNotNull after ten seconds.
        for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<ContentEntity> entries = started.getParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT);
        assertEquals(4, entries.size());
        assertEquals("latihan_twk.pdf", entries.get(2).getPath());

        Intent shortcut = null;
        // If several matching broadcasts were sent, the last one is kept.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
                shortcut = broadcast;
            }
        }
        assertNotNull(shortcut);
        assertEquals(splash.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }
}
