package com.daltevex.data.array;

/**
 * A list of values.
 */
public interface ArrayModel {
}
