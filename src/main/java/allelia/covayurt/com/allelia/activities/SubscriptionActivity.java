/*
 * Shows the subscription offers from the billing manager as a list of selectable rows and starts a
 * purchase for the chosen one. onCreate asks SubscriptionManager for offers, and the callback
 * hands them to renderOffers on the UI thread. renderOffers inflates one row per offer and prices
 * non-monthly offers against a monthly base plan. Tapping a row records it in selectedOffer and
 * selectedView, which the purchase button then reads, so a purchase starts only after some row is
 * selected.
 */
package allelia.covayurt.com.allelia.activities;

import billing.SubscriptionManager;

import model.Offer;

import util.StringHelper;

import pricing.PriceFormatter;

import analytics.AnalyticsLogger;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import allelia.covayurt.com.allelia.R;

import java.util.List;

public class SubscriptionActivity extends AppCompatActivity {

    private AnalyticsLogger analytics;
    private LinearLayout offersContainer;
    /**
     * Set together with selectedView when a row is selected, and null until then.
     */
    private Offer selectedOffer = null;
    private View selectedView = null;
    private SubscriptionManager subscriptionManager;
    /**
     * Holds the last monthly offer rendered; once it is non-null, renderOffers preselects a
     * non-monthly row.
     */
    private Offer featuredOffer = null;

    /**
     * Hands the chosen offer and this activity to SubscriptionManager.purchase; taps made before
     * any selection do nothing.
     */
    private void onPurchaseClicked(View view) {
        if (selectedOffer != null) {
            subscriptionManager.purchase(this, selectedOffer);
        }
    }

    private void selectOffer(View offerView, Offer selected, View v) {
        if (selectedView != null) {
            selectedView.setBackgroundResource(0);
        }
        offerView.setBackgroundResource(R.drawable.selected_plan_background);
        selectedView = offerView;
        selectedOffer = selected;
        findViewById(R.id.purchaseButton).setVisibility(View.VISIBLE);
    }

    /**
     * Moves the check mark from the previously selected row to this one, finding the old row's
     * selectedCheck through selectedView, then reveals the purchase button.
     */
    private void selectOfferAndShowCheck(View check, View offerView, Offer selected, View clicked) {
        if (selectedView != null) {
            View prevCheck = selectedView.findViewById(R.id.selectedCheck);
            prevCheck.setVisibility(View.INVISIBLE);
        }
        check.setVisibility(View.VISIBLE);
        selectedView = offerView;
        selectedOffer = selected;
        findViewById(R.id.purchaseButton).setVisibility(View.VISIBLE);
    }

