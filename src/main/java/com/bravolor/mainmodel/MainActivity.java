/*
 * Builds a tab pager from the pages Configuration marks visible, in its order, plus a drawer that
 * can list the same pages and a description panel that shows one entry over the tabs. Pages,
 * dialogs and ad callbacks reach this class through the overridden ComponentBox methods. Actions
 * fan out through sendProcess to every attached FragmentConnection fragment. Back presses unwind
 * one layer at a time: drawer, dialog frame, description panel, the current page, then an exit
 * promotion or finish. adProvider stays null until the remote config fetch returns, and the ad
 * methods that use it check for that.
 */
package com.bravolor.mainmodel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bravolor.mainmodel.ad.AdListener;
import com.bravolor.mainmodel.ad.AdProvider;
import com.bravolor.mainmodel.ad.AdProviderBuilder;
import com.bravolor.mainmodel.appads.AdController;
import com.bravolor.mainmodel.appads.AppAds;
import com.bravolor.mainmodel.billing.BillingManager;
import com.bravolor.mainmodel.billing.PremiumType;
import com.bravolor.mainmodel.components.ViewPageAdapter;
import com.bravolor.mainmodel.dialogs.AppPromoteDialog;
import com.bravolor.mainmodel.dialogs.DonateManager;
import com.bravolor.mainmodel.dialogs.DonateManagerV5Kt;
import com.bravolor.mainmodel.dialogs.WordOfTheDayDialogKt;
import com.bravolor.mainmodel.helper.Action;
import com.bravolor.mainmodel.helper.CategoryItem;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.helper.Ads.RewardedVideoHelper;
import com.bravolor.mainmodel.helper.livecontroller.ApplicationLifeController;
import com.bravolor.mainmodel.pages.PageApps;
import com.bravolor.mainmodel.pages.PageDescription;
import com.bravolor.mainmodel.pages.PageHistory;
import com.bravolor.mainmodel.pages.PageHome;
import com.bravolor.mainmodel.pages.PageReminder;
import com.bravolor.mainmodel.pages.PageWidget;
import com.bravolor.mainmodel.pages.PageWordle;
import com.bravolor.mainmodel.screen.bookmark.PageBookmark;
import com.bravolor.mainmodel.screen.favorite.PageFavorite;
import com.bravolor.mainmodel.screen.note.PageNote;
import com.bravolor.mainmodel.screen.search.PageSearch;
import com.bravolor.mainmodel.screen.training.PageTrainingKt;
import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper;
import com.bravolor.model.R;
import com.bravolor.model.databinding.ActivityMainBinding;
import com.bravolor.model.databinding.NavHeaderMainBinding;
import com.bravolor.model.databinding.NavigationBackupItemCustomLayoutBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host of the tab pages, the description panel over them, the frame the training players
 * open in, the navigation drawer and the ads.
 */
