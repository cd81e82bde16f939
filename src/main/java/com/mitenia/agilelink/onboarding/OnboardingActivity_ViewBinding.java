/*
 * Assigns OnboardingActivity's coordinator layout field from its view, failing if the view is
 * missing or has the wrong type, and nulls the field again on unbind. The one-argument constructor
 * searches the window's decor view, so it works only after the content view has been set.
 */
package com.mitenia.agilelink.onboarding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
    this.target = target;

    target.mainContainerLayout = Utils.findRequiredViewAsType(source, R.id.mainContainerLayout, "field 'mainContainerLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    OnboardingActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainerLayout = null;
  }
}
