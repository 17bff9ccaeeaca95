/*
 * Takes the currency symbol out of a store-formatted price string by cutting it at the digits; no
 * state is kept.
 */
package pricing;

/**
 * Reads the parts of a price as the store formats it.
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    /**
     * The currency symbol of a formatted price: the text before its first digit or, when it starts
     * with a digit, after its last one, without spaces ("$4.99" gives "$", "4,99 €" gives "€").
     */
    public static String getCurrencySymbol(String formattedPrice) {
        // first stops at the first digit, or at the length when there is no digit.
        int first = 0;
        while (first < formattedPrice.length() && !Character.isDigit(formattedPrice.charAt(first))) {
            first++;
        }
        int last = formattedPrice.length() - 1;
        while (last >= 0 && !Character.isDigit(formattedPrice.charAt(last))) {
            last--;
        }
        // Trace "4,99 €": first is 0 and last is 3, so the text after index 3 is " €", which the
        // removal below turns into "€". A string with no digit returns whole, minus its spaces.
        String symbol = first > 0 ? formattedPrice.substring(0, first) : formattedPrice.substring(last + 1);
        // Locales put a no-break or narrow no-break space between amount and symbol.
        return symbol.replaceAll("[\\s\\u00A0\\u202F]", "");
    }
}
