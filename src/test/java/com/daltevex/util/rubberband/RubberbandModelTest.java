/*
 * Runs the same scenario against the v1 and v2 simple rubberband models. Listeners must receive
 * the model as event source and the caller as change source, and repeating an identical set must
 * not fire. A new model starts disabled, so no band counts as valid until it is enabled, and a
 * negative position makes the band invalid again.
 */
package com.daltevex.util.rubberband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RubberbandModelTest {

    @Test
    public void v1ChangesReachListenersOnce() {
        final com.daltevex.util.rubberband.v1.SimpleRubberbandModel model = new com.daltevex.util.rubberband.v1.SimpleRubberbandModel();
        final List<Object> changeSources = new ArrayList<Object>();
        model.addRubberbandListener(new com.daltevex.util.rubberband.v1.RubberbandListener() {
            public void rubberbandChanged(com.daltevex.util.rubberband.v1.RubberbandEvent event) {
                assertSame(model, event.getSource());
                changeSources.add(event.getChangeSource());
            }
        });
        model.setRubberband(this, 0, 5, 1);
        // Identical to the previous call, so no event.
        model.setRubberband(this, 0, 5, 1);
        // Still invalid because a new model is disabled.
        assertFalse(model.isValid());
        // Enabling fires an event whose change source is null.
        model.setEnabled(null, true);
        assertTrue(model.isValid());
        // A negative start makes the band invalid even while the model is enabled.
        model.setRubberband(null, -1, 5, 1);
        assertFalse(model.isValid());
        // Three events: the first set, the enabling and the last set.
        assertEquals(3, changeSources.size());
        assertSame(this, changeSources.get(0));
    }

    @Test
    public void v2ChangesReachListenersOnce() {
        final com.daltevex.util.rubberband.v2.SimpleRubberbandModel model = new com.daltevex.util.rubberband.v2.SimpleRubberbandModel();
        final List<Object> changeSources = new ArrayList<Object>();
        model.addRubberbandListener(new com.daltevex.util.rubberband.v2.RubberbandListener() {
            public void rubberbandChanged(com.daltevex.util.rubberband.v2.RubberbandEvent event) {
                assertSame(model, event.getSource());
                changeSources.add(event.getChangeSource());
            }
        });
        model.setRubberband(this, 0, 5, 1);
        model.setRubberband(this, 0, 5, 1);
        // isEnabledAndValid folds the enabled check into validity.
        assertFalse(model.isEnabledAndValid());
        model.setEnabled(null, true);
        assertTrue(model.isEnabledAndValid());
        // Here a negative end, rather than a negative start, makes the band invalid.
        model.setRubberband(null, 0, -1, 1);
        assertFalse(model.isEnabledAndValid());
        // Three events again: the first set, the enabling and the last set.
        assertEquals(3, changeSources.size());
        assertSame(this, changeSources.get(0));
    }
}
