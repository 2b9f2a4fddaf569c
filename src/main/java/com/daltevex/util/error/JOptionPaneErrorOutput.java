/*
 * Reports an error in a modal dialog that shows the throwable's localized message, optionally
 * parented to a component. The shorter overloads pass null for the component and for the
 * cancellable target.
 */
package com.daltevex.util.error;

import java.awt.Component;

import javax.swing.JOptionPane;

public class JOptionPaneErrorOutput implements ErrorOutput {
    public void process(Throwable throwable) {
        process(null, throwable, null);
    }

    public void process(Component component, Throwable throwable) {
        process(component, throwable, null);
    }

    public void process(Component component, Throwable throwable, ErrorProne errorProne) {
        JOptionPane.showMessageDialog(component, throwable.getLocalizedMessage());
        // The dialog blocks until it is dismissed, so cancel runs only after that, and only when
        // the target says it can be cancelled.
        if (errorProne != null && errorProne.isCancelleable()) {
            errorProne.cancel();
        }
    }
}
