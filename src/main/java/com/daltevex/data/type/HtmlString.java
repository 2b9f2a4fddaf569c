package com.daltevex.data.type;

/**
 * A text that holds HTML.
 */
public class HtmlString {
    private final String text;

    public HtmlString(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
