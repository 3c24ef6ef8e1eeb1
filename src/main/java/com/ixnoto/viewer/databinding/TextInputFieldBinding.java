/*
 * Wraps one text input field's root and its five views, either built directly from views or found
 * by bind under an inflated root, and serves the root through getRoot. The getters at the end
 * return the same title and edit text fields under other names.
 */
package com.ixnoto.viewer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.R;

import views.ViewFinder;

/**
 * The views of text_input_field: a title with an info icon, the edit text with an action icon,
 * and the error line.
 */
public final class TextInputFieldBinding implements BoundView {
	/**
	 * The fields are final and public, and only the constructor sets them.
	 */
	public final View rootView;

	public final TextView inputTitleTextView;

	public final ImageView titleInfoImageView;

	public final AppCompatEditText inputEditText;

	public final ImageView actionImageView;

	public final TextView errorTextView;

	public TextInputFieldBinding(@NonNull View rootView, @NonNull TextView inputTitleTextView,
			@NonNull ImageView titleInfoImageView, @NonNull AppCompatEditText inputEditText,
			@NonNull ImageView actionImageView, @NonNull TextView errorTextView) {
		this.rootView = rootView;
		this.inputTitleTextView = inputTitleTextView;
		this.titleInfoImageView = titleInfoImageView;
		this.inputEditText = inputEditText;
		this.actionImageView = actionImageView;
		this.errorTextView = errorTextView;
	}

	/**
	 * Binds the views already inflated under rootView; throws naming the first one missing.
	 */
	@NonNull
	public static TextInputFieldBinding bind(@NonNull View rootView) {
		// The id order must match the casts below: views[0] becomes the title TextView, views[2]
		// the edit text, and so on.
		int[] ids = {R.id.input_title_text_view, R.id.title_info_image_view, R.id.input_edit_text,
				R.id.action_image_view, R.id.error_text_view};
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
			if (views[i] == null) {
				// getResourceName turns the numeric id into its resource name, so the message says
				// which view is missing.
				String missingId = rootView.getResources().getResourceName(ids[i]);
				throw new NullPointerException("Missing required view with ID: ".concat(missingId));
			}
		}
		// A view of the wrong class under one of these ids throws ClassCastException here, after
		// every lookup has succeeded.
		return new TextInputFieldBinding(rootView, (TextView) views[0], (ImageView) views[1],
				(AppCompatEditText) views[2], (ImageView) views[3], (TextView) views[4]);
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	/** The title and the edit text under the names of the licensing details step's binder (app.upload2.UploadDetailsBinder). */
	@NonNull
	public TextView getTitleTextView() {
		return inputTitleTextView;
	}

	@NonNull
	public AppCompatEditText getEditText() {
		return inputEditText;
	}
}
