/*
 * Stores a selected range (start and end positions), an integer type and an enabled flag, and
 * notifies registered listeners when any of these changes. Both setters compare with the current
 * values first, so repeating identical values fires nothing. Each event carries this model and the
 * caller's source object.
 */
package com.daltevex.util.rubberband.v2;

import java.util.Vector;

/**
 * Most simple implementation of {@link RubberbandModel}.
 */
public class SimpleRubberbandModel implements RubberbandModel {

    /**
     * A value of -1 means no range is set, so isEnabledAndValid returns false until setRubberband
     * stores non-negative positions.
     */
    private int startPosition = -1;
    private int endPosition = -1;
    private int type = 0;
    private boolean enabled;
    private final Vector listeners = new Vector();

    public void setRubberband(Object source, int startPosition, int endPosition, int type) {
        if (this.startPosition != startPosition || this.endPosition != endPosition || this.type != type) {
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            this.type = type;
            fireRubberbandChanged(new RubberbandEvent(this, source));
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getType() {
        return type;
    }

    /**
     * The order of start and end is not checked, so start 5 with end 2 still counts as valid.
     */
    public boolean isEnabledAndValid() {
        return enabled && startPosition >= 0 && endPosition >= 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Object source, boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            fireRubberbandChanged(new RubberbandEvent(this, source));
        }
    }

    public void addRubberbandListener(RubberbandListener listener) {
        listeners.addElement(listener);
    }

    public void removeRubberbandListener(RubberbandListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Listeners are called one after another in the order they were added, on the thread that made
     * the change.
     */
    private void fireRubberbandChanged(RubberbandEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            final RubberbandListener listener = (RubberbandListener) listeners.elementAt(i);
            listener.rubberbandChanged(event);
        }
    }

}
