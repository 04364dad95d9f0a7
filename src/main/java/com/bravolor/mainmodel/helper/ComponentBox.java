/*
 * Base for the activity-side component that fragments call into. It keeps premium and ad-removal
 * state, activity created and visible flags, description-view visibility and action-mode flags. It
 * declares the description and category operations that subclasses must implement; most other
 * operations are no-ops or return false, 0 or null until overridden. As a lifecycle observer it
 * calls onFragmentDialogVisibilityChange with true on create and false on destroy.
 */
package com.bravolor.mainmodel.helper;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.MyApplication;
import com.bravolor.mainmodel.ad.AdProvider;
import com.bravolor.mainmodel.billing.PremiumType;

import java.util.List;

import timber.log.Timber;

public abstract class ComponentBox extends ActivityConnection implements DefaultLifecycleObserver {
    boolean isEnabledMultiSelectActionMode = false;
    boolean isActionModeEnabled = false;
    boolean descriptionLayoutVisibility = false;
    public final int REQ_CODE_SPEECH_INPUT = 100;
    public boolean activityVisible;
    public boolean activityCreated = false;
    /**
     * Null means no premium; any non-null type counts as ads removed.
     */
    private PremiumType mPremiumType;
    private boolean mRemovedWithIAP = false;

    /**
     * Also writes the app-wide ad-removed flag. setAdsRemovedWithIAP writes the same flag, so
     * whichever of the two runs last decides MyApplication's value, while each keeps its own field
     * here.
     */
    public void setPremium(PremiumType premiumType) {
        MyApplication.setAdRemoved(premiumType != null);
        mPremiumType = premiumType;
    }

    /**
     * Returns the type itself, or null for a non-premium user, rather than a boolean.
     */
    public PremiumType isPremium() {
        return mPremiumType;
    }

    /**
     * Compares by reference against the Pro singleton; isStandardUser does the same with Standard.
     */
    public boolean isProUser() {
        return mPremiumType != null && mPremiumType == PremiumType.Pro.INSTANCE;
    }

    public boolean isStandardUser() {
        return mPremiumType != null && mPremiumType == PremiumType.Standard.INSTANCE;
    }

    public void activityCreated() {
        this.activityCreated = true;
    }

    public boolean isActivityCreated() {
        return activityCreated;
    }

    /**
     * Both Pro and Standard count as ad-free; the IAP flag is not consulted here.
     */
    public boolean isAdsRemoved() {
        return mPremiumType != null;
    }

    public void setAppBarExpanded(boolean expanded, boolean animated) {

    }

    /**
     * Together with activityResumed, this keeps activityVisible in step with the activity's pause
     * and resume calls.
     */
    public void activityPaused() {
        this.activityVisible = false;
    }

    public void restart()
    {

    }

    public void activityResumed() {
        this.activityVisible = true;
    }

    public boolean isActivityVisible() {
        return activityVisible;
    }

    public void loadInterstitialAd() {}

    public boolean isRewardedVideoAdLoaded() {
        return false;
    }

    public void requestInAppReview()
    {

    }

    public void showRewardedVideoAd() {}
    public void showInterstitialAdImmediately() {}

    public boolean showAppAds()
    {
        return false;
    }

    public abstract int getFragmentId();
    public abstract void gotoTab(int index);

    /**
     * Only records the flag; showing or hiding the view is left to subclasses.
     */
    public void setDescriptionViewVisibility(boolean visibility)
    {
        this.descriptionLayoutVisibility = visibility;
    }

    public abstract void showDescription(int categoryId);
    public abstract void showDescription(String text);
    public abstract void descriptionViewUpdateSize();
    public abstract boolean isDescriptionViewMaximized();
    public abstract void descriptionViewMinimize();
    public abstract void descriptionViewMaximize();

    public abstract void showDescriptionTransitionFragment(int categoryId);
    public void showDescriptionTransitionFragment(int categoryId, MainActivity.ANIMATION_TYPE animationType) {}
    public abstract void showCategoryItems(CategoryItem categoryItem);
    public void removeLastCategory(CategoryItem categoryItem) {}
    public void addCategory(CategoryItem categoryItem) {}

    public boolean getDescriptionViewVisibility()
    {
        return this.descriptionLayoutVisibility;
    }

    public int getCurrentPageId()
    {
        return 0;
    }

    public void sendProcess(Action action)
    {

    }

    public void setEnableActionMode(boolean condition)
    {
        this.isActionModeEnabled = condition;
    }

    public void setEnabledMultiSelectActionMode(boolean isEnabled) {
        this.isEnabledMultiSelectActionMode = isEnabled;
    }

    public void setResizeIconListener(ResizeIconListener listener) {}

    public void setAppTitle(int resId) {}
    public void setAppTitle(String title) {}

    /**
     * Defaults to null, and the same holds for getLastCategory, so callers must handle null unless
     * a subclass overrides them.
     */
    public List<CategoryItem> getCategories()
    {
        return null;
    }
    public CategoryItem getLastCategory()
    {
        return null;
    }
    public void removeLastCategory() {}

    /**
     * The inverse of the flag stored by setDescriptionViewVisibility.
     */
    public boolean isDescriptionViewHidden() {
        return !descriptionLayoutVisibility;
    }
    public abstract void hideDescriptionView(MainActivity.DescriptionAnimationListener listener, boolean fullVisible);
    public void showDescription(int categoryId, MainActivity.OnDescriptionShowListener listener) {}
    public abstract void forceHideDescriptionView(MainActivity.DescriptionAnimationListener listener);
    public abstract void hideDescriptionView(MainActivity.DescriptionAnimationListener listener);
    public void showDescription(int categoryId, int SortBy) {}
    public AdProvider getAdProvider() {
        return null;
    }

    public boolean isEnabledActionMode()
    {
        return this.isActionModeEnabled;
    }

    public boolean isEnabledMultiSelectActionMode() {
        return this.isEnabledMultiSelectActionMode;
    }

    public void pageTransactionCompleted() {}
    public void onFragmentDialogVisibilityChange(boolean onoff) {
        Timber.v("devon: onFragmentDialogVisibilityChange: ");
    }

    public FrameLayout getDialogFrameLayout() {
        return null;
    }

    public String getDialogFrameLayoutTag() {
        return null;
    }

    /**
     * Kept separate from mPremiumType, so isAdsRemoved is not affected by this call.
     */
    public void setAdsRemovedWithIAP(boolean adsRemovedWithIAP) {
        MyApplication.setAdRemoved(adsRemovedWithIAP);
        mRemovedWithIAP = adsRemovedWithIAP;
    }

    public boolean isAdsRemovedWithIAP() {
        return mRemovedWithIAP;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        onFragmentDialogVisibilityChange(true);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        onFragmentDialogVisibilityChange(false);
    }

    public interface ResizeIconListener
    {
        void onMinimize();
        void onMaximize();
    }
}
