package com.daltevex.data.typemap;

/**
 * Makes builders of one type, each for a format that may be null.
 */
public interface BuilderFactory<T> {
    Builder<T> create(String format);

    String getName();

    Class getType();
}
