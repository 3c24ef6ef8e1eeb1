/*
 * A frame-layout button that swaps its text label for a progress bar while busy and ignores clicks
 * in that state; isBusy reads the state back from the progress bar's visibility.
 */
package com.ixnoto.ui;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;

import com.ixnoto.viewer.R;

public class BottomBarButton extends FrameLayout {

  @BindView(R.id.button_progress_bar)
  public ProgressBar mButtonProgressBar;
  @BindView(R.id.button_text)
  public TextView mButtonText;

  protected BottomBarButton() {
    super(null);
  }

  public void setText(@StringRes int resId) {
    mButtonText.setText(resId);
  }

  /**
   * True hides the label, shows the progress bar and makes the view unclickable; false reverses
   * all three.
   */
  public void setBusy(boolean busy) {
    if (busy) {
      mButtonText.setVisibility(GONE);
      mButtonProgressBar.setVisibility(VISIBLE);
      setClickable(false);
    } else {
      mButtonText.setVisibility(VISIBLE);
      mButtonProgressBar.setVisibility(GONE);
      setClickable(true);
    }
  }

  // The button as the class screen's layout holds it: its label and progress bar inflated inside.
  public BottomBarButton(android.content.Context context, android.util.AttributeSet attrs) {
    super(context, attrs);
    // Inflation must come first, because binding looks up the label and progress bar inside the
    // inflated layout.
    inflate(context, R.layout.bottom_bar_button, this);
    butterknife.ButterKnife.bind(this);
    // Reads android:text from a one-element attribute array, so index 0 is that attribute; the
    // TypedArray is recycled right after use.
    android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
    mButtonText.setText(a.getText(0));
    a.recycle();
  }

  /**
   * There is no separate flag, so this always agrees with the last setBusy call.
   */
  public boolean isBusy() {
    return mButtonProgressBar.getVisibility() == VISIBLE;
  }

}
