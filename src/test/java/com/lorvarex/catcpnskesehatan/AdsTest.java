/*
 * Robolectric tests of the ad paths. The AdMob test runs the shipped settings through the session.
 * It expects an AdView banner, a sub-list tap held until the main looper idles, and the step to
 * page five held once. The StartApp test writes only the provider key. It expects the first tap
 * and the fifth page to go through at once, and a later tap to be held.
 */
package com.lorvarex.catcpnskesehatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.lorvarex.catcpnskesehatan.ads.AdsAssistants;
import com.lorvarex.catcpnskesehatan.util.Constant;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Loads the shipped ad settings into this launch's session, as the splash does. */
    static AdsAssistants shippedSettings() {
        AdsAssistants ads = new AdsAssistants(Robolectric.buildActivity(Activity.class).create().get());
        // The listener must exist before prepareAdsConfig, whose posted runnable calls it.
        ads.setAdsLoadListener(() -> { });
        ads.prepareAdsConfig();
        // Runs the posted onConfigLoaded. The session preferences were already committed before
        // the post.
        shadowOf(Looper.getMainLooper()).idle();
        return ads;
    }

    /**
     * Opens a sub-list of two category-A entries. It asserts the ad container is visible with the
     * expected banner class as its first child, and returns the activity for tap checks.
     */
    static SubListContentActivity subListWithBanner(Class<? extends View> bannerClass) {
        Intent intent = new Intent()
                .putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, BrowsingTest.entries("A", "A"))
                .putExtra(Constant.KEY_TITLE_CATEGORY, "A");
        SubListContentActivity sub = Robolectric.buildActivity(SubListContentActivity.class, intent).setup().get();
        LinearLayout adLinear = (LinearLayout) sub.findViewById(R.id.ad_linear);
        assertEquals(View.VISIBLE, adLinear.getVisibility());
        assertEquals(bannerClass, adLinear.getChildAt(0).getClass());
        return sub;
    }

    static void checkGatedTap(SubListContentActivity sub) {
        BrowsingTest.click((ListView) sub.findViewById(R.id.lv_subcontent), 1);
        // Nothing has started right after the tap, so the launch is waiting; idling the looper
        // lets the held action run.
        assertNull(shadowOf(sub).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ViewContentActivity.class.getName(),
                shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
    }

    static void checkFifthPageGatedOnce() {
        ViewContentActivity activity = ViewContentActivityTest.open("materi_kesehatan.pdf", false);
        View next = activity.findViewById(R.id.bt_next);
        // Four Next taps from page 1 would reach page 5, but the label stays at 4 until the looper
        // idles. Going back to 4 and forward again then reaches 5 at once, so the hold applies
        // only the first time.
        for (int i = 0; i < 4; i++) {
            next.performClick();
        }
        assertEquals("4 / 7", ViewContentActivityTest.page(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 / 7", ViewContentActivityTest.page(activity));

        activity.findViewById(R.id.bt_previous).performClick();
        next.performClick();
        assertEquals("5 / 7", ViewContentActivityTest.page(activity));
    }

    @Test
    public void admobSettingsShowBannersAndGateTapsAndFifthPage() {
        AdsAssistants ads = shippedSettings();
        assertEquals("ADMOB", ads.getActivatedAds());
        assertEquals(0, ads.getAdsMerge());
        checkGatedTap(subListWithBanner(AdView.class));
        checkFifthPageGatedOnce();
    }

    @Test
    public void startAppSessionShowsBannersAndGatesTapsAndFifthPage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ads_session", Context.MODE_PRIVATE)
                .edit().putString("activated_ads", "STARTAPP").commit();
        SubListContentActivity sub = subListWithBanner(Banner.class);
        // No StartApp ad has loaded yet at the first tap or the fifth page: each goes on at once.
        BrowsingTest.click((ListView) sub.findViewById(R.id.lv_subcontent), 1);
        Intent opened = shadowOf(sub).getNextStartedActivity();
        assertEquals(ViewContentActivity.class.getName(), opened.getComponent().getClassName());
        // Returning from the viewer with RESULT_CANCELED and idling the looper leaves the sub-list
        // in the state where the next tap is held, as checkGatedTap then asserts.
        shadowOf(sub).receiveResult(opened, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        checkGatedTap(sub);

        ViewContentActivity activity = ViewContentActivityTest.open("materi_kesehatan.pdf", false);
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.bt_next).performClick();
        }
        // The fifth page is reached here with no idle in between, unlike the AdMob case.
        assertEquals("5 / 7", ViewContentActivityTest.page(activity));
    }
}
