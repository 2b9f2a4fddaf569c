package com.daltevex.util.error;

/**
 * A task that may fail and that an error output may cancel.
 */
public interface ErrorProne {
    boolean isCancelleable();

    boolean isCancelled();

    void cancel();
}
