package com.daltevex.util.tokenizer;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * CharTokenizerModel allows an application to break a string into tokens using a delimiter character.
 * The CharTokenizerModel methods do not distinguish
 * among identifiers, numbers, and quoted strings, nor do they recognize and skip comments.
 *
 * <p>Similar to StringTokenizer, but restricted to a single char delimiter.</p>
 */
public class CharTokenizerModel implements TokenizerModel, Enumeration {

    /**
     * Current position in tokenizer's string.
     */
    private int position = 0;

    /**
     * Start of the next token as computed by hasMoreTokens. -1 means nothing is cached.
     */
    private int lookahead = -1;

    /**
     * Length of tokenizer's string.
     */
    private int length;

    /**
     * Tokenizer's string.
     */
    private String text;

    /**
     * Single char delimiter.
     */
    private char delimiter;

    /**
     * Flag indicating whether the delimiters are returned by the tokenizer.
     */
    private boolean returnDelimiters;

    /**
     * Flag indicating whether the delimiter has changed.
     */
    private boolean delimiterChanged = false;

    /**
     * Maximum delimiter, updated only as needed.
     */
    private char maxDelimiter;

    /**
     * Determine maximum delimiter character.
     */
    private void updateDelimiterLimit() {
        // With a single delimiter the limit is the delimiter itself, so the c <= maxDelimiter test
        // only pre-filters the equality check. It must be updated after every delimiter change, or
        // a larger new delimiter would never match.
        maxDelimiter = delimiter;
    }

    /**
     * Constructs a string tokenizer for the specified string. The tokenizer
     * uses the specified delimiter character.
     *
     * @param str            a string to be parsed
     * @param delimiter      the delimiter
     * @param returnDelimiters flag indicating whether to return the delimiters
     *                       as tokens.
     */
    public CharTokenizerModel(String str, char delimiter, boolean returnDelimiters) {
        // str must be non-null. Its length is cached once because the text never changes.
        this.text = str;
        length = str.length();

        this.delimiter = delimiter;
        this.returnDelimiters = returnDelimiters;

        updateDelimiterLimit();
    }

    /**
     * Constructs a string tokenizer for the specified string. The tokenizer
     * uses the specified delimiter character.
     *
     * @param str            a string to be parsed
     * @param delimiter      the delimiter
     */
    public CharTokenizerModel(String str, char delimiter) {
        this(str, delimiter, false);
    }

    /**
     * Constructs a string tokenizer for the specified string. The tokenizer
     * uses the tab character as delimiter.
     *
     * @param str   a string to be parsed
     */
    public CharTokenizerModel(String str) {
        this(str, '\t', false);
    }

    /**
     * Skips a single delimiter, if present and delimiters are not returned as tokens.
     */
    private int skipDelimiter(int startPos) {
        // Only one delimiter is skipped, so consecutive delimiters yield an empty token: "a,,b"
        // with ',' gives "a", "", "b". A single leading delimiter yields no empty token.
        // With returnDelimiters none is skipped, so "a,b" gives "a", ",", "b".
        int position = startPos;
        if (!returnDelimiters && position < length && text.charAt(position) == delimiter) {
            position++;
        }
        return position;
    }

    /**
     * Returns the position at which the end of token found.
     */
    private int findTokenEnd(int startPos) {
        int position = startPos;

        while (position < length) {
            final char c = text.charAt(position);
            if ((c <= maxDelimiter) && delimiter == c) {
                break;
            }
            position++;
        }

        // With returnDelimiters, a token that would be empty because it starts on a delimiter
        // becomes that one delimiter instead.
        if (returnDelimiters && startPos == position && position < length) {
            final char c = text.charAt(position);
            if ((c <= maxDelimiter) && delimiter == c) {
                position++;
            }
        }

        return position;
    }

    /**
     * Tests if there are more tokens available from this tokenizer's string. If this
     * method returns <tt>true</tt>, then a subsequent call to <tt>nextToken</tt> with no
     * argument will successfully return a token.
     *
     * @return	<code>true</code> if and only if there is at least one token
     *         in the string after the current position; <code>false</code>
     *         otherwise.
     */
    public boolean hasMoreTokens() {
        // Skip the delimiter and remember where the next token starts.
        lookahead = skipDelimiter(position);
        // Position is not advanced, so repeated calls give the same answer. Unless delimiters are
        // returned, a trailing delimiter is skipped, so "a," yields no empty last token.
        return (lookahead < length);
    }

    /**
     * Returns the next token from this string tokenizer.
     *
     * @return     the next token from this string tokenizer.
     * @exception  NoSuchElementException  if there are no more tokens in this
     *               tokenizer's string.
     */
    public String nextToken() {
        /*
         * If next position already computed in hasMoreTokens() and delimiter not changed since then, use the
         * cached position.
         */
        position = ((lookahead >= 0) && !delimiterChanged) ? lookahead : skipDelimiter(position);

        /* Reset the flag and invalidate the cached position. */
        delimiterChanged = false;
        // Clearing the cache stops a later call from reusing a start computed for an earlier
        // position.
        lookahead = -1;

        if (position >= length) {
            throw new NoSuchElementException();
        }
        int start = position;
        position = findTokenEnd(position);

        return text.substring(start, position);
    }

    /**
     * Returns the next token in this string tokenizer's string. First, the delimiter of
     * this CharTokenizerModel object is changed to the character <code>delim</code>. Then the next token in the
     * string after the current position is returned. The current position is advanced beyond the recognized token. The new
     * delimiter remains the default after this call.
     *
     * @param delim the new delimiter.
     * @return the next token, after switching to the new delimiter.
     * @exception  NoSuchElementException  if there are no more tokens in this
     * tokenizer's string.
     */
    public String nextToken(char delim) {
        // The new delimiter stays in effect for later calls. The flag makes nextToken skip using
        // the new delimiter instead of reusing a lookahead found with the old one.
        delimiter = delim;

        // delimiter specified, so set the appropriate flag.
        delimiterChanged = true;

        updateDelimiterLimit();
        return nextToken();
    }

    /**
     * Returns the same value as the <code>hasMoreTokens</code> method. It exists so that this class can implement the
     * <code>Enumeration</code> interface.
     *
     * @return  <code>true</code> if there are more tokens;
     *          <code>false</code> otherwise.
     * @see     java.util.Enumeration
     * @see     CharTokenizerModel#hasMoreTokens()
     */
    public boolean hasMoreElements() {
        return hasMoreTokens();
    }

    /**
     * Returns the same value as the <code>nextToken</code> method, except that its declared return value is <code>Object</code>
     * rather than <code>String</code>. It exists so that this class can implement the <code>Enumeration</code> interface.
     *
     * @return   the next token in the string.
     * @exception  NoSuchElementException  if there are no more tokens in this
     *               tokenizer's string.
     * @see        java.util.Enumeration
     * @see        CharTokenizerModel#nextToken()
     */
    public Object nextElement() {
        return nextToken();
    }

    /**
     * Calculates the number of times that this tokenizer's <code>nextToken</code> method can be called before it generates
     * an exception. The current position is not advanced.
     *
     * @return  the number of tokens remaining in the string using the
     *          current delimiter.
     * @see     CharTokenizerModel#nextToken()
     */
    public int countTokens() {
        int count = 0;
        // Counting works on a copy, so position and lookahead are untouched. For example, "a,,b"
        // with ',' from the start counts 3.
        int currpos = position;
        while (currpos < length) {

            int newPos = skipDelimiter(currpos);
            if (newPos >= length) {
                break;
            }

            currpos = findTokenEnd(newPos);
            count++;
        }
        return count;
    }
}
