/*
 * Keeps one billing client for the whole process, built on the application context, with itself
 * registered as the client's purchase listener. queryOffers connects, asks for both subscription
 * products in one request and flattens every offer of every product into Offer objects for the
 * listener. purchase takes such an Offer and passes its product details and offer token to the
 * store's flow. The store reports how a flow ended later, through onPurchasesUpdated, which only
 * logs the response code.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import model.Offer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's subscriptions over Google Play Billing: loads the offers of its subscription products
 * and starts the store's purchase flow for one of them.
 */
public final class SubscriptionManager implements PurchasesUpdatedListener {

    private static final String TAG = "SubscriptionManager";

    /** The subscription products the app sells. */
    private static final String[] PRODUCT_IDS = {"premium_monthly", "premium_yearly"};

    /** Receives the offers of a query, possibly off the UI thread. */
    public interface OffersListener {
        /**
         * Called once per query from the billing client's response callback, with the list already
         * converted by toOffers; it may be empty.
         */
        void onOffersLoaded(List<Offer> offers);
    }

    /**
     * Created lazily by getInstance under the class lock and never cleared, so every caller shares
     * one client and one purchase listener.
     */
    private static SubscriptionManager instance;

    private final BillingClient billingClient;

    private SubscriptionManager(Context context) {
        // setListener(this) routes every purchase result of this client to onPurchasesUpdated; the
        // application context keeps the singleton from holding the activity that first asked for
        // it.
        billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Synchronized so two threads asking at once cannot build two clients; once the instance
     * exists, the context passed by later calls is ignored.
     */
    public static synchronized SubscriptionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SubscriptionManager(context);
        }
        return instance;
    }

    /**
     * Connects to the store and hands every offer of the app's products to the listener. A failed
     * connection needs no branch: the client then answers the query with an error and no products.
     */
    public void queryOffers(OffersListener listener) {
        // The product query is issued from the setup callback, so it runs only after the client
        // has answered the connection attempt.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Both product ids go into a single request, each typed as a subscription, so one
                // callback returns details for every product the store knows.
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String productId : PRODUCT_IDS) {
                    products.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
                }
                // The listener receives whatever list comes back, converted by toOffers, whatever
                // the result code.
                billingClient.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                        (result, productDetailsList) -> listener.onOffersLoaded(toOffers(productDetailsList)));
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; a later queryOffers call starts a new connection.
                Log.w(TAG, "Billing service disconnected");
            }
        });
    }

    /** One offer for each offer (base plan or promotion) of each product. */
    private static List<Offer> toOffers(List<ProductDetails> productDetailsList) {
        // For example, a monthly product with a base plan and a trial promotion plus a yearly
        // product with only a base plan give three offers, in product order and then in offer
        // order.
        List<Offer> offers = new ArrayList<>();
        for (ProductDetails productDetails : productDetailsList) {
            for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()) {
                offers.add(new Offer(productDetails, offerDetails));
            }
        }
        return offers;
    }

    /**
     * Opens the store's purchase flow for the offer; a flow the store refuses is logged.
     */
    public void purchase(Activity activity, Offer offer) {
        // The offer token chooses which of the product's offers, base plan or promotion, the store
        // charges for.
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(offer.getProductDetails())
                .setOfferToken(offer.getOfferToken())
                .build();
        // launchBillingFlow only reports whether the flow could open; the purchase itself arrives
        // later in onPurchasesUpdated.
        BillingResult result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams))
                .build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // The code and the debug message are logged together, so refusals can be told apart by
            // their code.
            Log.w(TAG, "Purchase flow refused, response " + result.getResponseCode() + ": " + result.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only the response code is logged; the purchases list is not read.
        Log.i(TAG, "Purchases updated, response " + billingResult.getResponseCode());
    }
}
