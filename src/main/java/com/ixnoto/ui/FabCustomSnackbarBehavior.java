/*
 * A CoordinatorLayout behaviour that keeps a floating action button clear of a snackbar. The
 * button depends on any snackbar layout in the same parent, and each time that snackbar moves, the
 * button is shifted up by the part of the snackbar that shows.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class FabCustomSnackbarBehavior extends CoordinatorLayout.Behavior {

  public FabCustomSnackbarBehavior() {
    super();
  }

  /**
   * This constructor lets the behaviour be named from layout XML.
   */
  public FabCustomSnackbarBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean isSnackbar(View view) {
    return view instanceof Snackbar.SnackbarLayout;
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, View fabView,
      View snackbarView) {
    return isSnackbar(snackbarView);
  }

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, View fabView,
      View snackbarView) {
    // The child is cast, so this behaviour can only be attached to a FloatingActionButton.
    return translateAboveSnackbar((FloatingActionButton) fabView, snackbarView);
  }

  public boolean translateAboveSnackbar(FloatingActionButton fabButton, View snackbarView) {
    float translationY = snackbarView.getTranslationY();
    // min(0, ...) only ever lifts the button. A 48px snackbar sliding in at translation 20 moves
    // it up 28, and fully shown at 0 moves it up 48.
    fabButton.setTranslationY(Math.min(0, translationY - snackbarView.getHeight()));
    // Returning true tells the parent that the child's position changed.
    return true;
  }

}
