package com.daltevex.hierarchy;

/**
 * A value that stands at a place in a hierarchy.
 */
public interface Hierarchy {
}
