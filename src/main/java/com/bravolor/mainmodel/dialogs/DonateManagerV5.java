/*
 * A full-screen dialog fragment that shows an HTML message, a close button and a button that
 * resets rewarded-video state through RewardedVideoHelper. It also runs a Google Play Billing
 * subscription flow. The billing client is built in onCreate, connected in onCreateDialog and
 * closed in onDestroy. Once setup finishes, one subscription product is queried and its details
 * are kept in subProductDetails. makeDonation launches the purchase from those stored details, so
 * the query must have returned first. Results come back to onPurchasesUpdated, which acknowledges
 * purchased items and shows an alert whose OK button notifies the host activity if it implements
 * Listener.
 */
package com.bravolor.mainmodel.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Ads.RewardedVideoHelper;
import com.bravolor.model.R;
import com.google.common.collect.ImmutableList;

import java.util.List;

import timber.log.Timber;

public class DonateManagerV5 extends DialogFragment implements View.OnClickListener, RewardedVideoHelper.Listener, PurchasesUpdatedListener {

    public static final String SKU_SUB_STANDARD_MONTHLY = "sub_stardard_monthly";
    public static final String SKU_SUB_STANDARD_ANNUAL = "sub_premium_annual";
    public static final String SKU_SUB_PREMIUM_MONTHLY = "sub_stardard_monthly";
    public static final String SKU_SUB_PREMIUM_ANNUAL = "sub_premium_annual";
    /**
     * Used as the tag for both Timber and android.util.Log output in this class.
     */
    public static String TAG = "hsnbilling";
    /**
     * Built in onCreate with this fragment as the purchases listener, and released in onDestroy.
     */
    private BillingClient billingClient;
    private View closeButton;
    private View consumeAll;
    Listener listener;
    /**
     * Null until the product details callback succeeds; makeDonation reads it.
     */
    ProductDetails subProductDetails;

    /**
     * Creates a new helper for the current context and calls reset on it; nothing else in the
     * fragment changes.
     */
    private void consumeAll() {
       new RewardedVideoHelper(getContext()).reset();
    }

    /**
     * Logs every offer and its pricing phases, then starts checkout with the first offer. It needs
     * subProductDetails to be set and to hold at least one subscription offer.
     */
    private void makeDonation() {
        Timber.v("size: "+subProductDetails.getSubscriptionOfferDetails().size());
        for(ProductDetails.SubscriptionOfferDetails sub: subProductDetails.getSubscriptionOfferDetails()) {
            Timber.v("Token: "+sub.getOfferToken());
            Timber.v("getPricingPhases: "+sub.getPricingPhases());
            Timber.v("getPricingPhaseList: "+sub.getPricingPhases().getPricingPhaseList().size());
            for (ProductDetails.PricingPhase ph: sub.getPricingPhases().getPricingPhaseList()) {
                Timber.v("info: "+ph.getBillingPeriod()+" : "+ph.getFormattedPrice());
            }
        }
        // A single product entry whose offer token comes from the offer at index 0.
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(subProductDetails)
                                .setOfferToken(subProductDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                .build()
                );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // This call only opens the Play purchase screen; the purchase outcome arrives later in
        // onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(getActivity(), billingFlowParams);
    }

    public static DonateManagerV5 newInstance() {
        return new DonateManagerV5();
    }

    /**
     * Shows an OK-only message from a string resource and runs onOkClicked on OK. If the fragment
     * is no longer attached (context is null), it returns without showing anything.
     */
    void alert(int msg, DialogInterface.OnClickListener onOkClicked) {
        Log.v(TAG, TAG + " : alert 1");

        if (getContext() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, onOkClicked);
        builder.create().show();
        Log.v(TAG, TAG + " : alert 2");
    }

