/*
 * Shows a PDF bundled as an app asset, one page at a time. The document comes from a parcelable
 * ContentEntity in the launching intent. Next/previous buttons and a seek-bar dialog all go
 * through jumpToPage. On each first visit to a 1-based page that is a multiple of five, jumpToPage
 * routes through actionItemClicked, which holds back the page load until an interstitial closes.
 * That interstitial is AdMob or StartApp, as the session AdsObj selects. The shared
 * PDFView.Configurator is built once in displayPdf and reloaded with a new page for every move. A
 * favourite toggle in the toolbar menu reads and writes DatabaseHandler rows keyed by the content
 * title, and swaps the menu icon to match.
 */
package com.lorvarex.catcpnskesehatan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvarex.catcpnskesehatan.ads.AdsAssistants;
import com.lorvarex.catcpnskesehatan.ads.AdsObj;
import com.lorvarex.catcpnskesehatan.entity.ContentEntity;
import com.lorvarex.catcpnskesehatan.util.AlertDialogManager;
import com.lorvarex.catcpnskesehatan.util.Constant;
import com.lorvarex.catcpnskesehatan.util.DatabaseHandler;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ViewContentActivity extends ActionBarActivity {
    private PDFView pdfView;
    private ProgressBar progressBar;
    private WebView webViewContent;
    private LinearLayout linearAds;
    private Toolbar toolbar;
    private int resIcon;
    private String titleContent;
    private String contentImage;
    private String pathContent;
    private PDFView pdf_view;
    private Menu menu;

    private TextView bt_page;

    private ImageButton btNext;
    private ImageButton btPrevious;
    /**
     * Zero-based index of the page on screen. The page label and seek bar add 1 to show a 1-based
     * number.
     */
    private int current_page = 0;
    /**
     * Set from nbPages in each load-complete callback. It stays 0 until the first load finishes,
     * so the next button does nothing before then.
     */
    private int max_page;

    private DatabaseHandler db;
    private ContentEntity contentSelected;

    /**
     * Intent extra key. Its value decides whether the screen acts as the app's entry screen
     * (KEY_FROM_SPLASH) or as a normal child screen.
     */
    public static String KEY_COME_FROM = "key_come_from";
    public static int KEY_FROM_SPLASH = 1;


    private AdsAssistants adsAssistants;
    private AdsObj adsObj;
    private StartAppAd startAppAd;
    private InterstitialAd mInterstitialAd;

    private int keyFrom;
    /**
     * Deferred page action held while an interstitial is on screen. The ad callbacks run it once
     * the ad is gone.
     */
    private ActionClickItem actionClickItem;

    /**
     * Built once in displayPdf and reused. showPage only changes its page filter and calls load
     * again.
     */
    private PDFView.Configurator configurator;

    /**
     * 1-based page numbers that already triggered an ad. Revisiting such a page loads it with no
     * ad.
     */
    private List<Integer> pageShowAds;

    private String pathURL;

    /**
     * Guards the StartApp callback so the deferred action runs at most once per ad. showPage
     * clears it again.
     */
    private boolean runClickExecuted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contentdetail);

        //get intent
        keyFrom = getIntent().getIntExtra(KEY_COME_FROM, 0);
        // The intent must carry this extra; the next three lines dereference it straight away.
        contentSelected = getIntent().getParcelableExtra(Constant.KEY_CONTENT_TITLE);
        titleContent = contentSelected.getName();
        pathContent = contentSelected.getPath();
        resIcon = contentSelected.getResIcon();


        //db
        db = new DatabaseHandler(this);

        // Set up the action bar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Launched from the splash screen, the toolbar shows the launcher icon and app name with
        // no up arrow. Otherwise it shows the content title and an up arrow.
        if (keyFrom == KEY_FROM_SPLASH) {
            getSupportActionBar().setIcon(R.drawable.ic_launcher);
            toolbar.setTitle(getString(R.string.app_name));
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(titleContent);
        }

        //load ads
        adsAssistants = new AdsAssistants(ViewContentActivity.this);
        adsObj = adsAssistants.getSessionAdsObj();
        // With no session ads object, no banner is made and actionItemClicked runs page loads at
        // once.
        if (adsObj != null) {
            if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                LinearLayout linearAds = (LinearLayout) findViewById(R.id.ad_linear);
                linearAds.setVisibility(View.VISIBLE);
                adsAssistants.createAdmobBanner(linearAds, adsObj.getADS_ADMOB_BANNER());
                // The first interstitial is preloaded only on the AdMob path. StartApp ads are
                // loaded when needed in actionItemClicked instead.
                generateInterstitialAd();
            } else {
                // startAppAd exists only on this branch, which is the branch actionItemClicked's
                // non-AdMob path relies on.
                startAppAd = new StartAppAd(ViewContentActivity.this);
                LinearLayout linearAds = (LinearLayout) findViewById(R.id.ad_linear);
                linearAds.setVisibility(View.VISIBLE);
                adsAssistants.createStartAppBanner(linearAds);
            }
        }


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        pdf_view = (PDFView) findViewById(R.id.pdf_view);
        bt_page = (TextView) findViewById(R.id.bt_page);

        btNext = (ImageButton) findViewById(R.id.bt_next);
        btPrevious = (ImageButton) findViewById(R.id.bt_previous);
        bt_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogJumpToPage();
            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last page. For example, with 10 pages and current_page 9, 9 < 9 is
                // false, so nothing happens.
                if (current_page < max_page - 1) {
                    jumpToPage(current_page + 1);
                }
            }
        });

        btPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current_page > 0) {
                    jumpToPage(current_page - 1);
                }

            }
        });

        displayPdf();

    }

    /**
     * Stores the action, then decides whether to run it now or after an ad. For example, the first
     * move to page 5 records 5 and shows an ad; a later return to page 5 finds 5 in the list and
     * calls showPage directly.
     */
    public void actionItemClicked(ActionClickItem actionClickItemParam) {
        this.actionClickItem = actionClickItemParam;
        if (adsObj != null) {
            if (pageShowAds == null) {
                pageShowAds = new ArrayList<>();
            }

            boolean showAds = true;
            for (int i = 0; i < pageShowAds.size(); i++) {
                if (pageShowAds.get(i) == current_page + 1) {
                    showAds = false;
                    break;
                }
            }

            if (showAds) {
                // The page is recorded before any ad is shown, so a failed or skipped ad still
                // counts as shown for that page.
                pageShowAds.add(current_page + 1);
            }

            if (showAds) {
                if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                    // A loaded AdMob interstitial is shown, and its onAdClosed listener later runs
                    // the action. If none is ready, the page loads at once and a new ad is
                    // requested for next time.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        actionClickItem.runClick();
                        generateInterstitialAd();
                    }
                } else {
                    // The load listener is empty; showAd below is called straight after it without
                    // waiting for this load to finish.
                    startAppAd.loadAd(new AdEventListener() {
                        @Override
                        public void onReceiveAd(Ad ad) {

                        }

                        @Override
                        public void onFailedToReceiveAd(Ad ad) {

                        }
                    });
                    StartAppAd.disableAutoInterstitial();
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            if (!runClickExecuted) {
                                runClickExecuted = true;
                                actionClickItem.runClick();
                            }
                            Log.d("YWV", "Action clicked");
                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            // If the ad cannot be shown, this falls through to adHidden, so the
                            // pending page still loads.
                            adHidden(ad);
                        }
                    });
                }
            } else {
                showPage();
            }
        } else {
            actionClickItem.runClick();
        }

    }

    /**
     * Each call creates a fresh InterstitialAd with its own listener. Closing one ad runs the
     * stored action and then preloads the next ad. It reads adsObj, so it is only reached when
     * that object is non-null.
     */
    private void generateInterstitialAd() {
        mInterstitialAd = new InterstitialAd(ViewContentActivity.this);
        mInterstitialAd.setAdUnitId(adsObj.getADS_ADMOB_INTERSTITIALS());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Runs whatever action was stored last by actionItemClicked, which is the page
                // load that was waiting for this ad.
                actionClickItem.runClick();
                generateInterstitialAd();
            }


        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // On the entry screen, back opens the AlertDialogManager dialog instead of leaving the
        // activity.
        if (keyFrom == KEY_FROM_SPLASH) {
            AlertDialogManager.showDialogAlert(ViewContentActivity.this);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Takes a zero-based index. For example, index 4 gives pageShow 5 and goes through the ad
     * check, while index 5 gives 6 and loads directly.
     */
    private void jumpToPage(int page) {
        current_page = page;
        int pageShow = current_page + 1;
        if (pageShow % 5 == 0) {
            actionItemClicked(new ActionClickItem() {
                @Override
                public void runClick() {
                    showPage();
                }
            });
        } else {
            showPage();
        }

    }

    /**
     * Loads only current_page through the shared configurator. The onLoad listener from displayPdf
     * hides the progress bar and updates the label when loading ends.
     */
    private void showPage() {
        progressBar.setVisibility(View.VISIBLE);
        configurator.pages(current_page);
        configurator.load();
        // Clears the StartApp run-once guard so the next ad can trigger its own action.
        runClickExecuted = false;
    }

    public void showDialogJumpToPage() {
        final Dialog dialog = new Dialog(ViewContentActivity.this);
        dialog.setContentView(R.layout.dialog_jumptopage);
        dialog.setTitle("Jump To Page");
        final TextView tvPage = (TextView) dialog.findViewById(R.id.tvPage);
        tvPage.setText("Page : " + (current_page + 1));

        // Makes the dialog window fill the screen width and centres it, rather than using the
        // default dialog size.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        final DiscreteSeekBar seekBar = (DiscreteSeekBar) dialog.findViewById(R.id.seekbar);
        // The seek bar works in 1-based pages from 1 to max_page. The OK handler subtracts 1 to
        // get back to the zero-based index.
        seekBar.setMax(max_page);
        seekBar.setMin(1);
        seekBar.setProgress(current_page + 1);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                tvPage.setText("Page : " + value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        Button btDialogCancel = (Button) dialog.findViewById(R.id.btDialogCancel);
        btDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btDialogOK = (Button) dialog.findViewById(R.id.btDialogOK);
        btDialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through jumpToPage, so a jump to a multiple-of-five page can still trigger
                // an ad.
                jumpToPage(seekBar.getProgress() - 1);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Resets to the first page and builds a new configurator from the asset path. The listeners
     * attached here stay with it for every later showPage reload.
     */
    private void displayPdf() {
        current_page = 0;
        progressBar.setVisibility(View.VISIBLE);
        configurator = pdf_view.fromAsset(pathContent);
        configurator.enableSwipe(true);
        configurator.pages(current_page);
        configurator.enableDoubletap(true);
        configurator.defaultPage(0);
        configurator.password(null);
        configurator.onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                // Runs after every load, not only the first, so the page label always shows the
                // page just loaded.
                max_page = nbPages;
                bt_page.setText(current_page + 1 + " / " + nbPages);
                progressBar.setVisibility(View.GONE);
            }
        });
        configurator.onError(new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                Log.e("onError", t.getMessage());
                // A failed load shows a blocking dialog whose retry calls displayPdf again, which
                // restarts from page 0.
                dialogError(t.getMessage());
            }
        });
        configurator.load();
    }

    public void dialogError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewContentActivity.this);
        builder.setTitle("Failed When Open file");
        // Not cancelable, so the user must either retry the load or close the screen.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("TRY AGAIN", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                displayPdf();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (keyFrom == KEY_FROM_SPLASH) {
            // The entry-screen menu leaves the menu field unset. The favourite helpers that use
            // that field are only reached through the detail menu.
            getMenuInflater().inflate(R.menu.main, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_detail, menu);
            // Kept so the favourite helpers can change the icon of item 0, which they treat as the
            // favourite item.
            this.menu = menu;
            FirstFav();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            case R.id.menu_rateapp:
                final String packageName = getPackageName();
                // Tries the store app scheme first. If no activity can handle it,
                // ActivityNotFoundException falls back to the store web page for the same package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + packageName)));
                }
                return true;


            case R.id.menu_moreapp:
                String moreApp = getString(R.string.more_app);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(moreApp)));
                return true;


            case R.id.menu_fav:

                // Favourite rows are looked up by title. No row means add; a first row whose name
                // matches the title means remove; any other result changes nothing.
                List<ContentEntity> listContentDb = db.getFavRow(titleContent);
                if (listContentDb.size() == 0) {
                    AddtoFav();
                } else if (listContentDb.get(0).getName().equals(titleContent)) {
                    RemoveFav();
                }
                return true;

            case R.id.menu_overflow:
                return true;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void AddtoFav() {
        // The whole ContentEntity is stored, while RemoveFav deletes by title only.
        db.AddtoFavorite(contentSelected);
        Toast.makeText(getApplicationContext(), "Added to Favorite",
                Toast.LENGTH_SHORT).show();
        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
    }

    public void RemoveFav() {
        db.RemoveFav(titleContent);
        Toast.makeText(getApplicationContext(), "Removed from Favorite",
                Toast.LENGTH_SHORT).show();
        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
    }


    /**
     * Sets the starting favourite icon when the detail menu is created, using the same title
     * lookup as the toggle, so the icon matches the stored state.
     */
    public void FirstFav() {

        List<ContentEntity> listContentDb = db.getFavRow(titleContent);
        if (listContentDb.size() == 0) {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
        } else if (listContentDb.get(0).getName().equals(titleContent)) {
            menu.getItem(0).setIcon(
                    getResources().getDrawable(R.drawable.fav_hover));
        }

    }
}
