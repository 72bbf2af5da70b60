/*
 * Checks that both NumberTextWatcherForThousand formatters give the same result: commas every
 * three digits of the integer part, the fraction kept as typed, and a trailing dot kept, so 1234.
 * becomes 1,234.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberTextWatcherForThousandTest {

    @Test
    public void groupsTheIntegerPartInThreesAndKeepsTheFraction() {
        assertEquals("1,234,567.89", NumberTextWatcherForThousand.addCommasForThousand("1234567.89"));
        assertEquals("123,456", NumberTextWatcherForThousand.addCommasForThousand("123456"));
        assertEquals("1,234.", NumberTextWatcherForThousand.addCommasForThousand("1234."));
        assertEquals("1,234,567.89", NumberTextWatcherForThousand.getDecimalFormattedString("1234567.89"));
        assertEquals("123,456", NumberTextWatcherForThousand.getDecimalFormattedString("123456"));
        assertEquals("1,234.", NumberTextWatcherForThousand.getDecimalFormattedString("1234."));
    }
}
