/*
 * Shows one item card at a time in a fragment container and lets the user share it, like it, and
 * move forward or back through the items. In normal mode the current item is the last id in a
 * history of random ids, and going back pops that history. In favorites mode, ids come from a list
 * of favorite ids walked with an index, and the activity falls back to random mode when that list
 * runs out. Every button goes through onClick, and every route that changes the card ends in
 * openCard, which reads getCurrentId. The random history and the favorites mode and index are
 * saved in the instance-state bundle. Banner ads are set up once a remote-config fetch completes,
 * and database errors set a flag that decides whether an error dialog is shown.
 */
package com.bravolor.mainmodel;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bravolor.mainmodel.ad.AdListener;
import com.bravolor.mainmodel.ad.AdProvider;
import com.bravolor.mainmodel.ad.AdProviderBuilder;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.training.Card;
import com.bravolor.mainmodel.helper.training.ImageCard;
import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class SinglePageActivity extends AppCompatActivity implements View.OnClickListener, ImageCard.Listener {
    /**
     * History of ids shown in random mode; the last entry is the current card, and previous()
     * removes it to step back.
     */
    private List<Integer> randomList;
    /**
     * Favorite ids loaded by enableFavoriteMode in reversed order; favoriteIndex points at the
     * current one.
     */
    private List<Integer> favoriteList;
    boolean favoriteModeEnabled = false;
    private TextView favoriteCountText;
    private ImageView favoriteCountImage;
    /**
     * True between onResume and onStop; the banner retry only fires while it is set.
     */
    private boolean isActivityLive;
    private ImageView favoriteButton;
    /**
     * Starts at -1 when favorites mode opens, because next() increments before the id is read.
     */
    private int favoriteIndex;
    private AdProvider adProvider;
    private LinearLayout adLayout;
    /**
     * Lazily cached item count; null means not yet read from the database.
     */
    private Integer itemsCount = null;
    private FrameLayout frameLayout;
    DatabaseHelper db;

    /**
     * Colors the favorites counter orange in favorites mode and grey otherwise; it does nothing
     * until onCreate has bound both views.
     */
    private void checkMode(){
        if( favoriteCountText!=null && favoriteCountImage!=null) {
            if (isFavoriteModeEnabled()) {
                favoriteCountImage.setColorFilter(Color.parseColor("#ff592b"));
                favoriteCountText.setTextColor(Color.parseColor("#ff592b"));
            } else {
                favoriteCountImage.clearColorFilter();
                favoriteCountText.setTextColor(Color.parseColor("#767676"));
            }
        }
    }
    /**
     * Set by the database error listener; showDatabaseErrorMessage() shows the dialog only once
     * this is true.
     */
    private boolean showDatabaseErrorMessage = false;
    private void databaseErrorOccured(){
        showDatabaseErrorMessage = true;
    }
    private boolean isFavoriteModeEnabled(){
        return favoriteModeEnabled;
    }
    /**
     * Leaving an active favorites mode clears the list and index, then advances, so the user lands
     * on a fresh random card; otherwise only the colors are refreshed.
     */
    private void disableFavoriteMode(){
        if( favoriteModeEnabled == true ) {
            // the list is not kept across a restored instance state
            if( favoriteList != null ) {
                favoriteList.clear();
            }
            favoriteIndex = 0;
            favoriteModeEnabled = false;
            checkMode();
            // The mode is already false here, so next() draws a new random id instead of
            // re-entering the favorites branch.
            next(AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT);
        } else {
            favoriteModeEnabled = false;
            checkMode();
        }
    }

    private void enableFavoriteMode(){
        // With no favorites the mode stays off, so a tap on the favorites button shows no change
        // beyond the counter color.
        if( db.getFavoritesCount() == 0 ){
            favoriteModeEnabled = false;
            checkMode();
            return;
        }
        favoriteModeEnabled = true;
        checkMode();
        // -1 makes the first next() land on index 0, the first id of the reversed list.
        favoriteIndex = -1;
        favoriteList = db.getFavoriteItemsId(0,0);
        Collections.reverse(favoriteList);
        next(AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT);
    }
    /**
     * Called from CacheResetListener when an interstitial ad reports success.
     */
    void resetInterstitialAdCache(){
        Configuration.resetInterstitialRequestCount(this);
        Configuration.updateInterstitialRequestLastTime(this);
    }
    /**
     * Sets up the rate dialog as non-cancelable, logs each of its three button choices as an
     * analytics event, and reports any exception from showing it to Crashlytics instead of letting
     * it crash onCreate.
     */
    private void initWhatsNewDialog() {
        RateThisApp.Config config = new RateThisApp.Config(1, 5);
        config.setCancelable(false);
        RateThisApp.init(config);
        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.RATE_THIS_APP, AnalyticHelper.ACTION.YES, SinglePageActivity.this);
            }

            @Override
            public void onNoClicked() {
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.RATE_THIS_APP, AnalyticHelper.ACTION.NO, SinglePageActivity.this);
            }

            @Override
            public void onCancelClicked() {
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.RATE_THIS_APP, AnalyticHelper.ACTION.CANCEL, SinglePageActivity.this);

            }
        });
        RateThisApp.onCreate(this);
        try {
            RateThisApp.showRateDialogIfNeeded(this);
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    /**
     * Appends a random id in 1..itemsCount that is not already in the history, so ids only repeat
     * after the history is reset.
     */
    private void generateRandomId(){
        if (randomList == null) {
           randomList = new ArrayList<>();
        }

        // Once every id has been shown (size equals the count) or the history grows past 500
        // entries, start over so the loop below can find an unused id.
        if (randomList.size() ==  getItemsCount() || randomList.size() > 500) {
            randomList.clear();
        }

        int rand;
        int attempts = 0;
        do {
            int dataCount = getItemsCount();
            int min = 1;
            int max = dataCount;
            // Example: with 10 items nextInt(10) gives 0..9, and adding 1 gives an id from 1 to
            // 10.
            rand = new Random().nextInt((max - min) + 1) + min;
            attempts++;
            // After 500 failed draws the history is emptied, so the loop condition turns false and
            // the current draw is accepted.
            if (attempts == 500) {
                randomList.clear();
            }
        } while (randomList.contains(rand));
        randomList.add(rand);
    }


    /**
     * Read from the database only once; later changes to the item count are not seen by this
     * activity.
     */
    private int getItemsCount(){
        if( itemsCount == null ) {
            itemsCount = db.getItemsCount();
        }
        return itemsCount;
    }
    /**
     * Toggles the current item's favorite state: a favorite gets the broken-heart card and an
     * outline button icon, any other item gets the grey-heart card and a filled icon, and the
     * change is passed to db.updateFavorite.
     */
    private void like(){
        DictItem item = db.getRandomItem( getCurrentId() );
        // Default card used when no item is found for the current id.
        ImageCard imageCard = ImageCard.newInstance( R.drawable.ic_heart_grey_276);
        if( item != null ){
            if( item.favorite == 1) {
                imageCard = ImageCard.newInstance( R.drawable.ic_heart_broken_276);
                favoriteButton.setImageResource( R.drawable.ic_heart_outline_24dp);
            } else {
                imageCard = ImageCard.newInstance( R.drawable.ic_heart_grey_276);
                favoriteButton.setImageResource( R.drawable.ic_heart_24dp);
            }
            db.updateFavorite( item.id, false );
        }
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                    R.animator.card_flip_left_in, R.animator.card_flip_left_out);
            // Same tag and container as openCard, so the heart card takes the place of the item
            // card with a flip.
            ft.replace(frameLayout.getId(), imageCard, "flashcard_fragment").commit();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Refresh the counter so it reflects the favorite change just written.
        updateFavoriteCount();
    }
    /**
     * Builds the share text as title, category title and body separated by HTML breaks, and
     * converts it to plain text before handing it to Helper.share.
     */
    private void share(){
        DictItem item = db.getItem( getCurrentId(), false, false );
        if( item != null ) {
            String result = item.getBody( this );
            // Example: title "A", category "B", body "C" gives "A<br>B<br><br>C".
            String text = item.title + "<br>";
            text += ( item.categoryItem != null ? item.categoryItem.title + "<br>" : "" ) + "<br>";
            text += result;
            Helper.share( Html.fromHtml( text ).toString(), this );
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.MAIN, AnalyticHelper.ACTION.OPEN_VK, this);
        }
    }

    private void showInterstitialAd(){

    }
    /**
     * Steps back one card in either mode; nothing opens when there is no earlier card.
     */
    private void previous(){
        if( isFavoriteModeEnabled() == true ){
            favoriteIndex--;
            // Example: at index 0 the decrement gives -1, which is reset to 0 and no card opens,
            // so the first favorite stays shown.
            if( favoriteList == null || favoriteList.size() <= 0 || favoriteIndex <= -1 || favoriteIndex >= favoriteList.size() ){
                favoriteIndex = 0;
            } else {
                openCard( AnimationType.SLIDE_ANIMATION_FROM_LEFT_TO_RIGHT );
            }
        } else {
            // At least two entries are needed, because removing the only one would leave no
            // current card.
            if ( randomList == null || randomList.size() < 2 ) {
                return ;
            }
            // Dropping the last id makes the one before it current, and openCard reads it through
            // getCurrentId.
            randomList.remove( randomList.size() - 1 );
            openCard( AnimationType.SLIDE_ANIMATION_FROM_LEFT_TO_RIGHT );
        }
    }

    /**
     * Shows a filled heart when the current item's favorite field is 1 and an outline heart
     * otherwise; it skips the update when the button or the item is missing.
     */
    private void updateFavoriteButtonState(){
        if( favoriteButton == null ){
            return ;
        }
        DictItem item = db.getRandomItem( getCurrentId() );
        if( item == null ){
            return ;
        }
        favoriteButton.setImageResource( item.favorite == 1 ? R.drawable.ic_heart_24dp : R.drawable.ic_heart_outline_24dp );
    }

    /**
     * Replaces the shown card with a Card for getCurrentId() using the chosen transition;
     * NO_ANIMATION matches no branch, so the swap is made without custom animations.
     */
    private void openCard( AnimationType animationType ){
        try {
            Card card = Card.newInstance(getCurrentId());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (animationType == AnimationType.FLIP_ANIMATION) {
                ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in, R.animator.card_flip_left_out);
            } else if( animationType == AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT ) {
                ft.setCustomAnimations(R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_left);
            } else if( animationType == AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN ) {
                ft.setCustomAnimations(R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_down);
            } else if( animationType == AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_UP) {
                ft.setCustomAnimations( R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_up);
            } else if( animationType == AnimationType.SLIDE_ANIMATION_FROM_LEFT_TO_RIGHT) {
                ft.setCustomAnimations( R.anim.flashcard_fragment_enter_from_left, R.anim.flashcard_fragment_exit_to_right);
            }
            ft.replace(frameLayout.getId(), card, "flashcard_fragment").commit();
        } catch (Exception e){
            e.printStackTrace();
        }
        updateFavoriteButtonState();
    }
    /**
     * Returns the favorite at favoriteIndex when favorites mode is on and the index is in range;
     * in every other case it falls back to the last id of the random history, creating the first
     * one if the history is empty.
     */
    public int getCurrentId(){
        if( isFavoriteModeEnabled() ){
            if( favoriteList != null && favoriteList.size() > 0 ){
                if( favoriteIndex < favoriteList.size() && favoriteIndex > -1 ) {
                    return favoriteList.get(favoriteIndex);
                }
            }
        }
        if( randomList == null || randomList.size() == 0 ){
            generateRandomId();
        }
        if( randomList.size() == 0 ){
            return 1;
        }
        return randomList.get( randomList.size() - 1 );
    }

    /**
     * Initializes remote config and, when the fetch callback runs, builds the ad provider named by
     * the "app_ad_provider" value, attaches a listener and starts loading the banner.
     */
    public void initAds(){
        FirebaseRemoteConfigHelper.init(this);
        // The callback does not check isSuccess, so a provider is built whether or not the fetch
        // succeeded.
        FirebaseRemoteConfigHelper.fetch(this, (isSuccess) -> {
            String providerName = FirebaseRemoteConfigHelper.get(this).getString("app_ad_provider");
            adProvider = (new AdProviderBuilder(providerName,this)).build();
            adProvider.initialize();
            adProvider.initBannerAd();
            adProvider.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }
                @Override
                public void onAdLoadFailed(int errorCode) {
                    // retry the banner later on error code 2 while the activity is visible
                    if (errorCode == 2 && isActivityLive) {
                        // A Handler on the current looper checks again after 10 seconds and loads
                        // the banner only if it is still not shown.
                        new Handler().postDelayed(() -> {
                            loadBannerAdIfHidden();
                        }, 10000L);
                    }
                }

                @Override
                public void onAdClicked() {
                    Timber.v("onAdClicked");
                }

                private void loadBannerAdIfHidden() {
                    if (adProvider != null && !adProvider.bannerAdIsShown()) {
                        adProvider.loadBannerAd();
                    }
                }


                @Override
                public void onDestroy() {
                    // Hides the ad container when the provider reports that it has been destroyed.
                    adLayout.setVisibility(View.GONE);
                }
            });

            // Adding the banner view is posted to the UI thread, since views may only be changed
            // there, whatever thread the fetch callback uses.
            runOnUiThread(()->{
                if( adProvider != null ) {
                    if( adProvider.getBannerAdView() != null ){
                        adLayout.addView(adProvider.getBannerAdView());
                    }
                    adProvider.loadBannerAd();
                }
            });

        });

    }
    /**
     * Moves forward: in favorites mode it advances the index and leaves the mode past the end, and
     * in random mode it appends a new random id; then it opens the card and calls the interstitial
     * hook.
     */
    public void next( AnimationType animationType ){
        if( isFavoriteModeEnabled() ){
            // Clamping to -1 makes any lower value restart at index 0 after the increment.
            favoriteIndex = Math.max( favoriteIndex, -1 );
            favoriteIndex++;
            // Example: with 2 favorites and index 1 the increment gives 2, which is past the end,
            // so the activity returns to random mode and disableFavoriteMode shows the next card.
            if( favoriteList == null  || favoriteIndex >= favoriteList.size() ){
                disableFavoriteMode();
                return;
            }
        }
        if( isFavoriteModeEnabled() == false ) {
            generateRandomId();
        }
        openCard(animationType);
        showInterstitialAd();
    }
    @Override
    public void onClick(View view) {
        if( view.getId() == R.id.share ){
            share();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.HOME, AnalyticHelper.ACTION.SHARE, this );
        } else if( view.getId() == R.id.next ){
            next(AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT);
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.HOME, AnalyticHelper.ACTION.NEXT, this );
        } else if( view.getId() == R.id.like ){
            like();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.HOME, AnalyticHelper.ACTION.LIKE, this );
        } else if( view.getId() == R.id.previous ){
            previous();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.HOME, AnalyticHelper.ACTION.PREVIOUS, this );
        } else if( view.getId() == R.id.favorites ){
            if( isFavoriteModeEnabled() == true ){
                disableFavoriteMode();
            } else {
                enableFavoriteMode();
            }
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.HOME, AnalyticHelper.ACTION.FAVORITE, this );
        }
    }

    /**
     * Shows a non-cancelable database error dialog whose OK button closes the activity; the dialog
     * appears only once the error flag is set, and exceptions from showing it are ignored.
     */
    private void showDatabaseErrorMessage(){
        if( showDatabaseErrorMessage == false ){
            return ;
        }
        try {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.database_file_not_found)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showDatabaseErrorMessage = true;
                            finish();
                        }
                    }).setCancelable(false)
                    .show();
        }  catch (Exception e){
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // uses it.
        Configuration.setTheme( Configuration.isNightModeEnabled( getApplicationContext() ), this );

        super.onCreate(savedInstanceState);
        Timber.v("salamlar");
        setContentView(R.layout.single_activity_main);
        LinearLayout mAdContainer = findViewById(R.id.ad_layout);
        adLayout = mAdContainer;
        frameLayout = findViewById(R.id.frame_layout);
        favoriteCountText = findViewById( R.id.favorite_count );
        favoriteCountImage = findViewById( R.id.favorite_image);
        favoriteButton = findViewById( R.id.like );
        findViewById( R.id.share ).setOnClickListener( this );
        findViewById( R.id.next ).setOnClickListener( this );
        findViewById( R.id.like ).setOnClickListener( this );
        findViewById( R.id.previous ).setOnClickListener( this );
        findViewById( R.id.favorites ).setOnClickListener( this );
        db = DatabaseHelper.newInstance( this, null );
        // Database errors only raise the flag here; the dialog itself comes through
        // onShowErrorMessage.
        db.databaseErrorListener = new MainActivity.DatabaseErrorListener() {
            @Override
            public void onErrorOccurred() {
                databaseErrorOccured();
            }

            @Override
            public void onShowErrorMessage() {
                showDatabaseErrorMessage();
            }
        };



        Window window = getWindow();

// draw the system bar background and clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
        window.setStatusBarColor(Configuration.getPrimaryDarkColor(this));
        if( savedInstanceState != null ){
            // After a restore the fragment manager puts the card fragment back on its own, so only
            // the browsing state is read and next() is not called; a missing list comes back as
            // null, which getCurrentId handles.
            randomList = savedInstanceState.getIntegerArrayList("random_list");
            favoriteModeEnabled = savedInstanceState.getBoolean("favorite_mode_enabled");
            favoriteIndex = savedInstanceState.getInt("favorite_index");
        } else {
            randomList = new ArrayList<Integer>();
            // On a first launch the history starts empty and the first random card is shown
            // without animation.
            next(AnimationType.NO_ANIMATION);
        }

        // Runs after the database is set up, since updateFavoriteCount reads the favorites count
        // from it.
        updateFavoriteCount();
        checkMode();
        initWhatsNewDialog();
        initAds();
    }

    /**
     * Writes the favorites count from the database into the counter text.
     */
    private void updateFavoriteCount(){
        int count = db.getFavoritesCount();
        if( favoriteCountText != null ){
            favoriteCountText.setText( "" + count );
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DatabaseHelper.newInstance( this, null ).closeDatabase();
    }

    @Override
    public void onLikeAnimationEnd(boolean liked) {

        // An unliked item is removed from the favorites list, and the index is stepped back so
        // that next()'s increment lands correctly.
        if (isFavoriteModeEnabled()) {
            if( !liked ) {
                if (favoriteList != null) {
                    // Example: list [7, 9, 4] at index 1 (id 9), unliked: the list becomes [7, 4],
                    // the index drops to 0, and next() shows id 4 at index 1; if liked, the list
                    // is unchanged and the index goes 1, 0, 1, so id 9 is shown again.
                    int itemIdx = favoriteList.indexOf(getCurrentId());
                    if (itemIdx > -1) {
                        favoriteList.remove(itemIdx);

                    }
                }
            }
            // At -1 there is no card yet, so the index is left alone and next() moves it to 0.
            if( favoriteIndex >= 0 ){
                favoriteIndex--;
            }
            next(liked ? AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_UP : AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN);
        } else {
            next(liked ? AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_UP : AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adProvider != null && !adProvider.bannerAdIsShown()) {
            adProvider.loadBannerAd();
        }
        isActivityLive = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds because randomList is only assigned an ArrayList or a null from the
        // bundle in this class.
        outState.putIntegerArrayList( "random_list", (ArrayList<Integer>) randomList );
        outState.putBoolean( "favorite_mode_enabled", favoriteModeEnabled );
        outState.putInt( "favorite_index", favoriteIndex );
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag stops banner retries from being scheduled while the activity is not
        // visible.
        isActivityLive = false;
    }
    /**
     * Card transitions understood by openCard; NO_ANIMATION has no branch there and swaps the card
     * without custom animations.
     */
    private enum AnimationType {
        FLIP_ANIMATION,
        SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT,
        SLIDE_ANIMATION_FROM_LEFT_TO_RIGHT,
        SLIDE_ANIMATION_FROM_RIGHT_TO_UP,
        SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN,
        NO_ANIMATION,
    }
}
