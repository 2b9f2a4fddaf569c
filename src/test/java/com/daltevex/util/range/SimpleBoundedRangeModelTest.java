/*
 * Checks the simple bounded range model's events and listener handling by recording every event a
 * listener receives. It covers which changes fire and what the events carry. It also checks that a
 * clone shares none of the original's listeners, and that a weakly added listener is no longer
 * called once the garbage collector has cleared it.
 */
package com.daltevex.util.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SimpleBoundedRangeModelTest {

    /**
     * Keeps every event in arrival order so that counts and fields can be checked afterwards.
     */
    private static class Recorder implements MBoundedRangeListener {
        final List<MBoundedRangeEvent> events = new ArrayList<MBoundedRangeEvent>();

        public void boundedRangeChanged(MBoundedRangeEvent event) {
            events.add(event);
        }
    }

    @Test
    public void eventsCarryWhatAndOldValue() {
        SimpleBoundedRangeModel model = new SimpleBoundedRangeModel(5, 0, 10);
        Recorder recorder = new Recorder();
        model.addBoundedRangeListener(recorder);
        model.setValue(this, 7);
        // Setting the same value again fires no event.
        model.setValue(this, 7);
        model.setMinMax(null, -1, 20);
        // With fireEvent false, value and extent change silently.
        model.setValue(null, 8, 2, false);
        assertEquals(8, model.getValue(), 0);
        assertEquals(2, model.getExtent(), 0);

        // Only two events: the first change to 7 and the min/max change.
        assertEquals(2, recorder.events.size());
        MBoundedRangeEvent first = recorder.events.get(0);
        assertSame(this, first.getSource());
        assertSame(model, first.getModel());
        assertEquals(MBoundedRangeEvent.What.ValueExtent, first.getWhat());
        // oldValue is the value before the change: 5, not the new 7.
        assertEquals(5, first.getOldValue(), 0);
        assertEquals(MBoundedRangeEvent.What.MinMax, recorder.events.get(1).getWhat());
    }

    @Test
    public void cloneStartsWithoutListeners() {
        SimpleBoundedRangeModel model = new SimpleBoundedRangeModel(5, 1, 0, 10);
        Recorder recorder = new Recorder();
        model.addBoundedRangeListener(recorder);
        // The copy keeps the extent of 1 but none of the listeners.
        MBoundedRangeModel copy = model.clone();
        assertEquals(1, copy.getExtent(), 0);
        copy.setValue(null, 6);
        // The original's recorder hears nothing from changes to the copy.
        assertEquals(0, recorder.events.size());
    }

    @Test
    public void weakListenerStopsOnceCollected() throws InterruptedException {
        SimpleBoundedRangeModel model = new SimpleBoundedRangeModel(0, 0, 10);
        final int[] calls = {0};
        MBoundedRangeListener listener = new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                calls[0]++;
            }
        };
        model.addWeakBoundedRangeListener(listener);
        model.setValue(null, 1);
        assertEquals(1, calls[0]);

        // Only a weak reference is kept, so the test can see when the listener has been collected.
        WeakReference<MBoundedRangeListener> reference = new WeakReference<MBoundedRangeListener>(listener);
        // Drops the last strong reference; the model's weak registration must not keep the
        // listener alive.
        listener = null;
        // System.gc is only a request, so the loop retries up to 50 times, 10 ms apart, until the
        // reference clears.
        for (int i = 0; i < 50 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        model.setValue(null, 2);
        model.setValue(null, 3);
        // The count stays at 1 because the collected listener missed both later changes.
        assertEquals(1, calls[0]);
    }
}
