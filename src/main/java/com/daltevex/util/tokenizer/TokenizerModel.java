/*
 * Hands out tokens one at a time, checked first with hasMoreTokens, as the example loop does.
 */
package com.daltevex.util.tokenizer;

public interface TokenizerModel {
    boolean hasMoreTokens();

    String nextToken();

    String nextToken(char delimiter);

    int countTokens();
}
