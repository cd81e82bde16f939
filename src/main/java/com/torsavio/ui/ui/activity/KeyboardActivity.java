package com.torsavio.ui.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Watches the layout for the soft keyboard and sends a local broadcast each time it appears or
 * goes away.
 */
public class KeyboardActivity extends AppCompatActivity {

    public static final String KEYBOARD_WILL_SHOW = "com.torsavio.shared.ui.keyboardWillShow";
    public static final String KEYBOARD_WILL_HIDE = "com.torsavio.shared.ui.keyboardWillHide";

    private ViewGroup rootLayout;
    private boolean keyboardVisible;

    private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Only a change is broadcast, so repeated layouts send nothing.
            boolean visible = isKeyboardVisible(KeyboardActivity.this);
            if (visible != keyboardVisible) {
                keyboardVisible = visible;
                LocalBroadcastManager.getInstance(KeyboardActivity.this)
                        .sendBroadcast(new Intent(visible ? KEYBOARD_WILL_SHOW : KEYBOARD_WILL_HIDE));
            }
        }
    };

    /**
     * Call after setContentView. Attaching twice has no further effect.
     */
    protected void attachKeyboardListeners() {
        if (rootLayout != null) {
            return;
        }
        rootLayout = findViewById(android.R.id.content);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * The keyboard counts as visible when it covers more than 15% of the window's height.
     */
    public static boolean isKeyboardVisible(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int height = rootView.getHeight();
        return height > 0 && visibleFrame.bottom > 0 && height - visibleFrame.bottom > height * 0.15;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootLayout != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }
}
