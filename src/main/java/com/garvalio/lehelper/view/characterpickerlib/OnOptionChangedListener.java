package com.garvalio.lehelper.view.characterpickerlib;

/**
 * Told the names chosen in the three columns of a CharacterPickerView whenever one changes.
 */
public interface OnOptionChangedListener {
    void onOptionChanged(String option1, String option2, String option3);
}
