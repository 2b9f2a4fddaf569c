package com.daltevex.util.rubberband.v1;

import java.util.Vector;

/**
 * Most simple implementation of {@link RubberbandModel}.
 *
 * <p>To use this class, you need a menu with the selectors like this
 * example with a combo-box.</p>
 *
 * <code>
 *      final String[] comboBoxEntries = new String[]{"KLine", "Equivolume"};
 *
 *      final JComboBox typeComboBox = new JComboBox(comboBoxEntries);
 *      typeComboBox.addActionListener(new ActionListener() {
 *          public void actionPerformed(ActionEvent e) {
 *              final String name = (String) typeComboBox.getSelectedItem();
 *              for (int i = 0; i < comboBoxEntries.length; i++) {
 *                  if (comboBoxEntries[i].equals(name)) {
 *                      setRubberband(null, 0, graphModel.size() - 1, i);
 *                      return;
 *                  }
 *              }
 *          }
 *      });
 * </code>
 *
 * <p>If the selected item changes in your model, you need to update the
 * selector. Here is an example how to listen for a change.<p>
 *
 * <code>
 * public void rubberbandChanged(RubberbandEvent eventObject) {
 *      if (eventObject.getSource() != this) {
 *          final RubberbandModel model = (RubberbandModel) eventObject.getSource();
 *
 *          typeComboBox.setSelectedItem(comboBoxEntries[model.getType()]);
 *      }
 * }
 * </code>
 *
 */
public class SimpleRubberbandModel implements RubberbandModel {

    /**
     * -1 marks an unset position, so isValid stays false until setRubberband stores a non-negative
     * start and end.
     */
    private int startPosition = -1;
    private int endPosition = -1;
    private int type = 0;
    private boolean enabled;
    private final Vector listeners = new Vector();

    /**
     * Listeners are notified only when start, end or type differs from the stored values, so
     * repeating the current values notifies no one. The source is passed on in the event. The
     * enabled flag is not checked here.
     */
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
     * Start is not required to be at most end.
     */
    public boolean isValid() {
        return enabled && startPosition >= 0 && endPosition >= 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enabling or disabling also notifies listeners, through the same event as a range change.
     */
    public void setEnabled(Object source, boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            fireRubberbandChanged(new RubberbandEvent(this, source));
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per change. Each remove drops
     * only one occurrence.
     */
    public void addRubberbandListener(RubberbandListener listener) {
        listeners.addElement(listener);
    }

    public void removeRubberbandListener(RubberbandListener listener) {
        listeners.removeElement(listener);
    }

    private void fireRubberbandChanged(RubberbandEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            final RubberbandListener listener = (RubberbandListener) listeners.elementAt(i);
            listener.rubberbandChanged(event);
        }
    }

}
