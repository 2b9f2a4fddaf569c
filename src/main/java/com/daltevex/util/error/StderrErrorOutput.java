/*
 * Prints each reported throwable's stack trace to standard error. The component and the
 * cancellable target are ignored, so nothing is cancelled.
 */
package com.daltevex.util.error;

import java.awt.Component;

public class StderrErrorOutput implements ErrorOutput {

    public void process(Throwable throwable) {
        throwable.printStackTrace();
    }

    public void process(Component component, Throwable throwable) {
        process(throwable);
    }

    public void process(Component component, Throwable throwable, ErrorProne errorProne) {
        process(throwable);
    }
}
