/*
 * Converts each comma-separated item with Double.parseDouble into an array of the same length, in
 * input order; any non-numeric item throws NumberFormatException.
 */
package com.daltevex.data.type.series;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * Doubles in order, parsed from a comma-separated list such as "1,2.5,3".
 */
public class DoubleSeries {
    private final double[] values;

    public DoubleSeries(String string) {
        String[] array = new StrTokenizer(string, StrMatcher.charMatcher(',')).getTokenArray();
        values = new double[array.length];
        for (int i = 0; i < array.length; i++) {
            values[i] = Double.parseDouble(array[i]);
        }
    }

    public double[] getValues() {
        // Returns the internal array itself, so a caller's writes change this series.
        return values;
    }
}
