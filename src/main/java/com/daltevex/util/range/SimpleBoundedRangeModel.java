/*
 * Stores a value, an extent and minimum/maximum bounds as doubles and notifies listeners when any
 * of them changes. Each event is tagged as a value/extent change or a min/max change and carries
 * the value from before the change. Setters skip notification when nothing differs, and none of
 * them clamps the value to the bounds. Listeners live in a copy-on-write list, so notification
 * iterates a snapshot, and weak registrations remove themselves once their target has been
 * collected.
 */
package com.daltevex.util.range;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleBoundedRangeModel implements MBoundedRangeModel {

    private double value, extent, minimum, maximum;
    private final List<MBoundedRangeListener> listeners;

    /**
     * Uses an extent of zero.
     */
    public SimpleBoundedRangeModel(double value, double min, double max) {
        this(value, 0, min, max);
    }

    public SimpleBoundedRangeModel(double value, double extent, double min, double max) {
        this.value = value;
        this.extent = extent;
        this.minimum = min;
        this.maximum = max;
        listeners = new CopyOnWriteArrayList<MBoundedRangeListener>();
    }

    public double getValue() {
        return value;
    }

    public void setValue(Object source, double newValue) {
        // Uses a plain != test, so setting NaN counts as a change every time, because NaN never
        // equals itself.
        if (value != newValue) {
            double oldValue = value;
            value = newValue;
            notifyListeners(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.ValueExtent, oldValue));
        }
    }

    public void setValue(Object source, double newValue, double newExtent) {
        // Always fires an event when the value or extent changes.
        setValue(source, newValue, newExtent, true);
    }

    public void setValue(Object source, double newValue, double newExtent, boolean fireEvent) {
        if (value != newValue || extent != newExtent) {
            double oldValue = value;
            value = newValue;
            extent = newExtent;
            // When fireEvent is false the fields still change, but listeners are not told.
            if (fireEvent) {
                notifyListeners(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.ValueExtent, oldValue));
            }
        }
    }

    public double getExtent() {
        return extent;
    }

    public void setExtent(Object source, double newExtent) {
        if (extent != newExtent) {
            // Events carry the previous value, not the previous extent, so the unchanged value is
            // passed here.
            double oldValue = value;
            extent = newExtent;
            notifyListeners(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.ValueExtent, oldValue));
        }
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMinMax(Object source, double minimum, double maximum) {
        if (this.minimum != minimum || this.maximum != maximum) {
            double oldValue = value;
            this.minimum = minimum;
            this.maximum = maximum;
            notifyListeners(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.MinMax, oldValue));
        }
    }

    public void setMinimum(Object source, double minimum) {
        if (this.minimum != minimum) {
            double oldValue = value;
            this.minimum = minimum;
            notifyListeners(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.MinMax, oldValue));
        }
    }

    public void setMaximum(Object source, double maximum) {
        if (this.maximum != maximum) {
            double oldValue = value;
            this.maximum = maximum;
            notifyListeners(new MBoundedRangeEvent(source, this, MBoundedRangeEvent.What.MinMax, oldValue));
        }
    }

    public void addBoundedRangeListener(MBoundedRangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void addWeakBoundedRangeListener(MBoundedRangeListener listener) {
        synchronized (listeners) {
            // The wrapper holds the listener only weakly, so the caller must keep its own strong
            // reference. Removing with the original listener will not match the wrapper, because
            // the wrapper keeps identity equality.
            listeners.add(new WeakBoundedRangeListener(listener));
        }
    }

    public void removeBoundedRangeListener(MBoundedRangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners(MBoundedRangeEvent event) {
        // The loop runs over a snapshot, so a listener removed during notification can still
        // receive the current event.
        for (MBoundedRangeListener listener : listeners) {
            listener.boundedRangeChanged(event);
        }
    }

    @Override
    public MBoundedRangeModel clone() {
        // The copy starts with the same numbers and no listeners.
        return new SimpleBoundedRangeModel(value, extent, minimum, maximum);
    }

    @Override
    public String toString() {
        return getClass().getName() + "[minimum=" + minimum + ",maximum=" + maximum + ",value=" + value + ",extent=" + extent + "]";
    }

    /**
     * Forwards events while its target is still reachable and unregisters itself on the first
     * event after the target has been collected.
     */
    private class WeakBoundedRangeListener implements MBoundedRangeListener {
        private final WeakReference<MBoundedRangeListener> reference;

        public WeakBoundedRangeListener(MBoundedRangeListener listener) {
            reference = new WeakReference<MBoundedRangeListener>(listener);
        }

        public void boundedRangeChanged(MBoundedRangeEvent event) {
            MBoundedRangeListener listener = reference.get();
            if (listener != null) {
                listener.boundedRangeChanged(event);
            } else {
                // Removing itself here works during notification because the loop iterates a
                // snapshot of the list.
                removeBoundedRangeListener(this);
            }
        }
    }

}
