package com.daltevex.data.type;

import com.daltevex.hierarchy.Hierarchy;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * A place in a hierarchy, parsed from its comma-separated path such as "Europe,Germany,Berlin".
 */
public class HierarchyElement implements Hierarchy {
    private final String[] levels;

    public HierarchyElement(String path) {
        levels = new StrTokenizer(path, StrMatcher.charMatcher(',')).getTokenArray();
    }

    public String[] getLevels() {
        return levels;
    }
}
