package com.daltevex.data.type;

import java.awt.Color;

/**
 * A color given as a string such as "#ff8000".
 */
public class StringColor extends Color {
    public StringColor(String string) {
        super(Color.decode(string).getRGB());
    }
}
