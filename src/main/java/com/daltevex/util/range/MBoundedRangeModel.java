package com.daltevex.util.range;

/**
 * A range of doubles: a value with an extent between a minimum and a maximum. The source passed
 * to each setter is handed on in the event.
 */
public interface MBoundedRangeModel {
    double getValue();

    void setValue(Object source, double newValue);

    void setValue(Object source, double newValue, double newExtent);

    void setValue(Object source, double newValue, double newExtent, boolean fireEvent);

    double getExtent();

    void setExtent(Object source, double newExtent);

    double getMinimum();

    double getMaximum();

    void setMinMax(Object source, double minimum, double maximum);

    void setMinimum(Object source, double minimum);

    void setMaximum(Object source, double maximum);

    void addBoundedRangeListener(MBoundedRangeListener listener);

    void addWeakBoundedRangeListener(MBoundedRangeListener listener);

    void removeBoundedRangeListener(MBoundedRangeListener listener);

    MBoundedRangeModel clone();
}
