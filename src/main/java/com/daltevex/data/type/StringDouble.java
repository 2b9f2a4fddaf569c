package com.daltevex.data.type;

/**
 * A double that keeps the text it was parsed from.
 */
public class StringDouble {
    private final String text;
    private final double value;

    public StringDouble(String text) {
        this.text = text;
        this.value = Double.parseDouble(text);
    }

    public double getValue() {
        return value;
    }

    public String toString() {
        return text;
    }
}
