/*
 * Turns every reported error into an unchecked RuntimeException that wraps it, so the error
 * propagates to whoever called the handler.
 */
package com.daltevex.util.logging;

import com.daltevex.util.error.ErrorOutput;
import com.daltevex.util.error.ErrorProne;

import java.awt.Component;

public class RethrowErrorOutput implements ErrorOutput {

    public void process(Throwable throwable) {
        throw new RuntimeException(throwable);
    }

    public void process(Component component, Throwable throwable) {
        process(throwable);
    }

    public void process(Component component, Throwable throwable, ErrorProne errorProne) {
        // The cancellable target is never cancelled here, because the throw ends the call.
        process(throwable);
    }
}
