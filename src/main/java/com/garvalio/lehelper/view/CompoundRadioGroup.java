/*
 * At inflation it walks its whole view tree once and registers every RadioButton it finds, at any
 * depth, in one list. Each registered button gets a listener that sends a check made by the user
 * to check(id), which sets each listed button checked only if its id matches. The updating flag
 * stops those setChecked calls from starting the listener again. Buttons added after inflation are
 * not registered.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose buttons may sit at any depth (e.g. in rows of a grid): checking one unchecks
 * all the others.
 */
public class CompoundRadioGroup extends LinearLayout {

    private final List<RadioButton> buttons = new ArrayList<>();
    private int checkedId = View.NO_ID;
    /**
     * True only while check walks the buttons; the listeners do nothing then, so setChecked inside
     * check cannot recurse.
     */
    private boolean updating;

    public CompoundRadioGroup(Context context) {
        super(context);
    }

    public CompoundRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist; since collecting happens only here, buttons added
        // later stay outside the group.
        collect(this);
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                register((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    private void register(RadioButton button) {
        // Buttons are told apart only by id, so one without an id gets a generated one; two
        // buttons sharing an XML id would check and uncheck together.
        if (button.getId() == View.NO_ID) {
            button.setId(View.generateViewId());
        }
        buttons.add(button);
        // A button already checked in XML checks itself now and unchecks the ones registered
        // before it, so if several are checked in XML the last one wins.
        if (button.isChecked()) {
            check(button.getId());
        }
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking is ignored; only a button turning on updates the group.
                if (!updating && isChecked) {
                    check(buttonView.getId());
                }
            }
        });
    }

    /** Checks the button with this id and unchecks every other one. */
    public void check(int id) {
        updating = true;
        for (RadioButton b : buttons) {
            b.setChecked(b.getId() == id);
        }
        updating = false;
        // Stored even if no button has this id, in which case every button ends up unchecked;
        // check(View.NO_ID) clears the group and the getter then returns NO_ID.
        checkedId = id;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /** The group's button with this id, or null. */
    public RadioButton getRadioButton(int id) {
        for (RadioButton b : buttons) {
            if (b.getId() == id) {
                return b;
            }
        }
        return null;
    }
}
