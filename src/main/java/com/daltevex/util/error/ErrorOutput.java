/*
 * Receives errors, optionally with the component involved and a cancellable task.
 */
package com.daltevex.util.error;

import java.awt.Component;

public interface ErrorOutput {
    void process(Throwable throwable);

    void process(Component component, Throwable throwable);

    void process(Component component, Throwable throwable, ErrorProne errorProne);
}
