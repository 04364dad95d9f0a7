/*
 * Shows a full-screen donation dialog that lists fixed in-app products and a rewarded-ad row, buys
 * products through the Play Billing library, and tracks which rows count as purchased. onCreate
 * builds the billing client with this fragment as its purchase listener. onCreateDialog inflates
 * the layout, binds each DonateItem to its views, registers the items in the static SkuRegistry,
 * restores saved state from Configuration, then connects to billing and queries prices. Clicks go
 * through onClick either to the billing flow or to the host activity's rewarded ad. Results return
 * in onPurchasesUpdated, which acknowledges purchases, marks the remove-ads row and alerts the
 * user.
 */
package com.bravolor.mainmodel.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Ads.RewardedVideoHelper;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.model.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener, rewarded-video listener and purchase-update listener, so
 * every callback lands in this one object and works on the shared SkuRegistry list.
 */
public class DonateManager extends DialogFragment implements
        View.OnClickListener,
        RewardedVideoHelper.Listener, PurchasesUpdatedListener {

    /**
     * These SKU strings are the product ids sent in the billing details query and also the
     * Configuration keys for each row's saved state and price; SKU_REWARD_AD is never queried and
     * only identifies the rewarded-ad row.
     */
    public static final String SKU_SMALL = "donate_small";
    public static final String SKU_MEDIUM = "donate_medium";
    public static final String SKU_REWARD_AD = "reward_ad";
    public static final String SKU_REMOVE_ADS = "remove_ads";
    public static final String SKU_LARGE = "donate_large";
    public static final String SKU_XL = "donate_xl";
    public static final String SKU_XXL = "donate_xxl";
    public static String TAG = "hsnbilling";
    Listener listener;
    /**
     * Created in onCreate, connected in onCreateDialog and ended in onDestroy; consume,
     * makeDonation and handlePurchase all call through it.
     */
    private BillingClient billingClient;

    /**
     * Both views are looked up in onCreateDialog, and onClick compares view ids against them, so
     * they must be set before any click arrives.
     */
    private View closeButton;
    private View consumeAll;

    /**
     * Consumes the item's purchase token asynchronously, which lets Play sell the same product
     * again; item.getPurchase() must be non-null, and the callback only logs, and only on an OK
     * response.
     */
    private void consume(DonateItem item) {

        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(item.getPurchase().getPurchaseToken())
                .build();
        // This local listener shadows the listener field for the rest of the method.
        ConsumeResponseListener listener = new ConsumeResponseListener() {

            @Override
            public void onConsumeResponse(@NonNull BillingResult result, String s) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.v(TAG, TAG + " : " + result.getDebugMessage());
                }
            }
        };
        billingClient.consumeAsync(params, listener);
    }

    /**
     * Never calls the billing client: it calls reset on a fresh RewardedVideoHelper, then removes
     * the saved state and price of every registered row and redraws them.
     */
    private void consumeAll() {
        RewardedVideoHelper helper = new RewardedVideoHelper(getContext());
        helper.reset();
        SkuRegistry.clearItemStates(getContext());
    }

    /**
     * Returns silently unless the item has SkuDetails with a non-empty sku and the fragment is
     * attached; SkuDetails are only set once the details query in onCreateDialog answers OK, so
     * taps before that do nothing. The launch result comes back through onPurchasesUpdated.
     */
    private void makeDonation(DonateItem item) {

        if (item == null || item.getSkuDetails() == null || DonateItem.getSku(item) == null || DonateItem.getSku(item).isEmpty()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(item.getSkuDetails()).build();
        billingClient.launchBillingFlow(this.getActivity(), flowParams);
    }

    public static DonateManager newInstance() {
        DonateManager m = new DonateManager();
        return m;
    }

    /**
     * Shows an OK-only dialog whose listener runs on OK; when the fragment is detached nothing is
     * shown, so the listener never runs.
     */
    void alert(int resId, DialogInterface.OnClickListener listener) {
        Log.v(TAG, TAG + " : alert 1");
        if (getContext() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(resId);
        builder.setPositiveButton(android.R.string.ok, listener);
        builder.create().show();
        Log.v(TAG, TAG + " : alert 2");
    }

    void alert(String message) {
        if (getContext() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    /**
     * Only purchases in PURCHASED state that are not yet acknowledged get acknowledged; pending
     * ones are left alone until a later update reports them completed, and the acknowledgement
     * result is only logged.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        Log.v(TAG, TAG + " : " + "onAcknowledgePurchaseResponse:" + billingResult.getResponseCode() + " : " + billingResult.getDebugMessage());
                    }
                });
            }
        }
    }

    /**
     * Dispatches by view id: close, consume-all, or else a search of the registry for rows whose
     * button has the clicked id.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == closeButton.getId()) {

            this.getDialog().dismiss();

        } else if (v.getId() == consumeAll.getId()) {
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.DONATE_MANAGER, AnalyticHelper.ACTION.CONSUME, getContext());

            consumeAll();
        } else {
            List<DonateItem> items = SkuRegistry.getItems();
            // The loop does not stop at the first match, so every row sharing the clicked id is
            // handled and logged, e.g. the small row logs "click_small".
            for (DonateItem item : items) {
                if (v.getId() != item.button.getId())
                    continue;

                // The rewarded row does not go through billing; the host activity must be a
                // ComponentBox, or the cast throws.
                if (item instanceof RewardAdItem) {
                    if (getActivity() != null)
                        ((ComponentBox) getActivity()).showRewardedVideoAd();
                } else
                    makeDonation(item);

                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.DONATE_MANAGER, "click_" + DonateItem.getLabel(item), getContext());
            }
        }
    }

    /**
     * The client is built here, before onCreateDialog uses it; with pending purchases enabled, a
     * purchase can arrive in PENDING state, which handlePurchase and containsCompletedPurchase
     * both skip.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billingClient = BillingClient.newBuilder(getContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.DONATE_MANAGER, AnalyticHelper.ACTION.LAUNCH, getContext());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Assumes the fragment is attached; getActivity() is dereferenced without a check.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent, so root layout params are not applied; the dialog size is set
        // explicitly near the end of this method.
        final View view = inflater.inflate(R.layout.donate_advanced_dialog_v2, null);

        consumeAll = view.findViewById(R.id.consume);

        closeButton = view.findViewById(R.id.button2);

        // The two-argument fromHtml exists from API 24; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            ((TextView) view.findViewById(R.id.dialog_body)).setText(
                    Html.fromHtml(getString(R.string.donate_dialog_body_with_ads), Html.FROM_HTML_MODE_LEGACY));
        } else {
            ((TextView) view.findViewById(R.id.dialog_body)).setText(
                    Html.fromHtml(getString(R.string.donate_dialog_body_with_ads)));
        }

        DonateItem smallDonate;
        DonateItem mediumDonate;
        DonateItem largeDonate;
        DonateItem xlDonate;
        DonateItem xxlDonate;
        DonateItem removeAds;
        RewardAdItem rewardAd;

        // Replaces the static list, dropping rows from any earlier dialog, so the registry holds
        // only this dialog's views.
        SkuRegistry.initItems();

        rewardAd = new RewardAdItem();
        smallDonate = new DonateItem(SKU_SMALL, "small");
        mediumDonate = new DonateItem(SKU_MEDIUM, "medium");
        largeDonate = new DonateItem(SKU_LARGE, "large");
        xlDonate = new DonateItem(SKU_XL, "xl");
        xxlDonate = new DonateItem(SKU_XXL, "xxl");
        removeAds = new DonateItem(SKU_REMOVE_ADS, "remove ads");

        // The rewarded row has no price, checkbox or remove-ad text, and the remove-ads row has no
        // remove-ad text; DonateItem methods null-check each view for this reason.
        rewardAd.button = view.findViewById(R.id.show_rewarded_ad);
        rewardAd.titleText = view.findViewById(R.id.show_rewarded_ad_text);
        rewardAd.image = view.findViewById(R.id.show_rewarded_ad_image);
        rewardAd.rewardAdText = getString(R.string.show_rewarded_ad);
        rewardAd.removeAdsNote = getString(R.string.donate_remove_ads_addition);

        smallDonate.button = view.findViewById(R.id.donate_button_small);
        smallDonate.titleText = view.findViewById(R.id.donate_button_small_text);
        smallDonate.removeAdText = view.findViewById(R.id.donate_button_small_remove_ad_text);
        smallDonate.priceText = view.findViewById(R.id.donate_small_price);
        smallDonate.checkbox = view.findViewById(R.id.donate_small_checkbox);
        smallDonate.image = view.findViewById(R.id.donate_button_small_image);

        mediumDonate.button = view.findViewById(R.id.donate_button_medium);
        mediumDonate.titleText = view.findViewById(R.id.donate_button_medium_text);
        mediumDonate.removeAdText = view.findViewById(R.id.donate_button_medium_remove_ad_text);
        mediumDonate.priceText = view.findViewById(R.id.donate_medium_price);
        mediumDonate.checkbox = view.findViewById(R.id.donate_medium_checkbox);
        mediumDonate.image = view.findViewById(R.id.donate_button_medium_image);

        largeDonate.button = view.findViewById(R.id.donate_button_large);
        largeDonate.titleText = view.findViewById(R.id.donate_button_large_text);
        largeDonate.removeAdText = view.findViewById(R.id.donate_button_large_remove_ad_text);
        largeDonate.priceText = view.findViewById(R.id.donate_large_price);
        largeDonate.checkbox = view.findViewById(R.id.donate_large_checkbox);
        largeDonate.image = view.findViewById(R.id.donate_button_large_image);

        xlDonate.button = view.findViewById(R.id.donate_button_xl);
        xlDonate.titleText = view.findViewById(R.id.donate_button_xl_text);
        xlDonate.removeAdText = view.findViewById(R.id.donate_button_xl_remove_ad_text);
        xlDonate.priceText = view.findViewById(R.id.donate_xl_price);
        xlDonate.checkbox = view.findViewById(R.id.donate_xl_checkbox);
        xlDonate.image = view.findViewById(R.id.donate_button_xl_image);

        xxlDonate.button = view.findViewById(R.id.donate_button_xxl);
        xxlDonate.titleText = view.findViewById(R.id.donate_button_xxl_text);
        xxlDonate.removeAdText = view.findViewById(R.id.donate_button_xxl_remove_ad_text);
        xxlDonate.priceText = view.findViewById(R.id.donate_xxl_price);
        xxlDonate.checkbox = view.findViewById(R.id.donate_xxl_checkbox);
        xxlDonate.image = view.findViewById(R.id.donate_button_xxl_image);

        removeAds.button = view.findViewById(R.id.button_remove_ads);
        removeAds.titleText = view.findViewById(R.id.button_remove_ads_text);
        removeAds.priceText = view.findViewById(R.id.remove_ads_price);
        removeAds.checkbox = view.findViewById(R.id.remove_ads_checkbox);
        removeAds.image = view.findViewById(R.id.button_remove_ads_image);

        // The rewarded row is registered only when Configuration allows it. It is shown when an ad
        // is loaded or ads are already removed. Unregistered, it stays out of the registry, so
        // lookups by SKU_REWARD_AD return a placeholder instead.
        if (Configuration.isSupportRemoveAdsWithReward(getActivity())) {
            SkuRegistry.addItem(rewardAd);
            boolean available = ((ComponentBox) getActivity()).isRewardedVideoAdLoaded();
            boolean isAdsRemoved = ((ComponentBox) getActivity()).isAdsRemoved();
            rewardAd.setButtonVisible(available || isAdsRemoved);
        } else {
            rewardAd.hideButton();
        }

        // Registration order is the order in which onClick, refreshItems and saveItemStates walk
        // the rows.
        SkuRegistry.addItem(smallDonate);
        SkuRegistry.addItem(mediumDonate);
        SkuRegistry.addItem(largeDonate);
        SkuRegistry.addItem(xlDonate);
        SkuRegistry.addItem(xxlDonate);
        SkuRegistry.addItem(removeAds);

        // Saved states are loaded before the first refresh, so stored prices and purchased marks
        // show before billing answers; RewardAdItem loads its state differently.
        SkuRegistry.loadItemStates(getContext());
        SkuRegistry.refreshItems();

        consumeAll.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Colors are set before the loop below applies them, and they only tint each row's image.
        smallDonate.color = Color.parseColor("#F38F19");
        mediumDonate.color = Color.parseColor("#43A047");
        largeDonate.color = Color.parseColor("#B36AE2");
        xlDonate.color = Color.parseColor("#EC5D57");
        xxlDonate.color = Color.parseColor("#51A7F9");
        removeAds.color = Color.GRAY;

        // Every registered row must have a button here, or setOnClickListener throws.
        for (DonateItem item : SkuRegistry.getItems()) {
            item.button.setOnClickListener(this);
            item.setColor(item.color);
        }

        // Connection is asynchronous; a disconnect is ignored here, and the query below only runs
        // inside the setup callback.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                Log.v(TAG, TAG + " : onBillingSetupFinished");

                // Only the six paid products are queried; the rewarded row has no billing product.
                List<String> skuList = new ArrayList<>();
                skuList.add(SKU_LARGE);
                skuList.add(SKU_MEDIUM);
                skuList.add(SKU_REMOVE_ADS);
                skuList.add(SKU_SMALL);
                skuList.add(SKU_XL);
                skuList.add(SKU_XXL);

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                // For each returned detail the row is looked up by sku; an sku with no row yields
                // the placeholder item, so its price lands nowhere visible. Prices and states are
                // then saved and redrawn.
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        Log.v(TAG, TAG + " : onSkuDetailsResponse: " + billingResult.getDebugMessage() + " : " + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                            return;
                        for (SkuDetails skuDetails : skuDetailsList) {
                            String sku = skuDetails.getSku();
                            String price = skuDetails.getPrice();
                            SkuRegistry.findItemBySku(sku).setPrice(price);
                            SkuRegistry.findItemBySku(sku).setSkuDetails2(skuDetails);
                        }

                        SkuRegistry.saveItemStates(getContext());
                        SkuRegistry.refreshItems();
                    }
                });

                // Runs right after the query is issued, without waiting for its callback: it sets
                // every row, including the rewarded one, to not purchased, saves those "0" states
                // and redraws.
                SkuRegistry.resetPurchases();
                SkuRegistry.saveItemStates(getContext());
                SkuRegistry.refreshItems();
            }
        });
        // A plain untitled Dialog sized to match the parent after its content is set, and
        // dismissed by touching outside.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    /**
     * Releases the billing connection opened in onCreateDialog when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (billingClient != null)
            billingClient.endConnection();
    }


    /**
     * Only ITEM_ALREADY_OWNED and an OK response with a non-empty list are handled; any other
     * code, such as a user cancel, is only logged.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + ":" + debugMessage);

        // The alert is shown first, and its OK tells the host activity of success if it implements
        // Listener. The remove-ads row is then marked only if the list holds a completed purchase,
        // whichever product it was.
        if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            int resId = R.string.activity_purchase_already_owned;
            alert(resId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getActivity() == null) return;
                    if (!(getActivity() instanceof Listener)) return;
                    ((Listener) getActivity()).onPurchaseSucceed();
                }
            });

            if (purchases == null) {
                return;
            }

            if (!containsCompletedPurchase(purchases)) {
                return;
            }

            SkuRegistry.findItemBySku(DonateManager.SKU_REMOVE_ADS).setPurchased(true);
            SkuRegistry.findItemBySku(DonateManager.SKU_REMOVE_ADS).showPurchased();
            SkuRegistry.refreshItems();
        } else if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
            // The message is chosen before this callback marks any row: with no row yet purchased,
            // hasAnyPurchase is false and donate_dialog_purchase_with_ads_success is used.
            int resId = SkuRegistry.hasAnyPurchase() ? R.string.donate_dialog_purchase_success : R.string.donate_dialog_purchase_with_ads_success;
            for (Purchase purchase : purchases) {
                Log.v(TAG, TAG + " onPurchasesUpdated: " + purchase.getOrderId());
                handlePurchase(purchase);
            }
            // When every purchase is still pending, this returns without analytics, row changes or
            // an alert.
            if (!containsCompletedPurchase(purchases)) {
                return;
            }
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.DONATE_MANAGER, AnalyticHelper.ACTION.SUCCESS, getContext());

            // A completed purchase of any product marks the remove-ads row, so a donation of any
            // size also shows ads removed; this state is not saved to Configuration here.
            SkuRegistry.findItemBySku(DonateManager.SKU_REMOVE_ADS).setPurchased(true);
            SkuRegistry.findItemBySku(DonateManager.SKU_REMOVE_ADS).showPurchased();
            SkuRegistry.refreshItems();
            alert(resId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getActivity() == null) return;
                    if (!(getActivity() instanceof Listener)) return;
                    ((Listener) getActivity()).onPurchaseSucceed();
                }
            });
        }
    }

    /**
     * True as soon as one non-null entry is PURCHASED, e.g. [PENDING, PURCHASED] gives true; an
     * empty list gives false.
     */
    private static boolean containsCompletedPurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRewarded() {
        // findItemBySku never returns null, so this check always passes; without a registered
        // rewarded row the placeholder is changed and nothing on screen moves.
        DonateItem item = SkuRegistry.findItemBySku(DonateManager.SKU_REWARD_AD);
        if (item != null) {
            item.setPurchased(true);
            // Once this row is purchased, hasAnyPurchase becomes true, so the refresh strikes
            // every row's remove-ad text and greys the rewarded row.
            SkuRegistry.refreshItems();
        }
    }

    @Override
    public void onRewardedAdLoaded() {
        // Without a registered rewarded row the lookup gives a placeholder with no button, so
        // nothing becomes visible.
        DonateItem item = SkuRegistry.findItemBySku(DonateManager.SKU_REWARD_AD);
        if (item != null) {
            item.setButtonVisible(true);
        }
    }

    /**
     * Implemented by the host activity; callers check with instanceof before calling
     * onPurchaseSucceed.
     */
    public interface Listener {
        void onPurchaseSucceed();

        void onPurchaseCanceled();
    }

    /**
     * Holds its rows in a static raw list shared by every DonateManager; every method assumes
     * initItems has already run, or the list is null.
     */
    abstract static class SkuRegistry {

        static List items;

        public static void addItem(DonateItem item) {
            items.add(item);
        }

        /**
         * ORs every row's flag without stopping early; an empty list gives false.
         */
        public static boolean hasAnyPurchase() {
            boolean hasPurchase = false;
            for (DonateItem item : (List<DonateItem>) items) {
                hasPurchase |= item.isPurchased();
            }
            return hasPurchase;
        }

        /**
         * Linear search by exact sku. A miss returns a new placeholder with empty sku and label
         * that is never added to the list, so changes made to it are lost.
         */
        public static DonateItem findItemBySku(String sku) {
            for (DonateItem item : (List<DonateItem>) items) {
                if (DonateItem.getSku(item).equals(sku))
                    return item;
            }

            return new DonateItem("", "");
        }

        public static void initItems() {
            items = new ArrayList<DonateItem>();
        }

        public static List<DonateItem> getItems() {
            return items;
        }

        /**
         * Skipped on a null context; each row reads its own state, and RewardAdItem overrides how.
         */
        public static void loadItemStates(Context context) {

            if (context == null) return;
            for (DonateItem item : (List<DonateItem>) items) {
                item.loadState(context);
            }
        }

        /**
         * Removes both keys of each row, e.g. "donate_small_state" and "donate_small", then marks
         * the row unpurchased and redraws.
         */
        public static void clearItemStates(Context context) {
            if (context == null) return;
            for (DonateItem item : (List<DonateItem>) items) {
                Configuration.removeString(context, DonateItem.getSku(item) + "_state");
                Configuration.removeString(context, DonateItem.getSku(item));
                item.setPurchased(false);
            }
            refreshItems();
        }

        /**
         * Changes flags in memory only; callers save with saveItemStates when the change should
         * persist.
         */
        public static void resetPurchases() {
            for (DonateItem item : (List<DonateItem>) items) {
                item.setPurchased(false);
            }
            refreshItems();
        }

        /**
         * Writes "1" or "0" under "<sku>_state" and the price under the bare sku, e.g. a purchased
         * remove-ads row stores "remove_ads_state" as "1".
         */
        public static void saveItemStates(Context context) {
            if (context == null) return;
            for (DonateItem item : (List<DonateItem>) items) {
                Configuration.putString(context, DonateItem.getSku(item) + "_state", item.isPurchased() ? "1" : "0");
                Configuration.putString(context, DonateItem.getSku(item), item.getPrice());
            }
        }

        /**
         * First each row redraws itself; then, if any row is purchased, every row, purchased or
         * not, gets its remove-ad text struck, and the rewarded row is shown as purchased.
         */
        public static void refreshItems() {
            for (DonateItem item : (List<DonateItem>) items) {
                item.refreshView();
            }

            if (SkuRegistry.hasAnyPurchase()) {
                for (DonateItem item : (List<DonateItem>) items) {
                    item.strikeRemoveAd();
                }
            }
        }
    }

    /**
     * Its purchased flag comes from RewardedVideoHelper rather than from Configuration, and
     * striking the remove-ad text marks the whole row as purchased.
     */
    static class RewardAdItem extends DonateItem {
        RewardAdItem() {
            super(SKU_REWARD_AD, "reward");
        }

        String rewardAdText;
        String removeAdsNote;

        @Override
        void strikeRemoveAd() {
            showPurchased();
        }

        /**
         * Needs titleText set, which onCreateDialog does before loadItemStates; no price is
         * loaded, so the row's price stays null.
         */
        @Override
        void loadState(Context context) {
            setPurchased(new RewardedVideoHelper(context).isAdsRemoved());
            titleText.setText(rewardAdText);
        }
    }

    /**
     * One product row: its views, sku, label, purchased flag, price and billing details. Any view
     * may be null, and every view method checks for that.
     */
    static class DonateItem {
        public View button;
        public ImageView image;
        TextView titleText;
        TextView priceText;
        TextView removeAdText;
        View checkbox;
        int color;
        private String sku;
        private String label;
        private boolean purchased;
        private SkuDetails skuDetails;
        private String price;
        private Purchase purchase;

        DonateItem(String sku, String label) {
            this.sku = sku;
            this.label = label;
            purchased = false;
        }

        static String getSku(DonateItem item) {
            return item.sku;
        }

        static String getLabel(DonateItem item) {
            return item.label;
        }

        /**
         * Dims the button to 30% opacity, strikes the title and remove-ad text, hides the price
         * and shows the checkbox, skipping any view that is null.
         */
        void showPurchased() {
            if (button != null)
                button.setAlpha((float) .3);
            if (titleText != null)
                titleText.setPaintFlags(titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (removeAdText != null)
                removeAdText.setPaintFlags(removeAdText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (priceText != null)
                priceText.setVisibility(View.GONE);
            if (checkbox != null)
                checkbox.setVisibility(View.VISIBLE);
        }

        /**
         * Strikes only the remove-ad line; rows without that view are left unchanged.
         */
        void strikeRemoveAd() {
            if (removeAdText != null) {
                removeAdText.setPaintFlags(removeAdText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        String getPrice() {
            return price;
        }

        public Purchase getPurchase() {
            return purchase;
        }

        SkuDetails getSkuDetails() {
            return skuDetails;
        }

        void hideButton() {
            if (button != null)
                button.setVisibility(View.GONE);
        }

        boolean isPurchased() {
            return purchased;
        }

        /**
         * A missing state key reads as "0", so the row is not purchased; a missing price reads as
         * an empty string.
         */
        void loadState(Context context) {
            setPurchased(Configuration.getString(context, sku + "_state", "0").equals("1"));
            setPrice(Configuration.getString(context, sku, ""));
        }

        void setColor(int color) {
            if (image != null)
                image.setColorFilter(color);
        }

        void setPrice(String price) {
            this.price = price;
        }

        void setPurchased(boolean b) {
            this.purchased = b;
        }

        void setSkuDetails2(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
        }

        /**
         * Hides with GONE, so the row also gives up its layout space.
         */
        void setButtonVisible(boolean available) {
            if (button != null)
                button.setVisibility(available ? View.VISIBLE : View.GONE);
        }

        /**
         * The not-purchased branch only sets the price text and hides the checkbox; it does not
         * reverse the dimming, strike-through or hidden price set by showPurchased.
         */
        void refreshView() {
            if (purchased) {
                showPurchased();
            } else {
                if (priceText != null)
                    priceText.setText(price);
                if (checkbox != null)
                    checkbox.setVisibility(View.GONE);
            }

        }
    }
}
