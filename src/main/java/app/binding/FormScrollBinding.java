/*
 * Holds the views of a scrolling form under a ScrollView root: seven labels, six TextInputEditText
 * inputs, two SwitchCompat toggles and two RelativeLayout rows. The constructor only stores what
 * the caller passes, and getRoot returns the scroll view.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import app.viewbinding.BoundView;

import com.google.android.material.textfield.TextInputEditText;

public final class FormScrollBinding implements BoundView {
	public final ScrollView rootScroll;

	public final TextView labelOne;

	public final TextInputEditText inputOne;

	public final TextView labelTwo;

	public final TextInputEditText inputTwo;

	public final TextView labelThree;

	public final RelativeLayout rowOne;

	public final RelativeLayout rowTwo;

	public final SwitchCompat toggleOne;

	/**
	 * Comes after toggleOne rather than straight after labelThree, so labels and inputs should be
	 * paired by layout, not by their numbers.
	 */
	public final TextInputEditText inputThree;

	public final TextView labelFour;

	public final TextInputEditText inputFour;

	public final TextView labelFive;

	public final TextInputEditText inputFive;

	public final TextView labelSix;

	public final TextInputEditText inputSix;

	public final TextView labelSeven;

	public final SwitchCompat toggleTwo;

	/**
	 * Parameters are positional and interleave labels with inputs (labelOne, inputOne, labelTwo,
	 * inputTwo), then break the pattern with labelThree, both rows, toggleOne and inputThree; with
	 * six same-typed inputs and seven labels, a swapped pair compiles without complaint.
	 */
	public FormScrollBinding(@NonNull ScrollView rootScroll,
			@NonNull TextView labelOne, @NonNull TextInputEditText inputOne,
			@NonNull TextView labelTwo, @NonNull TextInputEditText inputTwo,
			@NonNull TextView labelThree, @NonNull RelativeLayout rowOne,
			@NonNull RelativeLayout rowTwo, @NonNull SwitchCompat toggleOne,
			@NonNull TextInputEditText inputThree, @NonNull TextView labelFour,
			@NonNull TextInputEditText inputFour, @NonNull TextView labelFive,
			@NonNull TextInputEditText inputFive, @NonNull TextView labelSix,
			@NonNull TextInputEditText inputSix, @NonNull TextView labelSeven,
			@NonNull SwitchCompat toggleTwo) {
		this.rootScroll = rootScroll;
		this.labelOne = labelOne;
		this.inputOne = inputOne;
		this.labelTwo = labelTwo;
		this.inputTwo = inputTwo;
		this.labelThree = labelThree;
		this.rowOne = rowOne;
		this.rowTwo = rowTwo;
		this.toggleOne = toggleOne;
		this.inputThree = inputThree;
		this.labelFour = labelFour;
		this.inputFour = inputFour;
		this.labelFive = labelFive;
		this.inputFive = inputFive;
		this.labelSix = labelSix;
		this.inputSix = inputSix;
		this.labelSeven = labelSeven;
		this.toggleTwo = toggleTwo;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootScroll;
	}
}
