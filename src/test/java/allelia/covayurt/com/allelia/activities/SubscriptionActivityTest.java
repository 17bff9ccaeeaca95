/*
 * Builds SubscriptionActivity from a plain intent and checks how it renders the catalogue set
 * through BillingClient.setCatalogue. Each product becomes one row in offersContainer, with a
 * price line, an optional features line, a savings badge and a selection check, plus an upsell
 * label on the screen. The yearly saving is measured against twelve monthly payments. The yearly
 * row starts selected, and the purchase button logs the billing response under the
 * SubscriptionManager tag. The catalogue is static, so the @After method empties it and one test's
 * products never reach the next.
 */
package allelia.covayurt.com.allelia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import allelia.covayurt.com.allelia.R;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The offers screen started by its intent, over the billing stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    /**
     * Price micros are millionths of the currency unit, so 4,990,000 is $4.99. P1M is one month in
     * ISO 8601 period form. The second argument is what appears after "Includes:" on the features
     * line.
     */
    private static final ProductDetails MONTHLY = new ProductDetails("premium_monthly", "No ads",
            new SubscriptionOfferDetails("m1", new PricingPhase("$4.99", 4_990_000L, "P1M")));

    @After
    public void emptyCatalogue() {
        // Called with no products, this leaves the catalogue empty, which is the state
        // emptyCatalogueShowsEmptyMessage relies on.
        BillingClient.setCatalogue();
    }

    private SubscriptionActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class);
        return Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void offersShowYearlySavingsPreselectedAndPurchaseStaysUnpaid() {
        BillingClient.setCatalogue(MONTHLY, new ProductDetails("premium_yearly", "",
                new SubscriptionOfferDetails("y1", new PricingPhase("$29.99", 29_990_000L, "P1Y"))));
        SubscriptionActivity activity = start();
        LinearLayout offers = activity.findViewById(R.id.offersContainer);
        // One row per product, in catalogue order, so index 0 is monthly and index 1 is yearly.
        assertEquals(2, offers.getChildCount());
        View monthly = offers.getChildAt(0);
        View yearly = offers.getChildAt(1);
        assertEquals("$4.99", text(monthly, R.id.textOfferInfo));
        assertEquals("Includes: No ads", text(monthly, R.id.textFeatures));
        // An empty description hides the features line entirely rather than showing "Includes:"
        // with nothing after it.
        assertEquals(View.GONE, yearly.findViewById(R.id.textFeatures).getVisibility());

        Spanned info = (Spanned) ((TextView) yearly.findViewById(R.id.textOfferInfo)).getText();
        // The struck-through amount is twelve monthly payments, 12 × $4.99 = $59.88, followed
        // after a space by the real yearly price.
        assertEquals("$59.88 $29.99", info.toString());
        StrikethroughSpan strike = info.getSpans(0, info.length(), StrikethroughSpan.class)[0];
        assertEquals(0, info.getSpanStart(strike));
        assertEquals("$59.88".length(), info.getSpanEnd(strike));
        // 1 − 29.99 / 59.88 ≈ 0.4992, which displays as 50% once rounded.
        assertEquals("Save 50%", text(yearly, R.id.textSavings));
        assertEquals("Save 50% with a yearly plan", text(activity.getWindow().getDecorView(), R.id.upsellLabel));
        // Yearly is preselected, so a purchase without a row click uses the yearly offer.
        assertEquals(View.VISIBLE, yearly.findViewById(R.id.selectedCheck).getVisibility());
        assertEquals(View.INVISIBLE, monthly.findViewById(R.id.selectedCheck).getVisibility());

        View purchase = activity.findViewById(R.id.purchaseButton);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        // The log names the selected product and its offer id as "premium_yearly (y1)", along with
        // the response code the billing client returned.
        purchase.performClick();
        String log = ShadowLog.getLogsForTag("SubscriptionManager").get(0).msg;
        assertTrue(log, log.contains("refused, response 3") && log.contains("premium_yearly (y1)"));

        // Clicking a row moves the single check to it and clears the other.
        monthly.performClick();
        assertEquals(View.VISIBLE, monthly.findViewById(R.id.selectedCheck).getVisibility());
        assertEquals(View.INVISIBLE, yearly.findViewById(R.id.selectedCheck).getVisibility());
    }

    @Test
    public void emptyCatalogueShowsEmptyMessage() {
        SubscriptionActivity activity = start();
        // With no products, only the empty message shows; the list and the purchase button are
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyOffersMessage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.offersContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.purchaseButton).getVisibility());
    }

    @Test
    public void freeTrialOfferIsPricedByItsRecurringPhase() {
        // This offer has two phases: a free first month at 0 micros, then $29.99 a year.
        BillingClient.setCatalogue(MONTHLY, new ProductDetails("premium_yearly", "", new SubscriptionOfferDetails("y2",
                new PricingPhase("Free", 0L, "P1M"), new PricingPhase("$29.99", 29_990_000L, "P1Y"))));
        SubscriptionActivity activity = start();
        View yearly = ((LinearLayout) activity.findViewById(R.id.offersContainer)).getChildAt(1);
        assertEquals("Available plan", text(yearly, R.id.textStatus));
        // Saving is priced by the recurring phase, so it stays 50%. Pricing by the free phase
        // would give 1 − 0 / 59.88, which is 100%.
        assertEquals("Save 50%", text(yearly, R.id.textSavings));
        // An offer that opens with a free phase adds the "free months first" suffix to the upsell
        // label.
        assertEquals("Save 50% with a yearly plan, free months first",
                text(activity.getWindow().getDecorView(), R.id.upsellLabel));
    }
}
