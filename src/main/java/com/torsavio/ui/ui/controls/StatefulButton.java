/*
 * Button that adds two custom drawable states, disabled and inactive, so state-list drawables can
 * style it apart from the platform states. The flags come from XML attributes read in the
 * two-argument constructor or from the setters. The setters call refreshDrawableState, so
 * onCreateDrawableState runs again and merges the state that matches.
 */
package com.torsavio.ui.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.torsavio.ui.R;

public class StatefulButton extends AppCompatButton {
    private boolean isDisabled;
    private boolean isInactive;

    private static final int[] STATE_DISABLED = {R.attr.state_disabled};
    private static final int[] STATE_INACTIVE = {R.attr.state_inactive};

    public void init() {

    }

    public StatefulButton(Context context) {
        super(context);
    }

    public StatefulButton(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Attributes are matched by bare name only, so state_disabled or state_inactive from any
        // namespace sets the flag, and an unreadable value falls back to false.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            switch (name) {
                case "state_disabled":
                    this.isDisabled = attrs.getAttributeBooleanValue(i, false);
                    break;
                case "state_inactive":
                    this.isInactive = attrs.getAttributeBooleanValue(i, false);
                    break;
            }
        }
    }

    /**
     * This constructor reads no attributes, so both flags start false.
     */
    public StatefulButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // increase the extra space by the number of custom state entries
        if (this.isDisabled || this.isInactive) {
            extraSpace += 2;

            final int[] drawableState = super.onCreateDrawableState(extraSpace);
            // Disabled is checked first, so with both flags set only STATE_DISABLED is merged and
            // the inactive styling is hidden.
            if (this.isDisabled) {
                mergeDrawableStates(drawableState, STATE_DISABLED);
            } else if (this.isInactive) {
                mergeDrawableStates(drawableState, STATE_INACTIVE);
            }


            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    public void setDisabled(boolean disabled) {
        this.isDisabled = disabled;
        refreshDrawableState();
    }

    public void setInactive(boolean inactive) {
        this.isInactive = inactive;
        refreshDrawableState();
    }

    public boolean isDisabled() {
        return this.isDisabled;
    }
}