public class MainActivity extends ComponentBox implements NavigationView.OnNavigationItemSelectedListener,
        DonateManager.Listener, AppAds.AppAdsListener, AdController.AdControllerListener {

    /**
     * Tag under which the description fragment is added and later found by
     * forceHideDescriptionView. Each show replaces what the frame holds under this tag.
     */
    private static final String DESCRIPTION_TAG = "page_description";
    /**
     * Handed out by getDialogFrameLayoutTag. onBack removes a fragment with this tag before it
     * touches the description panel.
     */
    private static final String DIALOG_FRAME_TAG = "dialog_frame_fragment";
    /**
     * The donate dialog is shown under this tag so that showRewardedVideoAd can find it and pass
     * it the reward result.
     */
    private static final String DONATE_TAG = "donate_manager";
    // The drawer's page items: their ids are the page ids.
    private static final int NAVIGATION_PAGES_GROUP_ID = 1;

    /**
     * Set in onCreate before any view is touched; every view access below goes through it.
     */
    ActivityMainBinding binding;
    /**
     * Null until setupTabs runs. getCurrentPageId guards against that; the other users assume
     * onCreate has finished.
     */
    ViewPageAdapter pageAdapter;
    private AdProvider adProvider;
    /**
     * Read only by descriptionViewUpdateSize. Hiding the panel does not reset it, so
     * showDescription reopens the panel at its last size.
     */
    private boolean descriptionMaximized = false;
    /**
     * Used as a stack: addCategory pushes on the end, and getLastCategory and removeLastCategory
     * work on the end.
     */
    private final List<CategoryItem> categories = new ArrayList<>();
    /**
     * Set by the database helper's error callback; the error dialog appears only once this is
     * true.
     */
    private boolean databaseError = false;

    /**
     * Called at the end of forceHideDescriptionView, after the fragment is removed and the panel
     * is hidden.
     */
    public interface DescriptionAnimationListener {
        void onAnimationEnd();
    }

    /**
     * Called after showDescription(int) has committed the fragment and made the panel visible.
     */
    public interface OnDescriptionShowListener {
        void onShow();
    }

    /**
     * onErrorOccurred records a failure; onShowErrorMessage shows the dialog only if a failure was
     * recorded first.
     */
    public interface DatabaseErrorListener {
        void onErrorOccurred();

        void onShowErrorMessage();
    }

    /**
     * Picks the enter and exit animation pair of showDescriptionTransitionFragment;
     * ENTER_FROM_RIGHT is its default.
     */
    public enum ANIMATION_TYPE {ENTER_FROM_LEFT, ENTER_FROM_RIGHT}

    /**
     * An interstitial was shown: the request count and time start again.
     */
    public static void resetInterstitialCacheOf(MainActivity activity) {
        // The request count starts over, so loadInterstitialAd must count up to the interval again
        // before it shows the next interstitial.
        Configuration.resetInterstitialRequestCount(activity);
        Configuration.updateInterstitialRequestLastTime(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and inflation, so the views built below take the
        // day or night style.
        Configuration.setTheme(Configuration.isNightModeEnabled(getApplicationContext()), this);
        super.onCreate(savedInstanceState);
        applyScreenOrientation();
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // The toggle ties the toolbar's home button to the drawer; syncState sets the icon to the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        binding.navView.setNavigationItemSelectedListener(this);
        updateNavigationHeader();

        // Must run before addNavigationPages, which reads pageAdapter to list the pages in the
        // drawer.
        setupTabs();
        addNavigationPages();
        // The callback is always enabled, so every back press goes through onBack, which decides
        // itself when to finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack();
            }
        });

        activityCreated();
        // The launching intent is handled here; later intents arrive through onNewIntent.
        handleIntent(getIntent());
        // The bundle is null only on a fresh start, so a rotation or the night-mode recreate does
        // not show the startup dialogs again.
        if (savedInstanceState == null) {
            showStartupDialogs();
        }
        initAds();
        // The apps list that the leaving dialog and the update notice read; updated at most every few hours.
        AdController adController = AdController.getInstance(this);
        adController.setListener(this);
        adController.initializeAndUpdate(false);
        // runOnUiThread puts setPremium on the UI thread whatever thread the billing callback
        // uses; premiumOf reduces the purchase set to one type.
        BillingManager.Companion.checkPermissions(this, (result, skuSet) -> runOnUiThread(() -> setPremium(premiumOf(skuSet))));
        // The helper's failure is only noted here; the message appears when the helper later asks
        // for it and a failure was noted.
        DatabaseHelper.newInstance(this, null).databaseErrorListener = new DatabaseErrorListener() {
            @Override
            public void onErrorOccurred() {
                databaseError = true;
            }

            @Override
            public void onShowErrorMessage() {
                if (databaseError) showDatabaseErrorMessage();
            }
        };
    }

    /**
     * The highest of the purchases found: pro, then standard, then any older purchase; none is
     * not premium.
     */
    static PremiumType premiumOf(java.util.Set<? extends PremiumType> purchases) {
        // Example: {Standard, Pro} gives Pro and {Standard} gives Standard. A set of older
        // purchases only gives whichever its iterator yields first, so with several of them the
        // result depends on the set's order. An empty set gives null.
        if (purchases.contains(PremiumType.Pro.INSTANCE)) return PremiumType.Pro.INSTANCE;
        if (purchases.contains(PremiumType.Standard.INSTANCE)) return PremiumType.Standard.INSTANCE;
        return purchases.isEmpty() ? null : purchases.iterator().next();
    }

    /**
     * The visible pages, each once, in the order Configuration keeps.
     */
    private void setupTabs() {
        // Each addTab call below may skip its page; the order of the calls matters only for ties,
        // because the list is sorted by order id afterwards.
        pageAdapter = new ViewPageAdapter(getSupportFragmentManager(), getLifecycle());
        List<ViewPageAdapter.Tab> tabs = new ArrayList<>();
        addTab(tabs, Configuration.APP_WIDGET_PAGE_ID, R.string.nav_widget_title, R.drawable.widgets);
        addTab(tabs, Configuration.ID_HOME_PAGE_ID, R.string.nav_home_title, R.drawable.ic_home_24dp);
        addTab(tabs, Configuration.SEARCH_PAGE_ID, R.string.nav_search_title, R.drawable.magnify);
        addTab(tabs, Configuration.FAVORITE_PAGE_ID, R.string.nav_favorite_title, R.drawable.heart);
        addTab(tabs, Configuration.BOOKMARK_PAGE_ID, R.string.nav_bookmark_title, R.drawable.bookmark);
        addTab(tabs, Configuration.NOTE_PAGE_ID, R.string.nav_note_title, R.drawable.note);
        addTab(tabs, Configuration.HISTORY_PAGE_ID, R.string.nav_history_title, R.drawable.history);
        addTab(tabs, Configuration.APPS_PAGE_ID, R.string.nav_apps_title, R.drawable.lightbulb_on);
        addTab(tabs, Configuration.TRAINING_HOME_PAGE_ID, R.string.nav_training_title, R.drawable.account_school);
        addTab(tabs, Configuration.REMINDER_PAGE_ID, R.string.nav_reminder_title, R.drawable.bell_ring);
        addTab(tabs, Configuration.WORDLE_PAGE_ID, R.string.nav_wordle_title, R.drawable.ic_wordle_24dp);
        // Sorts ascending by order id. Collections.sort is stable, so two pages with the same
        // order id keep the order of the addTab calls.
        Collections.sort(tabs, (t1, t2) -> Integer.compare(t1.getOrderId(), t2.getOrderId()));
        pageAdapter.setTabs(tabs);

        // The adapter must be set before the limit is derived from its count. Example: 8 pages
        // give 7. One page or none gives max(1, …) = 1, because ViewPager2 rejects 0.
        binding.viewPager.setAdapter(pageAdapter);
        // Every page stays alive, so each hears the actions sendProcess hands round (a viewed entry
        // reaches the history page even while another tab shows).
        binding.viewPager.setOffscreenPageLimit(Math.max(1, pageAdapter.getItemCount() - 1));
        // attach needs the pager's adapter to be set already; each tab gets the adapter's title
        // and icon for its position.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            tab.setText(pageAdapter.getPageTitle(position));
            tab.setIcon(pageAdapter.getIcon(position));
        }).attach();
        // The toolbar title follows the page in view.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setTitle(pageAdapter.getPageTitle(position));
            }
        });
        // A start page that is hidden or unavailable has a negative position, so the pager falls
        // back to the first tab; false skips the scroll animation.
        int start = pageAdapter.getPosition(Configuration.getDefaultStartPage(this));
        binding.viewPager.setCurrentItem(Math.max(start, 0), false);
    }

    private void addTab(List<ViewPageAdapter.Tab> tabs, int pageId, int titleRes, int iconRes) {
        // The widget page needs widget support in addition to the availability and visibility
        // checks below.
        if (pageId == Configuration.APP_WIDGET_PAGE_ID && !Configuration.isAppWidgetSupport(this)) return;
        if (!Configuration.getPageAvailability(this, pageId) || !Configuration.getPageVisibility(this, pageId))
            return;
        // createPage runs only for pages that pass, so hidden pages never get a fragment.
        tabs.add(new ViewPageAdapter.Tab(pageId, createPage(pageId), getString(titleRes), iconRes,
                Configuration.getPageOrderId(this, pageId)));
    }

    /**
     * The settings' "Show tabs" hides the tab bar; "Show pages in the navigation menu" lists the
     * shown pages in the drawer.
     */
    private void addNavigationPages() {
        binding.tabLayout.setVisibility(Configuration.showTab(this) ? View.VISIBLE : View.GONE);
        if (!Configuration.showPagesInNavigationMenu(this)) return;
        Menu menu = binding.navView.getMenu();
        // Each menu item uses the page id as its item id and the tab position as its order.
        // onNavigationItemSelected can pass the id straight to gotoTab, and the drawer keeps the
        // tab order.
        for (int i = 0; i < pageAdapter.getItemCount(); i++) {
            menu.add(NAVIGATION_PAGES_GROUP_ID, pageAdapter.getPageId(i), i, pageAdapter.getPageTitle(i))
                    .setIcon(pageAdapter.getIcon(i));
        }
    }

    /**
     * The orientation chosen in the settings; automatic leaves it to the device.
     */
    private void applyScreenOrientation() {
        // Any other value, automatic included, leaves the requested orientation as it is.
        int orientation = Configuration.getScreenOrientation(this);
        if (orientation == Configuration.ORIENTATION_ALWAYS_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_ALWAYS_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Any id not listed, SEARCH_PAGE_ID included, gets the search page.
     */
    private Fragment createPage(int pageId) {
        switch (pageId) {
            case Configuration.HISTORY_PAGE_ID:
                return PageHistory.newInstance();
            case Configuration.FAVORITE_PAGE_ID:
                return PageFavorite.newInstance();
            case Configuration.BOOKMARK_PAGE_ID:
                return PageBookmark.newInstance();
            case Configuration.APPS_PAGE_ID:
                return PageApps.newInstance();
            case Configuration.NOTE_PAGE_ID:
                return PageNote.newInstance();
            case Configuration.ID_HOME_PAGE_ID:
                return PageHome.newInstance();
            case Configuration.REMINDER_PAGE_ID:
                return new PageReminder();
            case Configuration.WORDLE_PAGE_ID:
                return new PageWordle().newInstance();
            case Configuration.APP_WIDGET_PAGE_ID:
                return PageWidget.newInstance();
            case Configuration.TRAINING_HOME_PAGE_ID:
                return new PageTrainingKt().newInstance();
            default:
                return PageSearch.newInstance();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the search page reading shared text, see
        // this intent rather than the launching one.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A widget asks for one entry; a shared text goes to the search page, which reads it from the
     * intent itself.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        // Any action starting with OPEN_ITEM_ counts, whatever its suffix. An id of 0 or less,
        // which is also the default when the extra is missing, opens nothing.
        if (intent.getAction() != null && intent.getAction().startsWith("OPEN_ITEM_")) {
            int itemId = intent.getIntExtra(DictItem.ITEM_ID, 0);
            if (itemId > 0) showDescription(itemId);
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            gotoTab(Configuration.SEARCH_PAGE_ID);
        }
    }

    /**
     * At most one start dialog appears. Word of the day wins; the app promotion shows only when
     * word of the day is off or not due. ApplicationLifeController.init runs in every case.
     */
    private void showStartupDialogs() {
        if (Configuration.isWordOfTheDayEnabled(this) && WordOfTheDayDialogKt.Companion.shouldShow(this)) {
            WordOfTheDayDialogKt dialog = WordOfTheDayDialogKt.Companion.newInstance();
            dialog.setComponentBox(this);
            dialog.show(getSupportFragmentManager(), "word_of_the_day");
        } else if (AppPromoteDialog.Companion.shouldShow(this, AppPromoteDialog.ON_START)) {
            AppPromoteDialog.Companion.newInstance(AppPromoteDialog.ON_START)
                    .show(getSupportFragmentManager(), "app_promote");
        }
        ApplicationLifeController.init(this, getSupportFragmentManager());
    }

    private void initAds() {
        FirebaseRemoteConfigHelper.init(this);
        // The callback runs on the UI thread and stops if the activity is finishing, since the
        // fetch can return after the user has left.
        FirebaseRemoteConfigHelper.fetch(this, (isSuccess) -> runOnUiThread(() -> {
            if (isFinishing()) return;
            // isSuccess is not checked, so after a failed fetch the name is whatever value the
            // remote config already holds.
            String providerName = FirebaseRemoteConfigHelper.get(this).getString("app_ad_provider");
            adProvider = (new AdProviderBuilder(providerName, this)).build();
            // The provider is built and initialised even when ads are removed, so
            // showRewardedVideoAd still finds it; only the banner setup below is skipped.
            adProvider.initialize();
            if (isAdsRemoved()) return;
            // The container shows only after a banner loads, and hides again on a failure or on
            // destroy.
            adProvider.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    binding.adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoadFailed(int errorCode) {
                    binding.adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onDestroy() {
                    binding.adContainer.setVisibility(View.GONE);
                }
            });
            adProvider.initBannerAd();
            // A provider may have no banner view; the load still runs, but nothing is added to the
            // container.
            if (adProvider.getBannerAdView() != null) {
                binding.adContainer.addView(adProvider.getBannerAdView());
            }
            adProvider.loadBannerAd();
        }));
    }

    private void updateNavigationHeader() {
        NavHeaderMainBinding header = NavHeaderMainBinding.bind(binding.navView.getHeaderView(0));
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The signed-in block shows only when there is a Firebase user; the name and email are
        // filled only then.
        header.navHeaderViewSignInLayout.setVisibility(user == null ? View.GONE : View.VISIBLE);
        if (user != null) {
            header.userUsername.setText(user.getDisplayName());
            header.userEmail.setText(user.getEmail());
        }
        // The backup item's action view is optional; without it, the dot and the account line are
        // skipped.
        View backupView = binding.navView.getMenu().findItem(R.id.nav_backup).getActionView();
        if (backupView != null) {
            // The dot asks for a sign-in; the account that backups go to is shown beside it.
            NavigationBackupItemCustomLayoutBinding backup = NavigationBackupItemCustomLayoutBinding.bind(backupView);
            backup.dotIcon.setVisibility(user == null ? View.VISIBLE : View.GONE);
            backup.navBackupDetails.setText(user == null ? "" : user.getEmail());
        }
        // The flag is flipped and marked as changed, then recreate rebuilds the activity, and
        // onCreate applies the new theme before inflating.
        header.changeScreenMode.setOnClickListener(v -> {
            Configuration.setNightModeEnabled(!Configuration.isNightModeEnabled(this), this);
            Configuration.setNightModeChanged(true, this);
            recreate();
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Page items from addNavigationPages are recognised by their group. Their item id is a
        // page id, so the panel closes and that tab is shown.
        if (item.getGroupId() == NAVIGATION_PAGES_GROUP_ID) {
            hideDescriptionView(null);
            gotoTab(id);
        } else if (id == R.id.nav_settings || id == R.id.nav_backup) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.nav_dictionaries) {
            startActivity(new Intent(this, DictionaryListActivity.class).putExtra("enable_back_button", true));
        } else if (id == R.id.nav_donate) {
            DonateManagerV5Kt.Companion.newInstance().show(getSupportFragmentManager(), DONATE_TAG);
        }
        // The drawer closes whatever was picked, and true marks the item as handled.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void onBack() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().findFragmentByTag(DIALOG_FRAME_TAG) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(DIALOG_FRAME_TAG)).commit();
        } else if (!isDescriptionViewHidden()) {
            // Closing the panel with back is a full close, so it can lead to an interstitial
            // through hideDescriptionView.
            hideDescriptionView(null);
        } else {
            Fragment page = pageAdapter.getFragment(binding.viewPager.getCurrentItem());
            // A FragmentConnection page that returns false has taken the press, and nothing else
            // happens. Pages that aren't FragmentConnection go straight on to leaving.
            if (page instanceof FragmentConnection && !((FragmentConnection) page).onBackPressed()) return;
            // Leaving the app: the promoted apps are offered first, their dialog's exit button finishes.
            if (AppPromoteDialog.Companion.shouldShow(this, AppPromoteDialog.ON_EXIT)) {
                AppPromoteDialog.Companion.newInstance(AppPromoteDialog.ON_EXIT)
                        .show(getSupportFragmentManager(), "app_promote");
                return;
            }
            finish();
        }
    }

    @Override
    public int getFragmentId() {
        // The fragment id reported to ComponentBox users is simply the current page id.
        return getCurrentPageId();
    }

    @Override
    public int getCurrentPageId() {
        // Gives 0 before setupTabs has created the adapter.
        return pageAdapter == null ? 0 : pageAdapter.getPageId(binding.viewPager.getCurrentItem());
    }

    @Override
    public void gotoTab(int pageId) {
        // A hidden page has no position, so the call does nothing; false jumps without scrolling
        // past the tabs in between.
        int position = pageAdapter.getPosition(pageId);
        if (position >= 0) binding.viewPager.setCurrentItem(position, false);
    }

    @Override
    public void showDescription(int itemId) {
        // The tab in view now is recorded as the source page.
        showDescription(itemId, getCurrentPageId());
    }

    @Override
    public void showDescription(int itemId, int sourcePageId) {
        // The entry page and the word generator read which page the entry was opened from.
        Configuration.setLastDescriptionSource(this, sourcePageId);
        // commitNow attaches the fragment before the panel turns visible and before this returns.
        // A listener called right after, as in the OnDescriptionShowListener overload, finds it in
        // place.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.description_frame_layout, PageDescription.newInstance(itemId), DESCRIPTION_TAG)
                .commitNow();
        binding.contentDescription.getRoot().setVisibility(View.VISIBLE);
        setDescriptionViewVisibility(true);
        // Re-applies the stored size, so the app bar hides at once if the panel was last
        // maximised.
        descriptionViewUpdateSize();
    }

    @Override
    public void showDescription(int itemId, OnDescriptionShowListener listener) {
        showDescription(itemId);
        // The listener may be null and is then skipped.
        if (listener != null) listener.onShow();
    }

    /**
     * A text to look up: the search page shows it.
     */
    @Override
    public void showDescription(String text) {
        // The panel is closed through hideDescriptionView, so this close can also count toward an
        // interstitial.
        hideDescriptionView(null);
        gotoTab(Configuration.SEARCH_PAGE_ID);
        Fragment page = pageAdapter.getFragment(pageAdapter.getPosition(Configuration.SEARCH_PAGE_ID));
        // The text is dropped unless the search page's fragment is a PageSearch and attached.
        if (page instanceof PageSearch && page.isAdded()) {
            ((PageSearch) page).querySearch(text, null);
        }
    }

    @Override
    public void showDescriptionTransitionFragment(int itemId) {
        showDescriptionTransitionFragment(itemId, ANIMATION_TYPE.ENTER_FROM_RIGHT);
    }

    @Override
    public void showDescriptionTransitionFragment(int itemId, ANIMATION_TYPE animationType) {
        // ENTER_FROM_LEFT uses the platform slide pair and anything else the app's flashcard pair.
        // Unlike showDescription, commit is asynchronous, the source page is not recorded and
        // descriptionViewUpdateSize is not called.
        boolean fromLeft = animationType == ANIMATION_TYPE.ENTER_FROM_LEFT;
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(fromLeft ? android.R.anim.slide_in_left : R.anim.flashcard_fragment_enter_from_right,
                        fromLeft ? android.R.anim.slide_out_right : R.anim.flashcard_fragment_exit_to_left)
                .replace(R.id.description_frame_layout, PageDescription.newInstance(itemId), DESCRIPTION_TAG)
                .commit();
        binding.contentDescription.getRoot().setVisibility(View.VISIBLE);
        setDescriptionViewVisibility(true);
    }

    /**
     * Maximised, the panel covers the tabs; otherwise it leaves the tab strip and toolbar visible.
     */
    @Override
    public void descriptionViewUpdateSize() {
        // Example: maximised with the panel shown gives GONE. Maximised with the panel hidden
        // gives VISIBLE, so closing a maximised panel brings the bar back without clearing the
        // flag.
        binding.appBar.setVisibility(descriptionMaximized && !isDescriptionViewHidden() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isDescriptionViewMaximized() {
        return descriptionMaximized;
    }

    @Override
    public void descriptionViewMinimize() {
        descriptionMaximized = false;
        descriptionViewUpdateSize();
    }

    @Override
    public void descriptionViewMaximize() {
        descriptionMaximized = true;
        descriptionViewUpdateSize();
    }

    @Override
    public void hideDescriptionView(DescriptionAnimationListener listener) {
        // This overload counts as a full close, so it may ask for an interstitial.
        hideDescriptionView(listener, true);
    }

    @Override
    public void hideDescriptionView(DescriptionAnimationListener listener, boolean fullVisible) {
        forceHideDescriptionView(listener);
        // The interstitial request comes after the panel is gone, and only when fullVisible and
        // the setting are both true. loadInterstitialAd still applies its own count and time
        // limits.
        if (fullVisible && Configuration.showInterstitialAdOnDescriptionClose(this)) {
            loadInterstitialAd();
        }
    }

    @Override
    public void forceHideDescriptionView(DescriptionAnimationListener listener) {
        Fragment description = getSupportFragmentManager().findFragmentByTag(DESCRIPTION_TAG);
        if (description != null) {
            // commitNowAllowingStateLoss still removes the fragment after the state is saved.
            // CloseDescription goes out only when a fragment was actually there, so pages hear one
            // close per panel.
            getSupportFragmentManager().beginTransaction().remove(description).commitNowAllowingStateLoss();
            sendProcess(new Action.CloseDescription());
        }
        // The view is hidden and the size re-applied even when no fragment was found.
        binding.contentDescription.getRoot().setVisibility(View.GONE);
        setDescriptionViewVisibility(false);
        descriptionViewUpdateSize();
        if (listener != null) listener.onAnimationEnd();
    }

    @Override
    public void showCategoryItems(CategoryItem categoryItem) {
        // Every page receives ShowCategoryItems through sendProcess, after the search tab is
        // brought forward.
        hideDescriptionView(null);
        gotoTab(Configuration.SEARCH_PAGE_ID);
        sendProcess(new Action.ShowCategoryItems(0, categoryItem));
    }

    @Override
    public List<CategoryItem> getCategories() {
        return categories;
    }

    @Override
    public CategoryItem getLastCategory() {
        // Null when empty; otherwise the most recently added item.
        return categories.isEmpty() ? null : categories.get(categories.size() - 1);
    }

    @Override
    public void addCategory(CategoryItem categoryItem) {
        categories.add(categoryItem);
    }

    @Override
    public void removeLastCategory() {
        // Does nothing on an empty stack.
        if (!categories.isEmpty()) categories.remove(categories.size() - 1);
    }

    @Override
    public void removeLastCategory(CategoryItem categoryItem) {
        // Removes the first equal item wherever it sits, not necessarily the last one; an item
        // that isn't there changes nothing.
        categories.remove(categoryItem);
    }

    /**
     * Hands the action to every live page, the description panel included.
     */
    @Override
    public void sendProcess(Action action) {
        // The fragment list is copied, so fragments added or removed while handling the action
        // don't change the list being walked.
        for (Fragment fragment : new ArrayList<>(getSupportFragmentManager().getFragments())) {
            if (fragment instanceof FragmentConnection && fragment.isAdded()) {
                ((FragmentConnection) fragment).receiveAction(action);
            }
        }
    }

    @Override
    public void restart() {
        Configuration.setActivityRecreate(this, false);
        Intent intent = new Intent(this, MainActivity.class);
        // This instance finishes and a new MainActivity is started, which runs onCreate again with
        // the current settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }

    @Override
    public void setAppTitle(int resId) {
        setTitle(resId);
    }

    @Override
    public void setAppTitle(String title) {
        setTitle(title);
    }

    @Override
    public FrameLayout getDialogFrameLayout() {
        return binding.dialogFrameLayout;
    }

    @Override
    public String getDialogFrameLayoutTag() {
        return DIALOG_FRAME_TAG;
    }

    @Override
    public AdProvider getAdProvider() {
        return adProvider;
    }

    /**
     * An interstitial once enough requests and time have passed since the last one.
     */
    @Override
    public void loadInterstitialAd() {
        // With no provider yet, ads removed or interstitials unsupported, nothing is counted or
        // shown.
        if (adProvider == null || isAdsRemoved() || !Configuration.isSupportInterstitialAds(this)) return;
        Configuration.updateInterstitialRequestCount(this);
        boolean countReached = Configuration.getInterstitialRequestCount(this) >= Configuration.getInterstitialShowCountInterval(this);
        // Example: a count interval of 3 and a time interval of 60000 ms. A stored count of 3 with
        // the last show 70000 ms ago shows the ad; the same count only 30000 ms after the last
        // show does not.
        boolean timeReached = System.currentTimeMillis() - Configuration.getInterstitialLastShowedTime(this) >= Configuration.getInterstitialShowTimeInterval(this);
        if (countReached && timeReached) showInterstitialAdImmediately();
    }

    @Override
    public void showInterstitialAdImmediately() {
        // Skipped while the remote config fetch hasn't built a provider yet, or when ads are
        // removed.
        if (adProvider != null && !isAdsRemoved()) adProvider.showInterstitialAd(new InterstitialAdListener(this));
    }

    /**
     * The reward removes ads for a while; the open donate dialog hears of it.
     */
    @Override
    public void showRewardedVideoAd() {
        if (adProvider == null) return;
        // The donate dialog gets the reward result only if it is open under DONATE_TAG and is a
        // RewardedVideoHelper.Listener; otherwise null is passed.
        Fragment donate = getSupportFragmentManager().findFragmentByTag(DONATE_TAG);
        adProvider.showRewardedAd(new RewardedVideoHelper(this,
                donate instanceof RewardedVideoHelper.Listener ? (RewardedVideoHelper.Listener) donate : null));
    }

    @Override
    public void onPurchaseSucceed() {
        // restart relaunches the activity, whose onCreate checks the purchases again.
        restart();
    }

    @Override
    public void onPurchaseCanceled() {
    }

    @Override
    public void onAppAdsStarted() {
        // Sent on the caller's thread, unlike the two finish callbacks below, which are posted to
        // the UI thread.
        sendProcess(new Action.StartAppAdsUpdate());
    }

    @Override
    public void onAppAdsFinished(AppAds.AppAdsResult result) {
        // Posted to the UI thread, so the pages receive the result there.
        runOnUiThread(() -> sendProcess(new Action.FinishAppAdsUpdate(0, result)));
    }

    @Override
    public void onAdControllerFinished(AdController.ProcessResult result) {
        runOnUiThread(() -> sendProcess(new Action.FinishAdControllerUpdate(0, result)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityResumed();
        // Checked on every resume, after activityResumed.
        if (Configuration.recreateActivity(this)) restart();
    }

    @Override
    protected void onPause() {
        activityPaused();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pages hear DestroyActivity while still attached, before super.onDestroy tears the
        // fragments down; the billing connection ends here.
        sendProcess(new Action.DestroyActivity());
        BillingManager.Companion.endConnection();
        super.onDestroy();
    }

    /**
     * Shown when the dictionary file can't be opened.
     */
    void showDatabaseErrorMessage() {
        // The dialog can't be cancelled; its only button finishes the activity.
        new AlertDialog.Builder(this).setMessage(R.string.database_file_not_found)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setCancelable(false).show();
    }
}
