/*
 * Orders boxed Integer values ascending. compare checks lessThan first and then equalTo, and
 * treats every other case as greater, so it returns only -1, 0 or 1.
 */
package com.daltevex.util.comparator;

import java.util.Comparator;

public class IntegerComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        // Both arguments are cast to Integer, so any other type throws ClassCastException. For
        // example, compare(3, 7) returns -1.
        if (lessThan(o1, o2)) {
            return -1;
        } else if (equalTo(o1, o2)) {
            return 0;
        } else {
            return 1;
        }
    }

    public boolean equals(Object obj) {
        return this == obj;
    }

    protected boolean lessThan(Object o1, Object o2) {
        return (Integer)o1 < (Integer)o2;
    }

    protected boolean greaterThan(Object o1, Object o2) {
        return (Integer)o1 > (Integer)o2;
    }

    protected boolean equalTo(Object o1, Object o2) {
        return ((Integer)o1).intValue() == ((Integer)o2).intValue();
    }
}
