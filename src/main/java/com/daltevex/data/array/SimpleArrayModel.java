package com.daltevex.data.array;

import java.util.Vector;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * The comma-separated items of a string, as Strings. A null string gives an empty array.
 */
public class SimpleArrayModel extends Vector<String> implements ArrayModel {
    public SimpleArrayModel(String string) {
        if (string != null) {
            for (String item : new StrTokenizer(string, StrMatcher.charMatcher(',')).getTokenArray()) {
                add(item);
            }
        }
    }
}
