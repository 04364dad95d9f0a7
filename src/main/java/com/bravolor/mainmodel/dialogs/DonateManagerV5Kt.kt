/*
 * Shows a full-screen donation and subscription dialog that works through the Play Billing
 * library. When the dialog is created, it builds a billing client and connects. Once setup
 * finishes, a background coroutine loads product details for the in-app and subscription ids into
 * a shared map, writes prices into the layout, and then loads owned purchases. Purchases in the
 * PURCHASED state go into a shared set, which decides how each plan and donation button is shown;
 * each one is also acknowledged when its product details are known. Clicks are routed by view id
 * to one-time purchases, to subscription purchases, or to a prompt to manage an existing plan, and
 * new purchases come back through the purchase listener.
 */
package com.bravolor.mainmodel.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.bravolor.model.R
import com.bravolor.model.databinding.DonateAdvancedDialogV5OnlySubsBinding as DonateAdvancedDialogV5Binding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Acts as its own purchase listener, billing-connection listener and click listener, so one
 * instance receives every callback that the billing client and the layout raise.
 */
class DonateManagerV5Kt : DialogFragment(),
    PurchasesUpdatedListener,
    BillingClientStateListener,
    View.OnClickListener {
    /**
     * Created in startBillingServiceConnection when the dialog is built; it stays null before
     * that, and every use goes through a safe call.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set in onCreateDialog. Every view access goes through a safe call, so UI updates that run
     * late do nothing once the binding is null.
     */
    private var binding: DonateAdvancedDialogV5Binding? = null
    /**
     * Product details keyed by product id, filled only by querySkuDetailsAsync. Donate, purchase,
     * price display and acknowledgement all look ids up here, so each of them does nothing for an
     * id whose details have not loaded yet.
     */
    private val skusWithSkuDetails: MutableMap<String, ProductDetails> = mutableMapOf()
    /**
     * Purchases in the PURCHASED state, added by processPurchases and emptied at the start of
     * queryPurchases. updateState, consume and the plan-switch checks all match entries against it
     * by their first product id.
     */
    private val purchaseSet: MutableSet<Purchase> = mutableSetOf()

    val SKU_SMALL = "donate_small"

    val SKU_MEDIUM = "donate_medium"

    val SKU_LARGE = "donate_large"

    val SKU_XL = "donate_xl"

    val SKU_XXL = "donate_xxl"

    val SKU_REMOVE_ADS = "remove_ads"

    val SKU_STANDARD = "sub_standard"

    val SKU_PRO = "sub_pro"

    /**
     * Declared after the SKU_* properties on purpose, because Kotlin runs property initializers in
     * declaration order; placed above them, the ids read here would not be set yet.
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
            .setProductType(BillingClient.ProductType.INAPP).build(),
    )

    /**
     * Subscription ids sent in one details query. The literal id in the first entry is requested
     * and stored in the details map along with the two named plans.
     */
    private val SUBS_SKUS = listOf(

        QueryProductDetailsParams.Product.newBuilder().setProductId("test_sub")
            .setProductType(BillingClient.ProductType.SUBS).build(),

        QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_STANDARD)
            .setProductType(BillingClient.ProductType.SUBS).build(),

        QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_PRO)
            .setProductType(BillingClient.ProductType.SUBS).build(),
    )

    /**
     * Timber.tag applies only to the next log call on the current thread, so this sets no lasting
     * tag for the class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("APPSUB")
    }

    /**
     * Inflates the layout, routes all ten clickable views to onClick, and builds a title-less
     * dialog sized to fill the window. Billing starts only after the views exist, because the
     * setup callback chain writes into the binding.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DonateAdvancedDialogV5Binding.inflate(requireActivity().layoutInflater)
        binding?.proPlanCardView?.setOnClickListener(this)
        binding?.standardPlanCardView?.setOnClickListener(this)
        binding?.oldPlanCardView?.setOnClickListener(this)
        binding?.button2?.setOnClickListener(this)
        binding?.donateButtonSmall?.setOnClickListener(this)
        binding?.donateButtonMedium?.setOnClickListener(this)
        binding?.donateButtonLarge?.setOnClickListener(this)
        binding?.donateButtonXl?.setOnClickListener(this)
        binding?.donateButtonXxl?.setOnClickListener(this)
        binding?.buttonRemoveAds?.setOnClickListener(this)
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The binding was assigned a few lines above, so the non-null assertion holds here.
        dialog.setContentView(binding?.root!!)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        startBillingServiceConnection()
        return dialog
    }

    /**
     * The view with id button2 calls this through onClick.
     */
    private fun close() {

        this.dismiss()
    }

    /**
     * Reuses the existing client; it is called both for the first connection and for reconnects
     * after a disconnect.
     */
    private fun connectToBillingService() {
        Timber.v("connectToBillingService: isReady:%s", billingClient?.isReady)
        billingClient?.startConnection(this)
    }


    /**
     * Finds the first held purchase whose first product id matches the given details and consumes
     * it by its token. It does nothing if no purchase matches or the client is null, and the
     * result is only logged; purchaseSet is left unchanged.
     */
    fun consume(productDetails: ProductDetails) {
        val purchase = purchaseSet.firstOrNull { it.products[0] == productDetails.productId }
        purchase?.let {
            val consumeParams =
                ConsumeParams.newBuilder()
                    .setPurchaseToken(it.purchaseToken)
                    .build()
            if (billingClient != null) {
                billingClient!!.consumeAsync(consumeParams) { billingResult, sd ->
                    Timber.v("Consume: $billingResult - $sd")
                }
            }
        }
    }

    /**
     * Starts a one-time purchase only once details for the id are loaded; a click made before then
     * does nothing.
     */
    private fun donate(sku: String) {
        skusWithSkuDetails[sku]?.let { skuDetails ->
            purchaseInApp(skuDetails)

        }
    }


    /**
     * Returns the formatted price and readable period of the offer whose first pricing phase costs
     * the most. Example: offers whose first phases are 0 and 4,990,000 micros give the
     * 4,990,000-micro offer, so a free-trial offer is not shown as the plan price. It returns null
     * when details are missing or the product has no subscription offers; a missing period falls
     * back to "P1M".
     */
    private suspend fun getDetails(sku: String): Pair<String?, String>? {
        val productDetails = skusWithSkuDetails[sku]
        return productDetails?.let {
            val suit = it.subscriptionOfferDetails?.maxByOrNull {
                it.pricingPhases.pricingPhaseList.first()?.priceAmountMicros ?: 0L
            }

            if (suit != null) {
                val pricePerMonth = suit.pricingPhases?.pricingPhaseList?.first()?.formattedPrice
                val billingPeriod =
                    suit.pricingPhases?.pricingPhaseList?.first()?.billingPeriod ?: "P1M"
                val friendlyPeriod = getFriendlyBillingPeriod(billingPeriod)
                return Pair(pricePerMonth, friendlyPeriod)

            } else return null
        }
    }

    /**
     * Finds the first offer whose first pricing phase costs 0 micros and returns that phase's
     * readable period, for example "P1W" becomes the week string. A missing price counts as 1, so
     * it is never mistaken for free. It returns null when no such offer exists or details are
     * missing.
     */
    private suspend fun getFreeTrialDetails(sku: String): String? {
        val productDetails = skusWithSkuDetails[sku]
        return productDetails?.let {
            val suit = it.subscriptionOfferDetails?.find {
                (it.pricingPhases.pricingPhaseList.first()?.priceAmountMicros ?: 1L) == 0L
            }

            if (suit != null) {
                val billingPeriod =
                    suit.pricingPhases?.pricingPhaseList?.first()?.billingPeriod ?: "P1M"
                val friendlyPeriod = getFriendlyBillingPeriod(billingPeriod)
                return friendlyPeriod

            } else return null
        }
    }

    /**
     * Reads an ISO 8601 period by position: index 1 as a single count digit and index 2 as the
     * unit letter. So "P3M" gives "3" plus the months string, and "P1D" gives the day string with
     * a leading space. Any unit other than D, W, M or Y falls back to the month string. It returns
     * "" when the fragment has no context; a string shorter than three characters throws on
     * indexing.
     */
    private fun getFriendlyBillingPeriod(billingPeriod: String): String {
        val cycle = billingPeriod[2]
        val number = billingPeriod[1]
        context?.let {
            val friendlyPeriod =
                when (cycle) {
                    'D' ->
                        if (number == '1') {
                            " $number ${it.getString(R.string.day)}"
                        } else {
                            "$number ${it.getString(R.string.days)}"
                        }
                    'W' -> it.getString(R.string.week)
                    'M' ->
                        if (number == '1') {
                            "$number ${it.getString(R.string.month)}"
                        } else {
                            "$number ${it.getString(R.string.months)}"
                        }
                    'Y' ->
                        it.getString(R.string.year)
                    else -> it.getString(R.string.month)
                }


            return friendlyPeriod ?: ""
        }

        return ""

    }

    /**
     * Returns the one-time offer's formatted price, or "" when details are missing or the product
     * has no one-time offer (for example, a subscription id).
     */
    private suspend fun getInAppDetails(sku: String): String {
        val productDetails = skusWithSkuDetails[sku]
        return productDetails?.let {
            val suit = it.oneTimePurchaseOfferDetails?.formattedPrice

            if (suit != null) {
                return suit

            } else return ""
        } ?: ""
    }

    /**
     * Picks the offer token of the offer that holds the single cheapest pricing phase across all
     * offers. Example: offer A has phases [0, 4,990,000] and offer B has [4,990,000], so A wins at
     * 0. The strict comparison keeps the earlier offer on a tie. A null or empty list returns "".
     */
    private fun leastPricedOfferToken(offerDetails: List<ProductDetails.SubscriptionOfferDetails>?): String {
        var offerToken = ""
        if (offerDetails?.isNotEmpty() == true) {
            var currentMinPrice = Int.MAX_VALUE
            for (offer in offerDetails) {
                for (pricingPhase in offer.pricingPhases.pricingPhaseList) {
                    // Compare lowest prices.
                    if (pricingPhase.priceAmountMicros < currentMinPrice) {
                        currentMinPrice = pricingPhase.priceAmountMicros.toInt()
                        offerToken = offer.offerToken
                    }
                }
            }
        }

        return offerToken
    }

    /**
     * Opens the Play subscription page for the given id and this app's package. If no activity can
     * handle the link, the exception is printed and nothing else happens.
     */
    private fun openSubscriptionManager(sku: String) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/account/subscriptions?sku=" + sku +
                                "&package=" + requireContext().packageName
                    )
                )
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }

    }


    /**
     * Launches the subscription purchase flow with the offer token from leastPricedOfferToken. A
     * non-OK launch result is only logged, and nothing happens if the client is null; the outcome
     * of the purchase arrives later in onPurchasesUpdated.
     */
    private fun purchase(productDetails: ProductDetails) {

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                // Get the offerToken of the least priced pricing phase
                .apply {
                    Timber.v("offer size: ${productDetails.subscriptionOfferDetails?.size}")
                    setOfferToken(
                        leastPricedOfferToken(
                            productDetails.subscriptionOfferDetails
                        )
                    )
                }
                .build()
        )

        val billingFlowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .build()

        // Launch the billing flow
        val billingResult =
            billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)
        billingResult?.let { it ->

            if (it.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e("BillingClient", "Failed to launch billing flow $it")
            }
        }
    }

    /**
     * Launches a one-time purchase with no offer token. As with the subscription flow, the result
     * arrives later in onPurchasesUpdated and launch failures are only logged.
     */
    private fun purchaseInApp(productDetails: ProductDetails) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .build()

        // Launch the billing flow
        val billingResult =
            billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)
        billingResult?.let { it ->

            if (it.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e("BillingClient", "Failed to launch billing flow $it")
            }
        }


    }

    /**
     * Rebuilds purchaseSet from the store: it empties the set first, then joins subscription and
     * in-app purchases. processPurchases keeps only the PURCHASED ones and acknowledges them, and
     * updateState redraws the dialog. A null client leaves the set empty.
     */
    private suspend fun queryPurchases() {
        val availablePurchases = hashSetOf<Purchase>()
        purchaseSet.clear()
        val subscriptionsList =
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build())
        val inAppBuyList =
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    .build())


        // Each list is added only if its query returned; the two queries do not depend on each
        // other, so one can succeed while the other is null.
        subscriptionsList?.let {
            availablePurchases.addAll(it.purchasesList)
        }

        inAppBuyList?.let {
            availablePurchases.addAll(it.purchasesList)
        }
        Timber.v("queryPurchases: ${availablePurchases.size}")
        processPurchases(availablePurchases)
        updateState()

    }

    /**
     * Stores details for every returned product under its product id, replacing any earlier entry.
     * On a non-OK response or a null client the map stays as it was.
     */
    private suspend fun querySkuDetailsAsync(skuList: List<QueryProductDetailsParams.Product>) {
        Timber.v("querySkuDetailsAsync calling....")
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    skuList
                )
                .build()

        val productDetailsResult =
            billingClient?.queryProductDetails(queryProductDetailsParams)


        if (productDetailsResult?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
            for (productDetails in productDetailsResult.productDetailsList.orEmpty()) {
                productDetails.subscriptionOfferDetails?.forEach { info ->

                }
                Timber.v("querySkuDetailsAsync: ${productDetails.productId} : ${productDetails.title} : ${productDetails.name}")
                skusWithSkuDetails[productDetails.productId] = productDetails
            }
        }


    }

    /**
     * The view with id old_plan_card_view calls this through onClick, and it has no body.
     */
    private fun runOldPurchase() {

    }

    /**
     * If a purchase of SKU_STANDARD is held, this asks the user to cancel that plan. OK opens the
     * subscription manager for SKU_STANDARD, and the method returns without buying. Otherwise it
     * buys SKU_PRO when its details are loaded.
     */
    private fun runProSubscription() {

        val proPlan = purchaseSet.find { it.products[0] == SKU_STANDARD }
        proPlan?.let {
            context?.let {

                val alertDialog =
                    MaterialAlertDialogBuilder(it)
                alertDialog.apply {
                    setMessage(
                        getString(R.string.cancel_current_plan_then_subscribe_new_plan, "STANDARD")
                    )
                    setNegativeButton(android.R.string.cancel, null)
                    setPositiveButton(android.R.string.ok) { _, _ ->
                        openSubscriptionManager(SKU_STANDARD)
                    }

                }.create().show()

            }
            return
        }

        skusWithSkuDetails[SKU_PRO]?.let { skuDetails ->
            purchase(skuDetails)
        }


    }

    /**
     * Mirrors runProSubscription: a held SKU_PRO purchase leads to the cancel prompt for SKU_PRO.
     * Otherwise it buys SKU_STANDARD when its details are loaded.
     */
    private fun runStandardSubscription() {
        val standardPlan = purchaseSet.find { it.products[0] == SKU_PRO }
        standardPlan?.let {
            context?.let {

                val alertDialog =
                    MaterialAlertDialogBuilder(it)
                alertDialog.apply {
                    setMessage(
                        getString(R.string.cancel_current_plan_then_subscribe_new_plan, "PRO")
                    )
                    setNegativeButton(android.R.string.cancel, null)
                    setPositiveButton(android.R.string.ok) { _, _ ->

                        openSubscriptionManager(SKU_PRO)
                    }

                }.create().show()

            }
            return
        }

        skusWithSkuDetails[SKU_STANDARD]?.let { skuDetails ->
            purchase(skuDetails)
        }

    }

    /**
     * Builds a new client with this instance as the purchase listener and pending purchases
     * enabled, then connects. The setup result arrives in onBillingSetupFinished.
     */
    private fun startBillingServiceConnection() {
        Timber.v("startBillingServiceConnection")
        billingClient = BillingClient.newBuilder(requireContext())
            .setListener(this)
            .enablePendingPurchases()
            .build()
        connectToBillingService()
    }

    /**
     * Switches to the main thread because it writes views. It must run after the details queries,
     * since every price comes from skusWithSkuDetails.
     */
    private suspend fun updateDetails() {
        withContext(Dispatchers.Main) {
            binding?.donateSmallPrice?.text = getInAppDetails(SKU_SMALL)
            binding?.donateMediumPrice?.text = getInAppDetails(SKU_MEDIUM)
            binding?.donateLargePrice?.text = getInAppDetails(SKU_LARGE)
            binding?.donateXlPrice?.text = getInAppDetails(SKU_XL)
            binding?.donateXxlPrice?.text = getInAppDetails(SKU_XXL)
            binding?.removeAdsPrice?.text = getInAppDetails(SKU_REMOVE_ADS)


            // Plan prices are shown as "price/period", for example a price followed by "/" and the
            // month string. A plan with no loaded offer keeps its layout text.
            val standardDetails = getDetails(SKU_STANDARD)
            val proDetails = getDetails(SKU_PRO)
            standardDetails?.let { pair ->

                binding?.standardPlanPrice?.text = "${pair.first}/${pair.second}"

            }
            proDetails?.let { pair ->

                binding?.proPlanPrice?.text = "${pair.first}/${pair.second}"

            }

            // When the plan has a free-phase offer, both trial lines are filled, with the trial
            // period, the paid price and the paid period, and made visible; otherwise both are
            // hidden. Exceptions here, such as from getString formatting, are swallowed so that
            // the pro block still runs.
            try {
                val standardFreeTrial = getFreeTrialDetails(SKU_STANDARD)
                standardFreeTrial?.let {
                    binding?.standardPlanFreeTrial1?.text =
                        Html.fromHtml(
                            getString(
                                R.string.sub_free_trial_text_1, it, standardDetails?.first,
                                standardDetails?.second
                            )
                        )
                    binding?.standardPlanFreeTrial2?.text =
                        Html.fromHtml(
                            getString(
                                R.string.sub_free_trial_text_2,
                                standardDetails?.first,
                                standardDetails?.second
                            )
                        )
                    binding?.standardPlanFreeTrial1?.visibility = View.VISIBLE
                    binding?.standardPlanFreeTrial2?.visibility = View.VISIBLE
                    true
                } ?: run {
                    binding?.standardPlanFreeTrial1?.visibility = View.GONE
                    binding?.standardPlanFreeTrial2?.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            // Same trial handling as the standard block, using the pro plan's details.
            try {
                val proFreeTrial = getFreeTrialDetails(SKU_PRO)
                proFreeTrial?.let {
                    binding?.proPlanFreeTrial1?.text =
                        Html.fromHtml(
                            getString(
                                R.string.sub_free_trial_text_1, it, proDetails?.first,
                                proDetails?.second
                            )
                        )
                    binding?.proPlanFreeTrial2?.text =
                        Html.fromHtml(
                            getString(
                                R.string.sub_free_trial_text_2,
                                proDetails?.first,
                                proDetails?.second
                            )
                        )
                    binding?.proPlanFreeTrial1?.visibility = View.VISIBLE
                    binding?.proPlanFreeTrial2?.visibility = View.VISIBLE
                    true
                } ?: run {
                    binding?.proPlanFreeTrial1?.visibility = View.GONE
                    binding?.proPlanFreeTrial2?.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }


    }

    /**
     * Marks one owned item: the button faded to 0.3 alpha, the title and description struck
     * through, the checkbox shown and the price hidden. Null views are skipped, so calls that pass
     * only a description strike through just that text. Nothing in this class undoes these
     * changes.
     */
    private fun updateInAppState(
        button: View?, title: TextView?, description: TextView?, price: TextView?,
        checkbox: View?,
    ) {

        button?.apply {

            alpha = 0.3F
        }
        title?.apply {
            paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        description?.apply {
            paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        checkbox?.apply {
            visibility = View.VISIBLE
        }
        price?.apply {
            visibility = View.GONE
        }

    }

    /**
     * Launches on the main thread because it changes views. It first clears both plan highlights,
     * then highlights each plan found in purchaseSet.
     */
    private fun updateState() = CoroutineScope(Dispatchers.Main).launch {
        Timber.v("Update state")
        binding?.standardPlanLayout?.setBackgroundColor(Color.TRANSPARENT)
        binding?.proPlanLayout?.setBackgroundColor(Color.TRANSPARENT)
        // Set true when either subscription, pro or standard, is held. It then hides the old-plan
        // text and triggers the strike-through of every remove-ads line.
        var standardSubscribed = false
        if (purchaseSet.find { it.products[0] == SKU_PRO } != null) {
            context?.let {
                binding?.proPlanLayout?.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.current_plan_background
                    )
                )
                binding?.proPlanButton?.visibility = View.GONE
                binding?.proPlanText?.visibility = View.VISIBLE
                binding?.proPlanCardView?.visibility = View.VISIBLE
                standardSubscribed = true
            }

        }

        if (purchaseSet.find { it.products[0] == SKU_STANDARD } != null) {
            context?.let {
                binding?.standardPlanLayout?.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.current_plan_background
                    )
                )
                binding?.standardPlanButton?.visibility = View.GONE
                binding?.standardPlanText?.visibility = View.VISIBLE
                binding?.standardPlanCardView?.visibility = View.VISIBLE
                standardSubscribed = true
            }

        }

        // The old-plan text is touched only when some listed in-app id is owned. It is shown only
        // if no subscription is held, and it is not changed otherwise.
        if (purchaseSet.find { it.products[0] == SKU_SMALL || it.products[0] == SKU_MEDIUM || it.products[0] == SKU_LARGE || it.products[0] == SKU_XL || it.products[0] == SKU_XXL || it.products[0] == SKU_REMOVE_ADS } != null) {
            binding?.oldPlanText?.visibility = if (!standardSubscribed) View.VISIBLE else View.GONE
        }

        // Each owned in-app id marks its own button. Owning any of them also triggers the shared
        // strike-through below.
        var areThereAnyDonationMade = false
        if (purchaseSet.find { it.products[0] == SKU_SMALL } != null) {
            updateInAppState(
                binding?.donateButtonSmall,
                binding?.donateButtonSmallText,
                binding?.donateButtonSmallRemoveAdText,
                binding?.donateSmallPrice,
                binding?.donateSmallCheckbox
            )
            areThereAnyDonationMade = true
        }

        if (purchaseSet.find { it.products[0] == SKU_MEDIUM } != null) {
            updateInAppState(
                binding?.donateButtonMedium,
                binding?.donateButtonMediumText,
                binding?.donateButtonMediumRemoveAdText,
                binding?.donateMediumPrice,
                binding?.donateMediumCheckbox
            )
            areThereAnyDonationMade = true
        }

        if (purchaseSet.find { it.products[0] == SKU_LARGE } != null) {
            updateInAppState(
                binding?.donateButtonLarge,
                binding?.donateButtonLargeText,
                binding?.donateButtonLargeRemoveAdText,
                binding?.donateLargePrice,
                binding?.donateLargeCheckbox
            )
            areThereAnyDonationMade = true
        }

        if (purchaseSet.find { it.products[0] == SKU_XL } != null) {
            updateInAppState(
                binding?.donateButtonXl,
                binding?.donateButtonXlText,
                binding?.donateButtonXlRemoveAdText,
                binding?.donateXlPrice,
                binding?.donateXlCheckbox
            )
            areThereAnyDonationMade = true
        }

        if (purchaseSet.find { it.products[0] == SKU_XXL } != null) {
            updateInAppState(
                binding?.donateButtonXxl,
                binding?.donateButtonXxlText,
                binding?.donateButtonXxlRemoveAdText,
                binding?.donateXxlPrice,
                binding?.donateXxlCheckbox
            )
            areThereAnyDonationMade = true
        }

        if (purchaseSet.find { it.products[0] == SKU_REMOVE_ADS } != null) {
            updateInAppState(
                binding?.buttonRemoveAds,
                binding?.buttonRemoveAdsText,
                null,
                binding?.removeAdsPrice,
                binding?.removeAdsCheckbox
            )
            areThereAnyDonationMade = true
        }

        // Strikes through every remove-ads description line when any donation or subscription is
        // owned, including lines of donation buttons that were not bought.
        if (areThereAnyDonationMade || standardSubscribed) {
            updateInAppState(null, null, binding?.donateButtonSmallRemoveAdText, null, null)
            updateInAppState(null, null, binding?.donateButtonMediumRemoveAdText, null, null)
            updateInAppState(null, null, binding?.donateButtonLargeRemoveAdText, null, null)
            updateInAppState(null, null, binding?.donateButtonXlRemoveAdText, null, null)
            updateInAppState(null, null, binding?.donateButtonXxlRemoveAdText, null, null)
            updateInAppState(null, null, binding?.buttonRemoveAdsText, null, null)
        }

        for (purchase in purchaseSet) {
            Timber.v(purchase.products.toString())
        }


    }

    /**
     * Reconnects at once with the same client each time the connection drops.
     */
    override fun onBillingServiceDisconnected() {
        connectToBillingService()
    }

    /**
     * A failed setup shows its debug message but still launches the queries. The order is needed:
     * the details maps must be filled before updateDetails reads prices, and before queryPurchases
     * acknowledges, since acknowledgement needs each purchase's details.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Timber.v("onBillingSetupFinished: ${billingResult.responseCode} - ${billingResult.debugMessage}")
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            context?.let {
                Toast.makeText(it, billingResult.debugMessage, Toast.LENGTH_LONG).show()
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            querySkuDetailsAsync(INAPP_SKUS)
            querySkuDetailsAsync(SUBS_SKUS)
            updateDetails()
            queryPurchases()
        }
    }

    /**
     * Routes clicks by view id. Ids not listed here do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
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
            R.id.donate_button_small -> {
                donate(SKU_SMALL)
            }
            R.id.donate_button_medium -> {
                donate(SKU_MEDIUM)
            }
            R.id.donate_button_large -> {
                donate(SKU_LARGE)
            }
            R.id.donate_button_xl -> {
                donate(SKU_XL)
            }
            R.id.donate_button_xxl -> {
                donate(SKU_XXL)
            }
            R.id.button_remove_ads -> {
                donate(SKU_REMOVE_ADS)
            }
        }
    }

    /**
     * Handles results of purchase flows. On OK it adds and acknowledges the purchases off the main
     * thread, redraws, and then starts RestartAppDialogCoroutine on the main thread. A user cancel
     * and DEVELOPER_ERROR do nothing. A disconnect reconnects, and an already-owned result
     * refreshes purchases from the store.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {

        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Unlike queryPurchases, this adds to purchaseSet without clearing it, so
                // purchases loaded earlier stay marked.
                purchases?.let { it1 ->
                    CoroutineScope(Dispatchers.IO).launch {
                        processPurchases(it1.toSet())
                        updateState()
                        CoroutineScope(Dispatchers.Main).launch {
                            RestartAppDialogCoroutine(this@DonateManagerV5Kt)
                        }
                    }
                }

            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {

            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {

                // These response codes are not expected.

            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connectToBillingService()

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                CoroutineScope(Dispatchers.IO).launch {
                    queryPurchases()
                }

            }
            else -> {}
        }
    }

    /**
     * Sends one acknowledgement by token. A non-OK result is only logged, and a null client skips
     * the call.
     */
    private suspend fun acknowledge(purchaseToken: String) {
        Timber.v("acknowledge: $purchaseToken")
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        val sd = billingClient?.acknowledgePurchase(params)
        sd?.let { acknowledgePurchaseResult ->
            Timber.v("acknowledgePurchase: ${acknowledgePurchaseResult.responseCode}")
            if (acknowledgePurchaseResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Timber.v("BillingClient: Failed to acknowledge purchase $acknowledgePurchaseResult")

            }
        }
    }

    /**
     * Acknowledges the purchase if its product details are known and it
     * has not been acknowledged yet.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase) {
        Timber.v("acknowledgePurchase...")
        skusWithSkuDetails[purchase.products[0]]?.let { skuDetails ->
            if (!purchase.isAcknowledged) {
                val purchaseToken = purchase.purchaseToken
                acknowledge(purchaseToken)
            }

        } ?: kotlin.run {
            Timber.v("BillingClient: Could not find SkuDetails to acknowledge purchase")
        }
    }

    /**
     * Only purchases in the PURCHASED state are stored and acknowledged; pending or unspecified
     * ones are skipped. Acknowledgements run one after another in iteration order.
     */
    private suspend fun processPurchases(purchases: Set<Purchase>) {
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                purchaseSet.add(purchase)
                Timber.v("processPurchases 1: $purchase")
                Timber.v("processPurchases 2: ${purchase.products}")
                acknowledgePurchase(purchase)
            }
        }
    }


    /**
     * Creates the dialog with no arguments; all state is built in onCreateDialog.
     */
    companion object {
        fun newInstance(): DonateManagerV5Kt {
            return DonateManagerV5Kt()
        }
    }


}
