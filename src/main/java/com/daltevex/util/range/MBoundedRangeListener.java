/*
 * Callback run for each change a bounded range model reports.
 */
package com.daltevex.util.range;

import java.util.EventListener;

public interface MBoundedRangeListener extends EventListener {
    void boundedRangeChanged(MBoundedRangeEvent event);
}
