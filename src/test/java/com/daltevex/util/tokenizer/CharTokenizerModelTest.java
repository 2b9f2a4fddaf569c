/*
 * Tests a tokenizer that splits text on one delimiter character, tab by default. Empty tokens
 * between adjacent delimiters are kept, a trailing delimiter adds no token, delimiters can be
 * returned as tokens, and nextToken(char) switches the delimiter mid-stream.
 */
package com.daltevex.util.tokenizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class CharTokenizerModelTest {

    /**
     * Drains the tokenizer, so countTokens afterwards reports zero.
     */
    private static List<String> tokens(CharTokenizerModel tokenizer) {
        List<String> tokens = new ArrayList<String>();
        while (tokenizer.hasMoreTokens()) {
            tokens.add(tokenizer.nextToken());
        }
        return tokens;
    }

    @Test
    public void splitsLineWithEmptyTokenBetweenDelimiters() {
        CharTokenizerModel tokenizer = new CharTokenizerModel("a\t\tb\tc");
        assertEquals(4, tokenizer.countTokens());
        assertEquals("[a, , b, c]", tokens(tokenizer).toString());
        assertEquals(0, tokenizer.countTokens());
    }

    @Test
    public void returnsEachDelimiterAsToken() {
        CharTokenizerModel tokenizer = new CharTokenizerModel("a,b,,c", ',', true);
        // Tokens are a, comma, b, comma, comma, c; no empty token appears between adjacent commas
        // when delimiters are returned.
        assertEquals(6, tokenizer.countTokens());
        assertEquals("[a, ,, b, ,, ,, c]", tokens(tokenizer).toString());
    }

    @Test
    public void nextTokenWithDelimiterChangesIt() {
        CharTokenizerModel tokenizer = new CharTokenizerModel("a,b;c;d", ',');
        // The comma inside "a,b" is no longer a split point, and later calls keep splitting on
        // ';'.
        assertEquals("a,b", tokenizer.nextToken(';'));
        assertEquals("[c, d]", tokens(tokenizer).toString());
    }

    @Test
    public void endOfTextLeavesNoToken() {
        CharTokenizerModel tokenizer = new CharTokenizerModel("a,", ',');
        assertEquals(1, tokenizer.countTokens());
        assertEquals("a", tokenizer.nextToken());
        assertFalse(tokenizer.hasMoreTokens());
        // Past the end, nextToken throws instead of returning an empty token.
        try {
            tokenizer.nextToken();
            throw new AssertionError("a token past the end");
        } catch (NoSuchElementException expected) {
        }
    }
}
