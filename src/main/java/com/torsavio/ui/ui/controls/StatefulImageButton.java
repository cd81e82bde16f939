/*
 * Image button with the same disabled and inactive drawable states as the text button. The flags
 * are set from XML attribute names in the two-argument constructor or through the setters. The
 * setters refresh the drawable state so onCreateDrawableState merges the matching custom state
 * into the platform ones.
 */
package com.torsavio.ui.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.torsavio.ui.R;

public class StatefulImageButton extends AppCompatImageButton {
    private boolean isDisabled;
    private boolean isInactive;

    private static final int[] STATE_DISABLED = {R.attr.state_disabled};
    private static final int[] STATE_INACTIVE = {R.attr.state_inactive};

    public void init() {

    }

    public StatefulImageButton(Context context) {
        super(context);
    }

    public StatefulImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Names are compared without a namespace, and a value that can't be read as a boolean
        // leaves the flag false.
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
     * No attribute parsing happens here, so a view built through this constructor starts with both
     * flags off.
     */
    public StatefulImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // increase the extra space by the number of custom state entries
        if (this.isDisabled || this.isInactive) {
            // Two slots are reserved, though one custom state at most is merged below.
            extraSpace += 2;

            final int[] drawableState = super.onCreateDrawableState(extraSpace);
            // With both flags on, disabled takes priority and only its state reaches the drawable.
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

    /**
     * Reports the stored flag even when disabled is also set and the inactive state is not drawn.
     */
    public boolean isInactive() {
        return this.isInactive;
    }
}
