/*
 * Callback run when a v1 rubberband model changes.
 */
package com.daltevex.util.rubberband.v1;

import java.util.EventListener;

public interface RubberbandListener extends EventListener {
    void rubberbandChanged(RubberbandEvent event);
}
