/*
 * Collects the View for a view-level component and builds that component. It also offers two
 * helpers that act on the stored View: one hides the soft keyboard, and the other picks a view to
 * focus and posts a ViewAction to it. Both helpers return at once when no view is set.
 */
package app.injection;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Preconditions;
import app.ui.ViewAction;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import java.util.Objects;

public class ViewBuilder implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {
  public View view;

  public ViewBuilder(View view) {
    this.view = view;
  }

  public ViewBuilder() {}

  @Override
  public ViewBuilder view(View view) {
    this.view = Objects.requireNonNull(view);
    return this;
  }

  public void hideKeyboard() {
    View view = this.view;
    if (view == null) return;
    Context context = view.getContext();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Uses this view's window token, so only the keyboard attached to that window is closed.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Focuses the view itself in edit mode or when it accepts text input. Otherwise it reuses the
   * root's current focus, falls back to the content root, and posts only when the target has
   * window focus.
   */
  public void requestInitialFocus() {
    View view = this.view;
    if (view == null) return;
    View target;
    if (view.isInEditMode()) {
      target = view;
      target.requestFocus();
    } else if (view.onCheckIsTextEditor()) {
      target = view;
      target.requestFocus();
    } else {
      target = view.getRootView().findFocus();
    }
    if (target == null) {
      target = view.getRootView().findViewById(android.R.id.content);
    }
    if (target != null && target.hasWindowFocus()) {
      target.post(new ViewAction(12, target));
    }
  }

  // Serves both builder interfaces; the result implements both component types.
  @Override
  public ViewComponentImpl build() {
    // Throws IllegalStateException if no view was set; the built component does not keep the view.
    Preconditions.checkBuilderRequirement(view, View.class);
    return new ViewComponentImpl();
  }
}
