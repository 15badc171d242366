package com.garvalio.lehelper.view;

/**
 * Told by a {@link RulerView} whenever the value under its centre line changes.
 */
public interface RulerChangeListener {
    /**
     * @param ruler        the ruler that moved
     * @param value        the value now under the centre line (same as ruler.getCurrentValue())
     * @param scrollOffset the ruler's scroll offset in pixels from its minimum
     */
    void onRulerChanged(RulerView ruler, float value, float scrollOffset);
}
