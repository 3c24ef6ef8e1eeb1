/*
 * An editable Material text field that passes its key listener and input connection through an
 * androidx emoji2 helper so emoji typed into it are handled by that library. Every constructor
 * wraps the key listener that the superclass set up, and every later listener or input connection
 * is wrapped in the same way.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

import com.rengwuxian.materialedittext.MaterialEditText;

public class EmojiMaterialEditText extends MaterialEditText {

    private EmojiEditTextHelper emojiHelper;

    public EmojiMaterialEditText(Context context) {
        super(context);
        initKeyListener();
    }

    public EmojiMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeyListener();
    }

    public EmojiMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeyListener();
    }

    private void initKeyListener() {
        // This reads and writes through super so the override below does not wrap the listener a
        // second time.
        KeyListener keyListener = getEmojiEditTextHelper().getKeyListener(super.getKeyListener());
        super.setKeyListener(keyListener);
    }

    /**
     * The helper is created on first use, so the constructors and the overrides all share one
     * helper.
     */
    private EmojiEditTextHelper getEmojiEditTextHelper() {
        if (emojiHelper == null) {
            emojiHelper = new EmojiEditTextHelper(this);
        }
        return emojiHelper;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        return getEmojiEditTextHelper().onCreateInputConnection(ic, outAttrs);
    }

    @Override
    public void setKeyListener(KeyListener input) {
        // Every listener supplied from outside is wrapped before it reaches the superclass.
        super.setKeyListener(getEmojiEditTextHelper().getKeyListener(input));
    }
}
