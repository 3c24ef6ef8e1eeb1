/*
 * Styles one widget, chosen by kind: 0 for a ProgressBar, 1 for an EditText, 2 when built with no
 * view. For a ProgressBar, loadFromAttributes reads the indeterminate and progress drawables and
 * rebuilds them through roundDrawable, which turns bitmaps into round-cornered tiled shapes and
 * recurses through layer lists. For an EditText, the ActionHandler in helper supplies the objects
 * that wrapKeyListener, wrapInputConnection and setEmojiEnabled use, and loadFromAttributes reads
 * an emoji flag from the Emoji styleable and applies it through setEmojiEnabled. helper holds a
 * different type for each kind and the methods cast it directly, so each method must only be
 * called on the kind it casts for.
 */
package app.dispatch4;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.emoji2.text.j_2;

import app.dispatch.ActionHandler;
import drawables.WrappedDrawable;
import drawables.WrappedDrawableImpl;
import emojitext.EmojiInitCallback;
import emojitext.EmojiWatcher;
import emojitext.WrappedInputConnection;
import emojitext.WrappedKeyListener;
import helpers.FragmentViewHelper;
import app.ui.styleables.StyleableAttrs;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class WidgetStyleHelper {
	/**
	 * The order sets the indexes: index 0 of the styled attributes is the indeterminate drawable
	 * and index 1 is the progress drawable.
	 */
	public static final int[] PROGRESS_ATTRS = new int[] {
		android.R.attr.indeterminateDrawable,
		android.R.attr.progressDrawable,
	};

	public final int kind;
	// ActionHandler for an EditText; the first tiled Bitmap for a ProgressBar
	public Object helper;
	public View view;

	public WidgetStyleHelper(android.widget.EditText view) {
		this.kind = 1;
		this.view = view;
		this.helper = new ActionHandler(view);
	}

	public WidgetStyleHelper() {
		this.kind = 2;
	}

	public WidgetStyleHelper(android.widget.ProgressBar view) {
		this.kind = 0;
		this.view = view;
	}

	/**
	 * Returns the listener unchanged when it is null, a NumberKeyListener or already a
	 * WrappedKeyListener; otherwise it wraps it once, so repeated calls do not nest wrappers.
	 */
	public KeyListener wrapKeyListener(KeyListener keyListener) {
		KeyListener listener = keyListener;
		if ((listener instanceof NumberKeyListener)) {
			return listener;
		}
		((app.callbacks.FlaggedPairHolder) ((ActionHandler) this.helper).target).getClass();
		if ((listener instanceof WrappedKeyListener)) {
			return listener;
		}
		return keyListener == null ? listener : (KeyListener) ((listener instanceof NumberKeyListener) ? listener : new WrappedKeyListener(keyListener));
	}

	/**
	 * A null connection gives null, and an existing WrappedInputConnection is returned unchanged;
	 * otherwise a new WrappedInputConnection wraps it together with the editor info.
	 */
	public WrappedInputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
		ActionHandler handler = (ActionHandler) this.helper;
		if (inputConnection == null) {
			handler.getClass();
			return null;
		}
		app.callbacks.FlaggedPairHolder helper = (app.callbacks.FlaggedPairHolder) handler.target;
		helper.getClass();
		return (WrappedInputConnection) ((inputConnection instanceof WrappedInputConnection) ? inputConnection : new WrappedInputConnection((EditText) helper.c, inputConnection, editorInfo));
	}

	/**
	 * Kind 0 reads PROGRESS_ATTRS and swaps in rounded drawables; every other kind reads the Emoji
	 * styleable through the view cast to EditText.
	 */
	public void loadFromAttributes(AttributeSet attributeSet, int defStyle) {
		int styleableId;
		switch (this.kind) {
			case 0:
				styleableId = 0;
				ProgressBar progressBar = (ProgressBar) this.view;
				android.support.v4.media.session.z_2 styledAttributes = android.support.v4.media.session.z_2.y(progressBar.getContext(), attributeSet, PROGRESS_ATTRS, defStyle, 0);
				Drawable indeterminate = styledAttributes.r(0);
				if (indeterminate != null) {
					// An animated indeterminate drawable is rebuilt frame by frame, keeping each
					// frame's duration and the one-shot flag.
					if ((indeterminate instanceof AnimationDrawable)) {
						AnimationDrawable oldDrawable = (AnimationDrawable) indeterminate;
						int frameCount = oldDrawable.getNumberOfFrames();
						AnimationDrawable newDrawable = new AnimationDrawable();
						newDrawable.setOneShot(oldDrawable.isOneShot());
						// styleableId, set to 0 above, serves as the frame index here; each frame
						// is clip-wrapped and set to level 10000, the full level for a
						// ClipDrawable, so a clipped frame draws uncut.
						while (styleableId < frameCount) {
							Drawable frame = roundDrawable(oldDrawable.getFrame(styleableId), true);
							frame.setLevel(10000);
							newDrawable.addFrame(frame, oldDrawable.getDuration(styleableId));
							styleableId++;
						}
						newDrawable.setLevel(10000);
						indeterminate = newDrawable;
					}
					progressBar.setIndeterminateDrawable(indeterminate);
				}
				// The top-level progress drawable is not clipped here; roundDrawable clips only
				// the layers whose id is progress or secondaryProgress.
				Drawable progress = styledAttributes.r(1);
				if (progress != null) {
					progressBar.setProgressDrawable(roundDrawable(progress, false));
				}
				styledAttributes.A();
				return;
			default:
				boolean enabled;
				TypedArray a = ((EditText) this.view).getContext().obtainStyledAttributes(attributeSet, StyleableAttrs.Emoji, defStyle, 0);
				try {
					// Both an absent value and the default give true at index 14, so emoji stays
					// on unless the style turns it off.
					if (a.hasValue(14)) {
						enabled = a.getBoolean(14, true);
					} else {
						enabled = true;
					}
				} finally {
					// Recycled in finally so the TypedArray is released even if reading throws.
					a.recycle();
				}
				setEmojiEnabled(enabled);
				return;
		}
	}

	/**
	 * Acts only when the flag changes. An existing init callback is first removed from the shared
	 * j_2 instance under that instance's write lock. Then the flag is stored, and switching it on
	 * applies j_2.a().b() to the EditText at once.
	 */
	public void setEmojiEnabled(boolean enabled) {
		EmojiWatcher helper = (EmojiWatcher) ((app.callbacks.FlaggedPairHolder) ((ActionHandler) this.helper).target).d;
		if (helper.enabled != enabled) {
			if (helper.initCallback != null) {
				j_2 emojiCompat = j_2.a();
				EmojiInitCallback initCallback = helper.initCallback;
				emojiCompat.getClass();
				FragmentViewHelper.checkNotNull(initCallback, "initCallback cannot be null");
				ReentrantReadWriteLock readWriteLock = emojiCompat.a;
				// Unlocking in finally means a failing remove cannot leave the write lock held.
				readWriteLock.writeLock().lock();
				try {
					emojiCompat.b.remove(initCallback);
				} finally {
					readWriteLock.writeLock().unlock();
				}
			}
			helper.enabled = enabled;
			if (enabled) {
				EmojiWatcher.applyLoadState(helper.editText, j_2.a().b());
			}
		}
	}

	/**
	 * WrappedDrawable inputs, and types other than LayerDrawable and BitmapDrawable, come back
	 * unchanged. A LayerDrawable is rebuilt with each layer rounded in turn, and every layer's id,
	 * gravity, size and insets are copied so the layout matches the original. A BitmapDrawable
	 * becomes a ShapeDrawable with corner radii of 5, whose paint repeats the bitmap horizontally,
	 * clamps it vertically and keeps the original color filter.
	 */
	public Drawable roundDrawable(Drawable drawable, boolean isClip) {
		if (!(drawable instanceof WrappedDrawable)) {
			if ((drawable instanceof LayerDrawable)) {
				LayerDrawable layerDrawable = (LayerDrawable) drawable;
				int numberOfLayers = layerDrawable.getNumberOfLayers();
				Drawable[] drawables = new Drawable[numberOfLayers];
				for (int i = 0; i < numberOfLayers; i++) {
					int id = layerDrawable.getId(i);
					drawables[i] = roundDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
				}
				LayerDrawable newLayerDrawable = new LayerDrawable(drawables);
				for (int i2 = 0; i2 < numberOfLayers; i2++) {
					newLayerDrawable.setId(i2, layerDrawable.getId(i2));
					newLayerDrawable.setLayerGravity(i2, layerDrawable.getLayerGravity(i2));
					newLayerDrawable.setLayerWidth(i2, layerDrawable.getLayerWidth(i2));
					newLayerDrawable.setLayerHeight(i2, layerDrawable.getLayerHeight(i2));
					newLayerDrawable.setLayerInsetLeft(i2, layerDrawable.getLayerInsetLeft(i2));
					newLayerDrawable.setLayerInsetRight(i2, layerDrawable.getLayerInsetRight(i2));
					newLayerDrawable.setLayerInsetTop(i2, layerDrawable.getLayerInsetTop(i2));
					newLayerDrawable.setLayerInsetBottom(i2, layerDrawable.getLayerInsetBottom(i2));
					newLayerDrawable.setLayerInsetStart(i2, layerDrawable.getLayerInsetStart(i2));
					newLayerDrawable.setLayerInsetEnd(i2, layerDrawable.getLayerInsetEnd(i2));
				}
				return newLayerDrawable;
			} else if ((drawable instanceof BitmapDrawable)) {
				BitmapDrawable drawable2 = (BitmapDrawable) drawable;
				Bitmap bitmap = drawable2.getBitmap();
				// Only the first bitmap seen is stored in helper; later bitmaps leave it as it is.
				if (((Bitmap) this.helper) == null) {
					this.helper = bitmap;
				}
				float[] outerR = new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
				ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
				BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
				shapeDrawable.getPaint().setShader(bitmapShader);
				shapeDrawable.getPaint().setColorFilter(drawable2.getPaint().getColorFilter());
				ShapeDrawable newDrawable = shapeDrawable;
				// Gravity 3 and orientation 1 clip horizontally from the left, so the drawable's
				// level reveals the bar from left to right.
				return isClip ? new ClipDrawable(newDrawable, 3, 1) : newDrawable;
			}
		} else {
			((WrappedDrawableImpl) drawable).getClass();
		}
		return drawable;
	}
}
