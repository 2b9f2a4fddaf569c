package com.daltevex.data.typemap;

/**
 * Builds values of one type from strings.
 */
public interface Builder<T> {
    T create(String string) throws InvalidValueException;

    String getName();

    Class getType();
}