    /**
     * Same as the resource variant but takes literal text, and OK only closes the alert.
     */
    void alert(String msg) {
        if (getContext() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    /**
     * Acts only on purchases in the PURCHASED state that are not yet acknowledged; pending
     * purchases and already acknowledged ones are left alone. The acknowledgement runs
     * asynchronously and its result is only logged.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Timber.tag(TAG).v(" : onAcknowledgePurchaseResponse:" + billingResult.getResponseCode() + " : " + billingResult.getDebugMessage());
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Compares against the ids of the views captured in onCreateDialog, so this relies on
        // onCreateDialog having run.
        if (v.getId() == closeButton.getId()) {
            getDialog().dismiss();
        }
        else
        if (v.getId() == consumeAll.getId()) {
            // The analytics event is logged before the reset runs.
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.DONATE_MANAGER, AnalyticHelper.ACTION.CONSUME, getContext());
            consumeAll();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this as the listener routes every purchase result to onPurchasesUpdated;
        // enablePendingPurchases lets the client accept purchases that complete later.
        billingClient = BillingClient.newBuilder(getContext()).setListener(this).enablePendingPurchases().build();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.donate_advanced_dialog_v5, null);
        consumeAll = dialogView.findViewById(R.id.consume);
        closeButton = dialogView.findViewById(R.id.button2);
        // The two-argument Html.fromHtml with a mode flag exists from API 24; older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TextView textView = ((TextView) dialogView.findViewById(R.id.dialog_body));
            textView.setText(Html.fromHtml(getString(R.string.donate_dialog_body_with_ads), Html.FROM_HTML_MODE_LEGACY));
        } else {
            TextView textView = ((TextView) dialogView.findViewById(R.id.dialog_body));
            textView.setText(Html.fromHtml(getString(R.string.donate_dialog_body_with_ads)));
        }
        consumeAll.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Connecting is asynchronous, so the product query is issued from inside the setup
        // callback rather than right after this call.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Timber.tag(TAG).v("onBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Timber.tag(TAG).v(" : onBillingSetupFinished1: " + billingResult.getDebugMessage() + " : " + billingResult.getResponseCode());

                Timber.tag(TAG).v("billing  continue 1");

                // Requests details for one product id, typed as a subscription.
                ImmutableList productList =
                        ImmutableList.of(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("test_sub")
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                        );
                Timber.tag(TAG).v("billing  continue 2");

                QueryProductDetailsParams queryProductDetailsParams = null;
                try {
                    queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(productList)
                                    .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The details arrive on a later callback; until then subProductDetails keeps its
                // previous value.
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> details) {
                        Timber.tag(TAG).v(TAG + " : onSkuDetailsResponse: " + billingResult.getDebugMessage() + " : " + billingResult.getResponseCode());
                        int responseCode = billingResult.getResponseCode();
                        // On any non-OK response, subProductDetails is left untouched.
                        if (responseCode != BillingClient.BillingResponseCode.OK)
                            return;

                        // A product without subscription offers would throw on the get(0) chain.
                        // The exception is caught and logged, and the loop stops at that product.
                        try {
                            for (ProductDetails p : details) {
                                Timber.v("sku: " + p.getProductId());
                                // Takes the formatted price of the first pricing phase of the
                                // first offer, and only logs it.
                                String price = p.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                Timber.v("sku: price: "+price);
                                if (p.getProductType().equals(BillingClient.ProductType.INAPP))
                                    p.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                else
                                    price = p.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                // Assigned on each pass, so with several products the last one in
                                // the response is kept.
                                subProductDetails = p;
                            }
                        } catch (Exception e) {
                            Timber.tag(TAG).v(e.getMessage());
                        }


                    }
                });

            }
        });


        // A plain Dialog instead of AlertDialog, so the inflated view fills the window without a
        // title bar and can be dismissed by touching outside.
        Dialog builder = new Dialog(getActivity());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(dialogView);
        builder.setCanceledOnTouchOutside(true);
        // Sizing the window to match the parent is done after setContentView, once the window has
        // content.
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return builder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the billing connection, so no billing callbacks reach this fragment after it is
        // destroyed.
        if (billingClient != null)
            billingClient.endConnection();
    }

    /**
     * The rewarded-ad callbacks are required by RewardedVideoHelper.Listener and do nothing here.
     */
    @Override
    public void onRewardedAdLoaded() {

    }

    @Override
    public void onRewarded() {

    }

    /**
     * With ITEM_ALREADY_OWNED, it shows the already-owned alert. With OK and a non-empty list, it
     * acknowledges each purchase, logs a success event and shows the success alert. Both alerts
     * call onPurchaseSucceed when OK is pressed. Any other code, or OK with a null or empty list,
     * produces no visible result.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        Timber.v("onPurchasesUpdated: " + responseCode + ":" + billingResult.getDebugMessage());
        if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            alert(R.string.activity_purchase_already_owned, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The host is notified only if it implements Listener; the listener field is
                    // not used here.
                    if (getActivity() != null && getActivity() instanceof Listener) {
                        ((Listener) getActivity()).onPurchaseSucceed();
                    }
                }
            });
        }
        else
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // A purchase was made
            if (list != null && list.size() > 0) {
                int messageId = R.string.donate_dialog_purchase_success;

                for (Purchase purchase : list) {
                    // The original JSON carries the purchase token, so only the products are logged
                    Log.v(TAG, TAG + " onPurchasesUpdated: " + purchase.getProducts());
                    // Acknowledgement is asynchronous, so the success alert below can appear
                    // before it completes.
                    handlePurchase(purchase);
                }

                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.DONATE_MANAGER, AnalyticHelper.ACTION.SUCCESS, getContext());

                alert(messageId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null && getActivity() instanceof Listener) {
                            ((Listener) getActivity()).onPurchaseSucceed();
                        }
                    }
                });
            }
        }
    }

    /**
     * Implemented by the host activity; the purchase-success paths above call onPurchaseSucceed.
     */
    public interface Listener {
        void onPurchaseSucceed();

        void onPurchaseCanceled();
    }
}
