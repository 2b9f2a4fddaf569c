/*
 * Splits the string once, at construction, into three immutable numbers that the getters return;
 * items after the third are ignored.
 */
package com.daltevex.data.type;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * A value with its high and low, parsed from "value,high,low".
 */
public class HighLowDouble {
    private final double value, high, low;

    public HighLowDouble(String string) {
        // Fewer than three items throw ArrayIndexOutOfBoundsException, and a non-numeric item
        // throws NumberFormatException.
        String[] array = new StrTokenizer(string, StrMatcher.charMatcher(',')).getTokenArray();
        value = Double.parseDouble(array[0]);
        high = Double.parseDouble(array[1]);
        low = Double.parseDouble(array[2]);
    }

    public double getValue() {
        return value;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }
}
