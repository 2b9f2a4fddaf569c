package com.daltevex.util.rubberband.v2;

import java.util.EventObject;

/**
 * Tells that a rubberband model changed. getSource() is the model; the object that made the
 * change, which may be null, is getChangeSource().
 */
public class RubberbandEvent extends EventObject {
    private final Object changeSource;

    public RubberbandEvent(RubberbandModel model, Object changeSource) {
        super(model);
        this.changeSource = changeSource;
    }

    public Object getChangeSource() {
        return changeSource;
    }
}
