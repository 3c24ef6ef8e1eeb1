/*
 * Watches edits to a MaterialEditText, with the kind given at construction selecting the reaction.
 * Kind 0 calls the view's e(), clears its error unless its T flag is set, and requests a redraw.
 * Any other kind acts only while the view's q flag is set: it compares the text's emptiness with
 * the N flag, flips N on a mismatch, and then calls e() or g(false) on the object returned by b.
 * The before and during callbacks do nothing.
 */
package textfield;

import android.text.Editable;
import android.text.TextWatcher;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class MaterialTextWatcher implements TextWatcher {
    public final MaterialEditText editText;
    public final int kind;

    public MaterialTextWatcher(MaterialEditText materialEditText, int i10) {
        this.kind = i10;
        this.editText = materialEditText;
    }

    // Empty handlers; the watcher does nothing before or during a change.
    private void beforeValidationChange(int i10, int i11, int i12, CharSequence charSequence) {}

    private void beforeLabelChange(int i10, int i11, int i12, CharSequence charSequence) {}

    private void onValidationChange(int i10, int i11, int i12, CharSequence charSequence) {}

    private void onLabelChange(int i10, int i11, int i12, CharSequence charSequence) {}

    @Override
    public void afterTextChanged(Editable editable) {
        boolean z10;
        MaterialEditText materialEditText = this.editText;
        switch (this.kind) {
            case 0:
                int i10 = MaterialEditText.K0;
                materialEditText.e();
                if (materialEditText.T) {
                    materialEditText.getClass();
                } else {
                    materialEditText.setError((CharSequence) null);
                }
                materialEditText.postInvalidate();
                return;
            default:
                // When q is false this watcher leaves N untouched.
                if (materialEditText.q) {
                    if (editable.length() == 0) {
                        z10 = true;
                    } else {
                        z10 = false;
                    }
                    // Example: N true and the text cleared to length 0 sets N false and calls e();
                    // N false and a first character typed sets N true and calls g(false); any
                    // other pairing returns without change.
                    if (materialEditText.N && z10) {
                        materialEditText.N = false;
                        MaterialEditText.b(materialEditText).e();
                        return;
                    } else if (!materialEditText.N && !z10) {
                        materialEditText.N = true;
                        MaterialEditText.b(materialEditText).g(false);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        switch (this.kind) {
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        switch (this.kind) {
        }
    }
}
