/*
 * Builds a titled text input from a layout inflated into this ConstraintLayout, styled from XML
 * attributes, with a hint, optional action and info icons and an error line below. A TextWatcher
 * enforces the maximum length by trimming the text and calling setErrorState, then restores the
 * default colours on the next edit that stays within the limit. Gaining focus while an error is
 * flagged hides the message. The errorShown flag is shared by the watcher, the focus listener,
 * setErrorState and isErrorShown. Callers read and write the text through getContent/setContent or
 * the content property, and replace icons, listeners, title and hint after construction.
 */
package com.ixnoto.components.views.inputs

import com.ixnoto.viewer.databinding.TextInputFieldBinding
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnoto.components.R

class TextInputField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public, so callers can reach the inflated child views directly.
     */
    val binding: TextInputFieldBinding
    /**
     * Colour of the title and underline once an error is cleared, and the value behind normalColor
     * and focusColor.
     */
    private val defaultColor: Int
    private val errorColor: Int

    private var errorShown: Boolean = false

    init {
        // Inflating with this as root adds the layout's views as children, which is what
        // bind(this) looks them up in, so the bind has to come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.text_input_field, this)

        binding = TextInputFieldBinding.bind(this)

        // A parent that supplies its own params when adding the field replaces these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        isFocusable = true
        isFocusableInTouchMode = true

        // Every read has a fallback, so a field declared with no attributes gets r_white text and
        // line colours, an r_red error colour and no length limit.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputField, defStyleAttr, 0)
        val textColor = typedArray.getColor(R.styleable.TextInputField_inputTextColor, context.getColor(R.color.r_white))
        defaultColor = typedArray.getColor(R.styleable.TextInputField_inputLineColor, context.getColor(R.color.r_white))
        errorColor = typedArray.getColor(R.styleable.TextInputField_inputErrorColor, context.getColor(R.color.r_red))
        // maxLength also fills the placeholder of the error text further down: with a limit of 20,
        // an error string "At most %d characters" shows as "At most 20 characters".
        val maxLength = typedArray.getInt(R.styleable.TextInputField_inputMaxLength, Integer.MAX_VALUE)

        // Title
        with(binding.inputTitleTextView) {
            text = typedArray.getString(R.styleable.TextInputField_inputTitleText)
            setTextAppearance(typedArray.getResourceId(R.styleable.TextInputField_inputTitleTextAppearance, 2132017710))
            setTextColor(textColor)
        }

        // Action button
        with(binding.actionImageView) {
            val actionDrawable = typedArray.getDrawable(R.styleable.TextInputField_inputActionDrawable)

            setImageDrawable(actionDrawable)
            // GONE rather than INVISIBLE, so a missing action icon takes no space in the row.
            visibility = if (actionDrawable != null) View.VISIBLE else View.GONE
        }

        // EditText
        with(binding.inputEditText) {
            hint = typedArray.getString(R.styleable.TextInputField_inputText)
            setTextAppearance(typedArray.getResourceId(R.styleable.TextInputField_inputTextAppearance, 2132017710))
            setTextColor(textColor)
            // The underline starts in the text colour, and later switches to errorColor or
            // defaultColor.
            backgroundTintList = ColorStateList.valueOf(textColor)
        }

        // The lambda has no receiver of its own, so clearFocus() here acts on this container when
        // the edit text loses focus.
        binding.inputEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                clearFocus()
            }

            // setErrorState(false) hides the message but keeps errorShown set, so the watcher's
            // next in-range edit still restores the default colours.
            if (hasFocus && errorShown) {
                setErrorState(false)
            }
        }

        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    // Deleting from the Editable calls afterTextChanged again, and the nested call
                    // sees length == maxLength. setErrorState runs after the delete so that the
                    // nested call cannot undo the error it is about to show. Example: with a limit
                    // of 10, pasting 15 characters leaves 10 characters and shows the error.
                    if (editable.length > maxLength) {
                        editable.delete(maxLength, editable.length)

                        setErrorState(true)
                    } else if (errorShown) {
                        errorShown = false
                        with(binding) {
                            inputTitleTextView.setTextColor(defaultColor)
                            inputEditText.backgroundTintList = ColorStateList.valueOf(defaultColor)
                            errorTextView.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })

        // Info icon
        with(binding.titleInfoImageView) {
            val infoDrawable = typedArray.getDrawable(R.styleable.TextInputField_inputInfoDrawable)

            setImageDrawable(infoDrawable)
            visibility = if (infoDrawable != null) View.VISIBLE else View.GONE
        }

        // Error
        binding.errorTextView.text = typedArray.getString(R.styleable.TextInputField_inputErrorText)?.format(maxLength)
        binding.errorTextView.setTextAppearance(typedArray.getResourceId(R.styleable.TextInputField_inputErrorTextAppearance, 2132017708))
        binding.errorTextView.setTextColor(errorColor)

        typedArray.recycle()
    }

    val inputEditText: AppCompatEditText
        get() = binding.inputEditText

    fun getContent(): String {
        return binding.inputEditText.text.toString()
    }

    /**
     * setText runs the text watcher, so text over maxLength is trimmed and flagged exactly like
     * typed input.
     */
    fun setContent(contentText: String?) {
        binding.inputEditText.setText(contentText)
    }

    /** The entered text, as the upload screens read and set it. */
    var content: String?
        @JvmName("contentValue") get() = getContent()
        /**
         * The JvmName renames stop these accessors from clashing on the JVM with the getContent
         * and setContent functions they forward to.
         */
        @JvmName("contentValueSet") set(value) = setContent(value)

    /** The edit field itself (the upload screens watch its text). */
    fun getTextView(): AppCompatEditText = inputEditText

    /** How the field shows its value: EDIT while it is empty and being filled in, VIEW once it holds one. */
    enum class Mode { EDIT, VIEW }

    /** Shows [mode] as the field's activated state (activated in VIEW). */
    fun setMode(mode: Mode) {
        binding.inputEditText.isActivated = mode == Mode.VIEW
    }

    /** Sets the text unless the field already holds it (so a value echoed back keeps the cursor). */
    fun setContentText(contentText: String?) {
        // Because of orEmpty, null counts as equal to an empty field, so setContentText(null) on
        // an empty field does nothing.
        if (getContent() != contentText.orEmpty()) setContent(contentText)
    }

    /**
     * Always sets errorShown and the error colours. show only picks VISIBLE or INVISIBLE for the
     * message, and INVISIBLE keeps its space so the layout does not shift.
     */
    fun setErrorState(show: Boolean) {
        errorShown = true
        binding.inputTitleTextView.setTextColor(errorColor)
        binding.inputEditText.backgroundTintList = ColorStateList.valueOf(errorColor)
        binding.errorTextView.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The listener is installed even for null, so the icon stays clickable and a click then does
     * nothing.
     */
    fun setActionClickListener(function: (() -> Unit)?) {
        binding.actionImageView.setOnClickListener {
            function?.invoke()
        }
    }

    fun setActionDrawable(drawable: Drawable?) {
        binding.actionImageView.visibility = if (drawable != null) View.VISIBLE else View.GONE
        binding.actionImageView.setImageDrawable(drawable)
    }

    /**
     * Sets the text as given, without the maxLength formatting the constructor applies.
     */
    fun setErrorText(text: String?) {
        binding.errorTextView.text = text
    }

    fun setInfoClickListener(function: (() -> Unit)?) {
        binding.titleInfoImageView.setOnClickListener {
            function?.invoke()
        }
    }

    fun setInfoIcon(drawable: Drawable?) {
        binding.titleInfoImageView.visibility = if (drawable != null) View.VISIBLE else View.GONE
        binding.titleInfoImageView.setImageDrawable(drawable)
    }

    fun setInputHint(text: String?) {
        binding.inputEditText.hint = text
    }

    /**
     * An empty string resource hides the title with GONE. The text is assigned either way.
     */
    fun setTitle(resId: Int) {
        val titleText = context.getString(resId)
        binding.inputTitleTextView.visibility = if (titleText.isNotEmpty()) View.VISIBLE else View.GONE
        binding.inputTitleTextView.text = titleText
    }

    fun setTitle(titleText: String?) {
        // Both null and an empty string hide the title.
        binding.inputTitleTextView.visibility = if (titleText != null && titleText.isNotEmpty()) View.VISIBLE else View.GONE
        binding.inputTitleTextView.text = titleText
    }

    companion object {
        const val NONE = 0
    }

    // The error flag and the line colour without an error, under the names of the licensing details step's
    // required-field binder (app.upload2.UploadDetailsBinder), which clears the error itself.
    var isErrorShown: Boolean
        get() = errorShown
        set(value) {
            // Writes only the flag and leaves the colours and the message line as they are.
            errorShown = value
        }

    val normalColor: Int get() = defaultColor
    /** The title's and line's colour while the field has focus (app.ui.focus.FocusListener): the line colour. */
    val focusColor: Int get() = defaultColor
}
