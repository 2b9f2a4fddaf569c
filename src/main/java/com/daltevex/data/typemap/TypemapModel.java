package com.daltevex.data.typemap;

/**
 * Maps type names, such as "Double" or "Date[yyyy-MM-dd]", to builders, and types to names.
 */
public interface TypemapModel {
    /**
     * Returns the builder for the type name, or null if there is none.
     */
    Builder findBuilder(String typeString);

    String getType(Class type);
}
