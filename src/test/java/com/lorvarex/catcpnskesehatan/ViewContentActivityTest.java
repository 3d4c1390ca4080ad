/*
 * Robolectric tests of the PDF viewer. open puts one entry with the given asset path in the intent
 * and can mark it as opened from the splash. It builds the activity through setup and idles the
 * main looper, so work posted during creation has run before any check. page reads the "current /
 * total" label, favIcon reads the drawable id of the first toolbar menu item, and menu fires a
 * toolbar action by id. The tests cover paging limits, the jump dialog, a missing file,
 * favourites, Back handling and store links.
 */
package com.lorvarex.catcpnskesehatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.lorvarex.catcpnskesehatan.entity.ContentEntity;
import com.lorvarex.catcpnskesehatan.util.Constant;
import com.lorvarex.catcpnskesehatan.util.DatabaseHandler;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewContentActivityTest {

    static ViewContentActivity open(String path, boolean fromSplash) {
        ContentEntity entry = BrowsingTest.entries("Materi").get(0);
        entry.setPath(path);
        Intent intent = new Intent().putExtra(Constant.KEY_CONTENT_TITLE, entry);
        if (fromSplash) {
            intent.putExtra(ViewContentActivity.KEY_COME_FROM, ViewContentActivity.KEY_FROM_SPLASH);
        }
        ViewContentActivity activity = Robolectric.buildActivity(ViewContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets any dialog or action posted by the click handler run before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String page(ViewContentActivity activity) {
        return ((TextView) activity.findViewById(R.id.bt_page)).getText().toString();
    }

    static int favIcon(ViewContentActivity activity) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        return shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId();
    }

    static void menu(ViewContentActivity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void opensPdfAndPagesWithinItsBounds() {
        ViewContentActivity activity = open("materi_kesehatan.pdf", false);
        // Opened from a list, the toolbar shows the entry name, and the progress bar is hidden
        // once loading has ended.
        assertEquals("Doc 0", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("1 / 7", page(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        View next = activity.findViewById(R.id.bt_next);
        View previous = activity.findViewById(R.id.bt_previous);
        // Previous on page 1 stays at 1, and eight Next taps on a seven-page file stop at 7, so
        // paging is clamped at both ends.
        previous.performClick();
        assertEquals("1 / 7", page(activity));
        for (int i = 0; i < 8; i++) {
            next.performClick();
        }
        assertEquals("7 / 7", page(activity));
        previous.performClick();
        assertEquals("6 / 7", page(activity));
    }

    @Test
    public void jumpDialogOkGoesToChosenPageAndCancelKeepsPage() {
        ViewContentActivity activity = open("materi_kesehatan.pdf", false);
        activity.findViewById(R.id.bt_page).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DiscreteSeekBar seekBar = (DiscreteSeekBar) dialog.findViewById(R.id.seekbar);
        // The seek bar's maximum equals the page count. Moving it changes only the dialog label,
        // and Cancel leaves the page where it was.
        assertEquals(7, seekBar.getMax());
        seekBar.setProgress(3);
        assertEquals("Page : 3", ((TextView) dialog.findViewById(R.id.tvPage)).getText().toString());
        dialog.findViewById(R.id.btDialogCancel).performClick();
        assertEquals("1 / 7", page(activity));

        activity.findViewById(R.id.bt_page).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((DiscreteSeekBar) dialog.findViewById(R.id.seekbar)).setProgress(7);
        // OK jumps to the chosen page, 7 here, and closes the dialog.
        dialog.findViewById(R.id.btDialogOK).performClick();
        assertEquals("7 / 7", page(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingFileOffersTryAgainAndCancel() {
        ViewContentActivity activity = open("missing.pdf", false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Failed When Open file", shadowOf(dialog).getTitle().toString());

        // Try again brings up a new dialog instance while the activity keeps running, so the open
        // was attempted again and failed again. The negative button then finishes the activity.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertFalse(activity.isFinishing());
        press(again, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteStarTogglesTheStoredRow() {
        ViewContentActivity activity = open("materi_kesehatan.pdf", false);
        // The favourites table persists across activities within one test, so a freshly opened
        // viewer for the same name already shows the filled star.
        DatabaseHandler db = new DatabaseHandler(activity);
        assertEquals(R.drawable.fav, favIcon(activity));

        menu(activity, R.id.menu_fav);
        assertEquals(R.drawable.fav_hover, favIcon(activity));
        assertEquals(1, db.getFavRow("Doc 0").size());
        assertEquals(R.drawable.fav_hover, favIcon(open("materi_kesehatan.pdf", false)));

        menu(activity, R.id.menu_fav);
        assertEquals(R.drawable.fav, favIcon(activity));
        assertEquals(0, db.getFavRow("Doc 0").size());
    }

    @Test
    public void backAsksBeforeLeavingOnlyWhenOpenedAsHome() {
        // Opened from the splash, the viewer acts as the home screen: its toolbar shows the app
        // name, and Back asks through the exit dialog instead of finishing at once.
        ViewContentActivity home = open("materi_kesehatan.pdf", true);
        assertEquals(home.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());

        ViewContentActivity fromList = open("materi_kesehatan.pdf", false);
        fromList.onBackPressed();
        assertTrue(fromList.isFinishing());
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreLinks() {
        ViewContentActivity activity = open("materi_kesehatan.pdf", true);
        menu(activity, R.id.menu_rateapp);
        // The rate link is built from the package name; the more-apps link is the URL held in the
        // more_app string.
        assertEquals("market://details?id=com.lorvarex.catcpnskesehatan",
                shadowOf(activity).getNextStartedActivity().getDataString());
        menu(activity, R.id.menu_moreapp);
        assertEquals(activity.getString(R.string.more_app), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
