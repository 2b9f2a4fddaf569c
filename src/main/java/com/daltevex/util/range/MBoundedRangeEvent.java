package com.daltevex.util.range;

/**
 * Tells what changed in a bounded range model, and the value it had before. The source is the
 * object that made the change and may be null.
 */
public class MBoundedRangeEvent {
    public enum What { ValueExtent, MinMax }

    private final Object source;
    private final MBoundedRangeModel model;
    private final What what;
    private final double oldValue;

    public MBoundedRangeEvent(Object source, MBoundedRangeModel model, What what, double oldValue) {
        this.source = source;
        this.model = model;
        this.what = what;
        this.oldValue = oldValue;
    }

    public Object getSource() {
        return source;
    }

    public MBoundedRangeModel getModel() {
        return model;
    }

    public What getWhat() {
        return what;
    }

    public double getOldValue() {
        return oldValue;
    }
}