    private void renderOffers(List<Offer> offers) {
        // Clears rows from an earlier render so that offers are not listed twice.
        offersContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The first monthly offer that is not a test product serves as the price reference
        Offer basePlan = null;
        for (Offer offer : offers) {
            if (offer.isMonthly()) {
                if (offer.getProductDetails().getProductId().contains("test")) {
                    continue;
                }
                basePlan = offer;
                break;
            }
        }
        TextView mainDiscountInfo = findViewById(R.id.upsellLabel);
        for (Offer offer : offers) {

            View offerView = inflater.inflate(R.layout.offer_item, offersContainer, false);
            // The tag lets the preselection loop below read each row's offer back from the
            // container.
            offerView.setTag(offer);

            TextView textStatus = offerView.findViewById(R.id.textStatus);
            TextView textOfferInfo = offerView.findViewById(R.id.textOfferInfo);
            TextView textFeatures = offerView.findViewById(R.id.textFeatures);
            TextView textSavings = offerView.findViewById(R.id.textSavings);
            TextView textAction = offerView.findViewById(R.id.textAction);

            textOfferInfo.setText(offer.getFormattedPrice());
            if (offer.isMonthly()) {
                textStatus.setText(R.string.recommended);
                textAction.setText(R.string.on_trial);
                featuredOffer = offer;
            } else {
                if (basePlan != null) {
                    long priceMonthsPlanMicros = offer.getPriceMicros();
                    // Prices come in micros, millionths of the currency unit, so 39990000 becomes
                    // 39.99.
                    double priceMonthsPlan = priceMonthsPlanMicros / 1E06;
                    long priceBasePlanMicros = basePlan.getPriceMicros();
                    double priceBasePlan = priceBasePlanMicros / 1E06;
                    if (priceMonthsPlan > 0 && priceBasePlan > 0) {
                        // Twelve months of the base plan, shown struck through before this offer's price
                        double planYearPrice = priceBasePlan * 12;
                        String currencySymbol = PriceFormatter.getCurrencySymbol(textOfferInfo.getText().toString());
                        String yearAmount = String.valueOf(planYearPrice);
                        // If the symbol is "$", the base price is 5.0 and this offer shows
                        // "$39.99", then yearAmount is "60.0" and the text reads "$60.0 $39.99".
                        String yearAmountText = currencySymbol + yearAmount + " " + textOfferInfo.getText().toString();
                        SpannableString spannable = new SpannableString(yearAmountText);
                        int currencySymbolLen = currencySymbol.length();
                        int yearAmountLen = yearAmount.length();
                        // The span covers only the symbol and the yearly amount, the first five
                        // characters in that example, so the offer's own price is left unstruck.
                        spannable.setSpan(
                                new StrikethroughSpan(),
                                0,
                                currencySymbolLen + yearAmountLen,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        textOfferInfo.setText(spannable);
                        // This is the percentage of the base plan's yearly cost that this offer
                        // saves: (1 - 39.99 / 60.0) * 100 is 33.35, which rounds to 33.
                        double savingsDouble = (1.0 - (priceMonthsPlan / planYearPrice)) * 100.0;
                        int savings = (int) Math.round(savingsDouble);
                        // Savings under one percent after rounding hide the label; when several
                        // offers qualify, mainDiscountInfo ends up with the figure of the last one
                        // rendered.
                        if (savings >= 1) {
                            textSavings.setText(getString(R.string.savings, savings));
                            textSavings.setVisibility(View.VISIBLE);

                            mainDiscountInfo.setText(getString(offer.hasFreeTrial() ? R.string.main_discount_info_free_months : R.string.main_discount_info, savings));
                            mainDiscountInfo.setVisibility(View.VISIBLE);

                        } else {
                            textSavings.setVisibility(View.GONE);
                        }
                    }
                }

                textStatus.setText(R.string.available_plan);
                textAction.setText(R.string.subscribe);
            }
            String features = offer.getFeatures();
            // Offers without features hide the features line.
            if (!StringHelper.isEmpty(features)) {
                textFeatures.setText(getString(R.string.offer_features, features));
                textFeatures.setVisibility(View.VISIBLE);
            } else {
                textFeatures.setVisibility(View.GONE);
            }

            final View innerOfferView = offerView;
            final Offer innerOffer = offer;
            offerView.setOnClickListener(t -> selectOffer(innerOfferView, innerOffer, t));
            offersContainer.addView(offerView);
            offerView.setClickable(true);
            offerView.setFocusable(true);

            View selectedCheck = offerView.findViewById(R.id.selectedCheck);
            // Selection goes through selectOfferAndShowCheck, which marks the row with its own
            // check view.
            offerView.setOnClickListener(t -> selectOfferAndShowCheck(selectedCheck, innerOfferView, innerOffer, t));

            // Preselect the first non-monthly offer once a monthly one exists
            if (featuredOffer != null) {
                // Runs after each row is added, scanning the rows added so far and clicking the
                // first non-monthly one. performClick goes through the listener above, so that row
                // gets its check and becomes selectedOffer.
                for (int i = 0; i < offersContainer.getChildCount(); i++) {
                    View child = offersContainer.getChildAt(i);
                    Offer childOffer = (Offer) child.getTag();
                    if (childOffer != null && !childOffer.isMonthly()) {
                        child.performClick();
                        break;
                    }
                }
            }
        }
        TextView emptyOffersMessage = findViewById(R.id.emptyOffersMessage);
        Button purchaseButton = findViewById(R.id.purchaseButton);

        // With no offers, the list and the purchase button are hidden and the empty message is
        // shown. Otherwise the button appears only if a row was selected, for example by the
        // preselection above.
        if (offers.isEmpty()) {
            analytics.logEvent("offers_are_empty", "Offers Are empty");
            emptyOffersMessage.setVisibility(View.VISIBLE);
            offersContainer.setVisibility(View.GONE);
            purchaseButton.setVisibility(View.GONE);
        } else {
            emptyOffersMessage.setVisibility(View.GONE);
            offersContainer.setVisibility(View.VISIBLE);
            purchaseButton.setVisibility(selectedOffer != null ? View.VISIBLE : View.GONE);
        }
    }

    private void onOffersLoaded(List<Offer> offers) {
        // The callback may arrive off the UI thread, so views are touched through runOnUiThread;
        // the event below is logged from the calling thread, which off the UI thread may be before
        // rendering finishes.
        runOnUiThread(() -> renderOffers(offers));
        analytics.logEvent("offers_rendering_completed", "Offer rendering completed");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscription_plans);
        // Analytics and offersContainer are assigned before queryOffers, since its callback uses
        // both.
        analytics = AnalyticsLogger.getInstance(this);
        offersContainer = findViewById(R.id.offersContainer);
        subscriptionManager = SubscriptionManager.getInstance(this);
        analytics.logScreen("subscription_activity", "Subscription Activity");
        findViewById(R.id.purchaseButton).setOnClickListener(view -> onPurchaseClicked(view));
        subscriptionManager.queryOffers(offers -> onOffersLoaded(offers));
    }
}
