/*
 * Checks that PriceFormatter.getCurrencySymbol finds the symbol whether it leads the amount or
 * trails it after a no-break space.
 */
package pricing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceFormatterTest {

    @Test
    public void currencySymbolBeforeOrAfterTheAmount() {
        assertEquals("$", PriceFormatter.getCurrencySymbol("$4.99"));
        assertEquals("€", PriceFormatter.getCurrencySymbol("4,99\u00A0€"));
    }
}
