/*
 * Same span and type as the v1 model, but validity is asked together with enablement through
 * isEnabledAndValid; every setter passes its caller to listeners as the change source.
 */
package com.daltevex.util.rubberband.v2;

public interface RubberbandModel {
    void setRubberband(Object source, int startPosition, int endPosition, int type);

    int getStartPosition();

    int getEndPosition();

    int getType();

    boolean isEnabledAndValid();

    boolean isEnabled();

    void setEnabled(Object source, boolean enabled);

    void addRubberbandListener(RubberbandListener listener);

    void removeRubberbandListener(RubberbandListener listener);
}
