/*
 * Sorts a list that holds a duplicate, a negative number and zero with IntegerComparator, and
 * expects plain ascending order with duplicates side by side.
 */
package com.daltevex.util.comparator;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class IntegerComparatorTest {

    @Test
    public void sortsIntegers() {
        List<Integer> list = Arrays.asList(3, -1, 200, 3, 0);
        Collections.sort(list, new IntegerComparator());
        assertEquals(Arrays.asList(-1, 0, 3, 3, 200), list);
    }
}
