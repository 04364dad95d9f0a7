/*
 * Finds which products and subscriptions the user owns through Play Billing and reports them as
 * PremiumType values. All state lives in the companion object, which listens both for purchases
 * and for connection state. checkPermissions stores the callback and builds the client. A
 * successful connection runs queryPurchases on GlobalScope, which reports the owned set. A failed
 * setup or a missing context reports false with an empty set, and a dropped connection reconnects.
 * checkPermissions must run first, because every path reads the lateinit callback.
 */
package com.bravolor.mainmodel.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class BillingManager {
    companion object : PurchasesUpdatedListener, BillingClientStateListener {
        private var billingClient: BillingClient? = null
        /**
         * Holds only the latest caller's callback; reading it before checkPermissions assigns it
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var permissionsCallback: PermissionsCallback

        val INAPP_SKUS: List<QueryProductDetailsParams.Product> = listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_SMALL).setProductType(BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_MEDIUM).setProductType(BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_LARGE).setProductType(BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_XL).setProductType(BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_XXL).setProductType(BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_REMOVE_ADS).setProductType(BillingClient.ProductType.INAPP).build(),
        )
        val SUBS_SKUS: List<QueryProductDetailsParams.Product> = listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId("test_sub").setProductType(BillingClient.ProductType.SUBS).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_STANDARD).setProductType(BillingClient.ProductType.SUBS).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_PRO).setProductType(BillingClient.ProductType.SUBS).build(),
        )

        const val SKU_SMALL: String = "donate_small"
        const val SKU_MEDIUM: String = "donate_medium"
        const val SKU_LARGE: String = "donate_large"
        const val SKU_XL: String = "donate_xl"
        const val SKU_XXL: String = "donate_xxl"
        const val SKU_REMOVE_ADS: String = "remove_ads"
        const val SKU_STANDARD: String = "sub_standard"
        const val SKU_PRO: String = "sub_pro"

        private var skuSet: Set<PremiumType> = mutableSetOf()

        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        }

        override fun onBillingServiceDisconnected() {
            // Reconnects the same client with this object as listener, so a later successful setup
            // queries purchases again.
            connectToBillingService()
        }

        private fun connectToBillingService() {
            Timber.v("connectToBillingService: isReady:" + billingClient?.isReady)
            // A failure to start is recorded in Crashlytics and otherwise swallowed, so the
            // callback is not invoked in that case.
            try {
                billingClient?.startConnection(this)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.v("onBillingSetupFinished: $responseCode - $debugMessage")
                // queryPurchases suspends, so it runs in a coroutine on Dispatchers.Default, and
                // the callback is invoked from that thread rather than from the setup listener.
                GlobalScope.launch {
                    queryPurchases()
                }
            } else
                permissionsCallback.onFinish(false, setOf())
        }

        suspend fun queryPurchases() {
            // Subscriptions and one-time purchases are merged into one set; if billingClient is
            // null, both queries are skipped and an empty result is still reported as success.
            val purchasesList: HashSet<Purchase> = HashSet()
            billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build())?.purchasesList?.let {
                purchasesList.addAll(it)
            }
            billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build())?.purchasesList?.let {
                purchasesList.addAll(it)
            }
            Timber.v("queryPurchases: ${purchasesList.size}")
            val resultList: MutableSet<PremiumType> = mutableSetOf()
            purchasesList.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Only the first product id of each completed purchase is mapped, and pending
                    // purchases are skipped. For example, a purchased sub_pro and a purchased
                    // donate_small yield Pro and Old("donate_small").
                    when (purchase.products[0]) {
                        SKU_STANDARD -> resultList.add(PremiumType.Standard)
                        SKU_PRO -> resultList.add(PremiumType.Pro)
                        else -> {
                            // Old does not override equals, so each such purchase adds its own
                            // entry even when product ids match.
                            resultList.add(PremiumType.Old(purchase.products[0]))
                        }
                    }
                }
            }
            permissionsCallback.onFinish(true, resultList)
        }

        private fun startBillingServiceConnection(context: Context?) {
            if (context == null) {
                permissionsCallback.onFinish(false, setOf())
                return
            }
            Timber.v("startBillingServiceConnection")
            // Pending purchases are enabled before build, and the client reports purchase updates
            // to this companion object.
            billingClient = BillingClient.newBuilder(context)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build()
            connectToBillingService()
        }

        fun checkPermissions(context: Context?, permissionsCallback: PermissionsCallback) {
            this.permissionsCallback = permissionsCallback
            startBillingServiceConnection(context)
        }


        fun endConnection() {
            // endConnection is called only on a ready client, so a null or unconnected client is
            // left as is.
            if (billingClient?.isReady == true)
                billingClient?.endConnection()
        }

    }

    /**
     * result is false when billing could not be set up or no context was given, and true after a
     * query, with skuSet holding the owned types.
     */
    interface PermissionsCallback {
        fun onFinish(result: Boolean, skuSet: Set<PremiumType>)
    }
}
