/*
 * Runs a full-screen subscription dialog on the Play Billing library, showing a standard and a pro
 * plan plus a card for older one-time purchases. Creating the dialog builds the billing client and
 * connects. Once setup finishes, one IO coroutine loads product details for both product lists,
 * fills in prices and trial text, then queries owned purchases. Purchases are kept in purchaseSet,
 * acknowledged, and then read by updateState to mark the current plan. Clicks on the plan cards
 * either start a billing flow or, if the other plan is already owned, send the user to the Play
 * subscription page to cancel it first.
 */
package com.bravolor.mainmodel.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.bravolor.mainmodel.MainActivity
import com.bravolor.model.R
import com.bravolor.model.databinding.DonateAdvancedDialogV5OnlySubsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DonateManagerV5KtOnlySubs : DialogFragment(), PurchasesUpdatedListener, BillingClientStateListener, View.OnClickListener {

    /**
     * Null until startBillingServiceConnection runs; every call goes through ?., so earlier calls
     * do nothing and the suspend queries return null.
     */
    private var billingClient: BillingClient? = null
    private var binding: DonateAdvancedDialogV5OnlySubsBinding? = null

    /**
     * Product details keyed by product id, filled by querySkuDetailsAsync and read for prices,
     * trials, purchases and the acknowledge check.
     */
    private val skusWithSkuDetails = mutableMapOf<String, ProductDetails>()
    /**
     * Owned purchases in the PURCHASED state, rebuilt by queryPurchases and added to by
     * onPurchasesUpdated; updateState and the run*Subscription methods match on each purchase's
     * first product id.
     */
    private val purchaseSet = mutableSetOf<Purchase>()

    val SKU_SMALL = "donate_small"
    val SKU_MEDIUM = "donate_medium"
    val SKU_LARGE = "donate_large"
    val SKU_XL = "donate_xl"
    val SKU_XXL = "donate_xxl"
    val SKU_REMOVE_ADS = "remove_ads"
    val SKU_STANDARD = "sub_standard"
    val SKU_PRO = "sub_pro"

    /**
     * Property initializers run top to bottom, so these lists must stay below the SKU_ fields they
     * read, or they would see those fields unset.
     */
    private val INAPP_SKUS = listOf(
        QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_SMALL)
            .setProductType(BillingClient.ProductType.INAPP).build(),
        QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_MEDIUM)
            .setProductType(BillingClient.ProductType.INAPP).build(),
        QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_LARGE)
            .setProductType(BillingClient.ProductType.INAPP).build(),
        QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_XL)
            .setProductType(BillingClient.ProductType.INAPP).build(),
        QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_XXL)
            .setProductType(BillingClient.ProductType.INAPP).build(),
        QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_REMOVE_ADS)
            .setProductType(BillingClient.ProductType.INAPP).build()
    )

    private val SUBS_SKUS = listOf(
        QueryProductDetailsParams.Product.newBuilder().setProductId("test_sub")
            .setProductType(BillingClient.ProductType.SUBS).build(),
        QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_STANDARD)
            .setProductType(BillingClient.ProductType.SUBS).build(),
        QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_PRO)
            .setProductType(BillingClient.ProductType.SUBS).build()
    )


    /**
     * Suspends on the billing library's acknowledgePurchase extension; a null result means there
     * is no client, and a non-OK code is only logged, never retried.
     */
    private suspend fun acknowledge(purchaseToken: String) {
        Timber.v("acknowledge: $purchaseToken")

        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        val result = billingClient?.acknowledgePurchase(acknowledgePurchaseParams)

        if (null != result) {
            Timber.v("acknowledgePurchase: ${result.responseCode}")
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Timber.v("BillingClient: Failed to acknowledge purchase $result")
            }
        }
    }

    /**
     * Needs the details of the purchase's first product to be loaded, so querySkuDetailsAsync must
     * run before this; otherwise it returns without acknowledging. Already acknowledged purchases
     * are skipped.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase) {
        Timber.v("acknowledgePurchase...")

        if (skusWithSkuDetails[purchase.products[0]] == null) {
            Timber.v("BillingClient: Could not find SkuDetails to acknowledge purchase")
            return
        }
        if (!purchase.isAcknowledged) {
            val purchaseToken = purchase.purchaseToken
            acknowledge(purchaseToken)
        }
    }

    private fun close() {
        this.dismiss()
    }

    /**
     * Starts the connection with this fragment as listener, so the result arrives in
     * onBillingSetupFinished or onBillingServiceDisconnected.
     */
    private fun connectToBillingService() {
        Timber.v("connectToBillingService: isReady:%s", billingClient?.isReady)
        billingClient?.startConnection(this)
    }

    /**
     * Returns the formatted price and readable period of the first pricing phase of the offer
     * whose first phase costs most. For example, with a base offer whose first phase is 4990000
     * micros over P1M and a trial offer starting at 0 over P1W, the base offer wins and the result
     * is its formatted price with "1 month". Returns null if the product is not loaded or has no
     * subscription offers.
     */
    private suspend fun getDetails(sku: String): Pair<String?, String>? {
        skusWithSkuDetails[sku]?.let {
            val offer = it.subscriptionOfferDetails?.maxByOrNull { details ->
                details.pricingPhases.pricingPhaseList.first()?.priceAmountMicros ?: 0L
            } ?: return null

            val formatedPrice = offer.pricingPhases?.pricingPhaseList?.first()?.formattedPrice
            val billingPeriod = offer.pricingPhases?.pricingPhaseList?.first()?.billingPeriod ?: "P1M"
            val billingPeriodString = getFriendlyBillingPeriod(billingPeriod)

            return Pair(formatedPrice, billingPeriodString)
        }
        return null
    }

    /**
     * Picks the first offer whose opening phase costs 0 micros and returns that phase's period as
     * text, e.g. P1W gives the week string; null when no offer opens free or the product is not
     * loaded.
     */
    private suspend fun getFreeTrialDetails(sku: String): String? {
        skusWithSkuDetails[sku]?.let {
            val offer = it.subscriptionOfferDetails?.firstOrNull { details ->
                details.pricingPhases.pricingPhaseList.first()?.priceAmountMicros == 0L
            } ?: return null

            val billingPeriod = offer.pricingPhases?.pricingPhaseList?.first()?.billingPeriod ?: "P1M"
            return getFriendlyBillingPeriod(billingPeriod)
        }
        return null
    }

    /**
     * Reads an ISO 8601 duration as "P", one digit and one unit letter: index 1 is the count and
     * index 2 the unit, so "P3M" gives "3 months". Unknown units fall back to the month string,
     * and a detached fragment returns "".
     */
    private fun getFriendlyBillingPeriod(billingPeriod: String): String {
        val periodLength = billingPeriod[2]
        val periodValue = billingPeriod[1]
        return context?.let { context ->
            when (periodLength) {
                'M' -> {
                    when (periodValue) {
                        '1' -> "$periodValue ${context.getString(R.string.month)}"
                        else -> "$periodValue ${context.getString(R.string.months)}"
                    }
                }
                'W' -> context.getString(R.string.week)
                'Y' -> context.getString(R.string.year)
                'D' -> {
                    when (periodValue) {
                        '1' -> " $periodValue ${context.getString(R.string.day)}"
                        else -> "$periodValue ${context.getString(R.string.days)}"
                    }
                }
                else -> context.getString(R.string.month)
            }
        } ?: ""
    }

    /**
     * Walks every pricing phase of every offer and keeps the offer holding the lowest
     * priceAmountMicros, keeping the first on ties. An offer whose trial phase is 0 therefore
     * beats a plain offer at the same later price. An empty list returns "".
     */
    private fun leastPricedOfferToken(offerDetails: List<ProductDetails.SubscriptionOfferDetails>): String {
        var offerToken = ""
        var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
        var lowestPrice = Int.MAX_VALUE

        if (offerDetails.isNotEmpty()) {
            for (offer in offerDetails) {
                for (price in offer.pricingPhases.pricingPhaseList) {
                    if (price.priceAmountMicros < lowestPrice) {
                        lowestPrice = price.priceAmountMicros.toInt()
                        leastPricedOffer = offer
                        offerToken = leastPricedOffer.offerToken
                    }
                }
            }
        }
        return offerToken
    }

    /**
     * Opens the Play subscription page for this product and package; if no activity can handle the
     * intent, the stack trace is printed and nothing else happens.
     */
    private fun openSubscriptionManager(sku: String) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=${requireContext().packageName}")
                )
            )
        } catch (anf: ActivityNotFoundException) {
            anf.printStackTrace()
        }
    }

    /**
     * Only PURCHASED purchases are kept and acknowledged; pending ones are left out of
     * purchaseSet, so they never mark a plan as current.
     */
    private suspend fun processPurchases(purchases: Set<Purchase>) {
        purchases.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                purchaseSet.add(purchase)
                Timber.v("processPurchases 1: ${purchase}")
                Timber.v("processPurchases 2: ${purchase.products}")
                acknowledgePurchase(purchase)
            }
        }
    }

    /**
     * Subscriptions need an offer token, so the cheapest offer from leastPricedOfferToken is sent;
     * the outcome of the flow comes back through onPurchasesUpdated.
     */
    private fun purchase(productDetails: ProductDetails) {
        Timber.v("offer size: ${productDetails.subscriptionOfferDetails?.size}")
        val offerToken = productDetails.subscriptionOfferDetails?.let { leastPricedOfferToken(it) } ?: ""
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        val billingResult = billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)

        if (billingResult != null && billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e("BillingClient", "Failed to launch billing flow $billingResult")
        }

    }

    /**
     * One-time products carry no offer token, so the product details are passed alone.
     */
    private fun purchaseInApp(productDetails: ProductDetails) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        val billingResult = billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)

        if (billingResult != null && billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e("BillingClient", "Failed to launch billing flow $billingResult")
        }
    }

    /**
     * Clears purchaseSet first so cancelled or refunded items drop out, then merges subscription
     * and in-app purchases into a local set before processing and redrawing.
     */
    private suspend fun queryPurchases() {
        val purchasesSet = HashSet<Purchase>()
        purchaseSet.clear()
        // Query subscription purchases
        val subResult =
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        // Query in-app (managed product) purchases
        val inAppResult =
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )

        // Collect the purchases of both queries
        if (subResult != null) {
            purchasesSet.addAll(subResult.purchasesList)
        }
        if (inAppResult != null) {
            purchasesSet.addAll(inAppResult.purchasesList)
        }

        Timber.v("queryPurchases: ${purchasesSet.size}")
        processPurchases(purchasesSet)
        // Runs after processPurchases, so the UI is drawn from the rebuilt purchaseSet.
        updateState()
    }

    /**
     * Adds each returned product to skusWithSkuDetails under its product id; on a non-OK code or
     * null result the map keeps what it already had.
     */
    private suspend fun querySkuDetailsAsync(skuList: List<QueryProductDetailsParams.Product>) {
        Timber.v("querySkuDetailsAsync calling....")

        val queryDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(skuList)
            .build()

        val skuDetailsResult = billingClient?.queryProductDetails(queryDetailsParams)

        if (skuDetailsResult?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
            // Process the result.
            // Gets the list of SkuDetails and puts them with SKUs in a hashmap
            val skuDetailsList = skuDetailsResult.productDetailsList
            skuDetailsList?.forEach {
                // Iterates the offers without acting on them.
                it.subscriptionOfferDetails?.forEach { pp ->

                }
                Timber.v("querySkuDetailsAsync: ${it.productId} : ${it.title} : ${it.name}")
                skusWithSkuDetails[it.productId] = it
            }
        }
    }

    private fun runOldPurchase() {
    }

    /**
     * If standard is already owned, shows a dialog whose OK opens the subscription page for
     * standard instead of buying, so two plans are not held at once. Otherwise buys pro, or does
     * nothing if pro details are not loaded yet.
     */
    private fun runProSubscription() {
        val standardPurchase = purchaseSet.firstOrNull { it.products[0] == SKU_STANDARD }
        if (standardPurchase != null) {
            context?.let {
                val materialAlertDialogBuilder = MaterialAlertDialogBuilder(it)
                materialAlertDialogBuilder.setMessage(getString(R.string.cancel_current_plan_then_subscribe_new_plan, "STANDARD"))
                materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null)
                materialAlertDialogBuilder.setPositiveButton(android.R.string.ok) { _, _ ->
                    openSubscriptionManager(SKU_STANDARD)
                }
                materialAlertDialogBuilder.create().show()
            }
            return
        }

        val productDetail = skusWithSkuDetails[SKU_PRO] ?: return
        purchase(productDetail)
    }

    /**
     * Mirror of runProSubscription: an owned pro plan leads to the cancel dialog for pro,
     * otherwise the standard plan is bought when its details are loaded.
     */
    private fun runStandardSubscription() {
        val proPurchase = purchaseSet.firstOrNull { it.products[0] == SKU_PRO }
        if (proPurchase != null) {
            context?.let {
                val materialAlertDialogBuilder = MaterialAlertDialogBuilder(it)
                materialAlertDialogBuilder.setMessage(getString(R.string.cancel_current_plan_then_subscribe_new_plan, "PRO"))
                materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null)
                materialAlertDialogBuilder.setPositiveButton(android.R.string.ok) { _, _ ->
                    openSubscriptionManager(SKU_PRO)
                }
                materialAlertDialogBuilder.create().show()
            }
            return
        }

        val productDetail = skusWithSkuDetails[SKU_STANDARD] ?: return
        purchase(productDetail)

    }

    /**
     * Pending purchases are enabled before build; the connection is started right after the client
     * exists.
     */
    private fun startBillingServiceConnection() {
        Timber.v("startBillingServiceConnection")
        billingClient =
            BillingClient.newBuilder(requireContext())
                .setListener(this)
                .enablePendingPurchases()
                .build()
        connectToBillingService()
    }

    /**
     * Runs on the main thread because it writes to views; price labels read "price/period", and
     * they stay as they were when getDetails returns null.
     */
    private suspend fun updateDetails() {
        // Views are updated on the main thread
        withContext(Dispatchers.Main) {
            val standardPlanDetails = getDetails(SKU_STANDARD)
            val proPlanDetails = getDetails(SKU_PRO)

            standardPlanDetails?.let {
                binding?.standardPlanPrice?.text = "${it.first}/${it.second}"
            }
            proPlanDetails?.let {
                binding?.proPlanPrice?.text = "${it.first}/${it.second}"
            }

            // Each trial block is wrapped on its own so a failure while formatting one plan does
            // not stop the other from updating.
            try {
                val standardPlanFreeTrial = getFreeTrialDetails(SKU_STANDARD)
                if (standardPlanFreeTrial != null) {
                    // The trial strings take the trial period plus the regular price and period;
                    // Html.fromHtml renders the markup in those resources.
                    binding?.standardPlanFreeTrial1?.text = Html.fromHtml(getString(R.string.sub_free_trial_text_1, standardPlanFreeTrial, standardPlanDetails?.first, standardPlanDetails?.second))
                    binding?.standardPlanFreeTrial2?.text = Html.fromHtml(getString(R.string.sub_free_trial_text_2, standardPlanDetails?.first, standardPlanDetails?.second))
                    binding?.standardPlanFreeTrial1?.visibility = View.VISIBLE
                    binding?.standardPlanFreeTrial2?.visibility = View.VISIBLE
                } else {
                    binding?.standardPlanFreeTrial1?.visibility = View.GONE
                    binding?.standardPlanFreeTrial2?.visibility = View.GONE
                }
            } catch (_: Exception) {

            }
            try {
                val proPlanFreeTrial = getFreeTrialDetails(SKU_PRO)
                if (proPlanFreeTrial != null) {
                    binding?.proPlanFreeTrial1?.text = Html.fromHtml(getString(R.string.sub_free_trial_text_1, proPlanFreeTrial, proPlanDetails?.first, proPlanDetails?.second))
                    binding?.proPlanFreeTrial2?.text = Html.fromHtml(getString(R.string.sub_free_trial_text_2, proPlanDetails?.first, proPlanDetails?.second))
                    binding?.proPlanFreeTrial1?.visibility = View.VISIBLE
                    binding?.proPlanFreeTrial2?.visibility = View.VISIBLE
                } else {
                    binding?.proPlanFreeTrial1?.visibility = View.GONE
                    binding?.proPlanFreeTrial2?.visibility = View.GONE
                }
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Launches on a fresh main-thread scope and returns the Job, which callers do not wait on. Pro
     * is checked before standard, and either one sets planFound.
     */
    private fun updateState(): Job = CoroutineScope(Dispatchers.Main).launch {
        Timber.v("Update state")
        // Reset plans state as the checks below won't find the info after restore or cancellation of subscription
        binding?.standardPlanLayout?.setBackgroundColor(Color.TRANSPARENT)
        binding?.proPlanLayout?.setBackgroundColor(Color.TRANSPARENT)

        var planFound = false

        val proPlanPurchase = purchaseSet.firstOrNull { s -> s.products[0] == SKU_PRO }
        if (proPlanPurchase != null) {
            // If pro subscription found, update rest details
            context?.let {
                binding?.proPlanLayout?.setBackgroundColor(ContextCompat.getColor(it, R.color.current_plan_background))
                binding?.proPlanButton?.visibility = View.GONE
                binding?.proPlanText?.visibility = View.VISIBLE
                planFound = true
            }
        }

        val standardPlanPurchase = purchaseSet.firstOrNull { s -> s.products[0] == SKU_STANDARD }
        if (standardPlanPurchase != null) {
            // If standard subscription found, update rest details
            context?.let {
                binding?.standardPlanLayout?.setBackgroundColor(ContextCompat.getColor(it, R.color.current_plan_background))
                binding?.standardPlanButton?.visibility = View.GONE
                binding?.standardPlanText?.visibility = View.VISIBLE
                planFound = true
            }
        }

        // Any of the six one-time products shows the old purchase card; its text is hidden when a
        // subscription plan was also found.
        val inApp = purchaseSet.firstOrNull { s ->
            s.products[0] in listOf(SKU_SMALL, SKU_MEDIUM, SKU_LARGE, SKU_XL, SKU_XXL, SKU_REMOVE_ADS)
        }
        if (inApp != null) {
            binding?.oldPlanText?.visibility = if (planFound) View.GONE else View.VISIBLE
            binding?.oldPlanCardView?.visibility = View.VISIBLE
        } else {
            binding?.oldPlanCardView?.visibility = View.GONE
        }

        purchaseSet.forEach { purchase -> Timber.v(purchase.products.toString()) }
    }

    fun consume(productDetails: ProductDetails) {
    }

    /**
     * Reconnects at once, each time, with no delay or limit on attempts.
     */
    override fun onBillingServiceDisconnected() {
        connectToBillingService()
    }

    /**
     * A non-OK setup shows the debug message as a toast; the refresh below is launched either way.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.v("onBillingSetupFinished: $responseCode - $debugMessage")
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            context?.let { Toast.makeText(it, debugMessage, Toast.LENGTH_LONG).show() }
        }

        // Refresh, parse products and update details
        CoroutineScope(Dispatchers.IO).launch {
            querySkuDetailsAsync(INAPP_SKUS)
            querySkuDetailsAsync(SUBS_SKUS)
            updateDetails()
            queryPurchases()
        }

    }

    /**
     * Card clicks route to the plan actions; button2 dismisses the dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.standard_plan_card_view -> {
                runStandardSubscription()
            }
            R.id.pro_plan_card_view -> {
                runProSubscription()
            }
            R.id.old_plan_card_view -> {
                runOldPurchase()
            }
            R.id.button2 -> {
                close()
            }
        }
    }

    companion object {
        /**
         * Plain constructor with no arguments, so nothing needs saving across recreation.
         */
        fun newInstance(): DonateManagerV5KtOnlySubs {
            return DonateManagerV5KtOnlySubs()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("DICTAMPSUB")
    }

    /**
     * Inflates the layout with this fragment as the click listener for the cards and button2,
     * builds an untitled dialog filling the window, and starts billing, so each new dialog
     * connects again.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        binding = DonateAdvancedDialogV5OnlySubsBinding.inflate(requireActivity().layoutInflater).apply {
            proPlanCardView.setOnClickListener(this@DonateManagerV5KtOnlySubs)
            standardPlanCardView.setOnClickListener(this@DonateManagerV5KtOnlySubs)
            oldPlanCardView.setOnClickListener(this@DonateManagerV5KtOnlySubs)
            button2.setOnClickListener(this@DonateManagerV5KtOnlySubs)
        }

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The binding was just assigned above, so it is not null here.
        dialog.setContentView(binding!!.root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        startBillingServiceConnection()
        return dialog
    }

    /**
     * OK processes the returned purchases, redraws, then asks for a restart; ITEM_ALREADY_OWNED
     * reloads purchases from the store; a disconnect reconnects. Other codes, such as a user
     * cancel, are ignored.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Converted to a set to match processPurchases; these purchases are added
                        // to purchaseSet without clearing it.
                        processPurchases(it.toSet())
                        updateState()
                        // The restart dialog is shown on the main thread; updateState is not
                        // awaited, so the two run independently.
                        CoroutineScope(Dispatchers.Main).launch {
                            context?.let {
                                val materialAlertDialogBuilder = MaterialAlertDialogBuilder(it)
                                materialAlertDialogBuilder.setMessage(R.string.application_should_be_restarted_for_the_changes_to_take_effect)
                                materialAlertDialogBuilder.setPositiveButton(android.R.string.ok) { _, _ -> restartMainActivity(it) }
                                materialAlertDialogBuilder.create().show()
                            }
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                CoroutineScope(Dispatchers.IO).launch { queryPurchases() }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToBillingService()
            }
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the task and starts MainActivity as its new root.
     */
    private fun restartMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
