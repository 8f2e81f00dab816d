/*
 * A compound input field inflates a layout holding a text field, an error label, a picker icon and
 * a call-to-action area, then configures them from XML attributes. Validation runs a
 * caller-supplied rule on the current text, and showError turns the result into the error label
 * text plus a box stroke color, returning whether the input passed. The input type decides whether
 * a password toggle or a picker icon is shown. setLines must run after setInputType, because it
 * checks the transformation that a password type installs. Taps on the call-to-action area go to a
 * listener with a flag saying whether the close icon was tapped.
 */
package net.brarelin.prana.customViews

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kotlin.jvm.JvmOverloads

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.util.ValidatorHelper

class ValidationInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Values of the type attribute, mapped in setInputType; any other value falls through to
     * multi-line text.
     */
    companion object {
        const val INPUT_TYPE_TEXT = 1
        const val INPUT_TYPE_PASSWORD = 2
        const val INPUT_TYPE_PHONE = 3
        const val INPUT_TYPE_EMAIL = 4
        const val INPUT_TYPE_PICKER = 5
    }

    private var editText: TextInputEditText? = null
    private var inputLayout: TextInputLayout? = null
    private var errorText: AppCompatTextView? = null
    private var pickerIcon: ImageView? = null

    private var ctaLayout: ViewGroup? = null
    private var ctaCloseIcon: ImageView? = null
    private var ctaText: AppCompatTextView? = null

    private var validationRule: ((val_inp: String) -> String?)? = null
    /**
     * Receives true when the close icon was tapped and false when the call-to-action text was
     * tapped.
     */
    private var ctaClicked: ((isClosed: Boolean) -> Unit)? = null

    /**
     * The rule returns the error to show, or null when the input is valid.
     */
    fun setValidationRule(rule: (val_inp: String) -> String?) {
        validationRule = rule
    }

    fun setCTAClicked(listener: (isClosed: Boolean) -> Unit) {
        ctaClicked = listener
    }

    // region Password Toggle
    private val passwordToggleWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        // Keeps the password end icon hidden while the field is empty; this watcher is attached
        // only while the toggle is on.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            inputLayout?.isEndIconVisible = s.toString().isNotEmpty()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
    // endregion

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // The child edit text is clickable and consumes its own taps, so the same listener goes
        // there too; this is how a non-focusable picker field reports taps.
        editText?.setOnClickListener(l)
    }

    init {
        // The layout is attached to this view; any id missing from it leaves that field null, and
        // every later ?. call on it does nothing.
        val view = inflate(context, R.layout.custom_validation_input, this)
        editText = view.findViewById(R.id.editText)
        inputLayout = view.findViewById(R.id.inputLayout)
        errorText = view.findViewById(R.id.errorText)
        pickerIcon = view.findViewById(R.id.imgPicker)

        ctaCloseIcon = view.findViewById(R.id.imgCTAClose)
        ctaText = view.findViewById(R.id.txtCTA)
        ctaLayout = view.findViewById(R.id.lytCTA)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ValidationInputLayout)
        val hint = attributes.getString(R.styleable.ValidationInputLayout_hint) ?: ""
        val text = attributes.getString(R.styleable.ValidationInputLayout_text) ?: ""

        // The default of -1 makes setLines keep whatever line settings the layout already has.
        val lines = attributes.getInt(R.styleable.ValidationInputLayout_lines, -1)
        val ctaTextInput = attributes.getString(R.styleable.ValidationInputLayout_cta) ?: ""

        val canSelect = attributes.getBoolean(R.styleable.ValidationInputLayout_canSelect, true)
        val type = attributes.getInt(R.styleable.ValidationInputLayout_type, INPUT_TYPE_TEXT)

        attributes.recycle()

        setHint(hint)
        setText(text)
        setInputType(type)
        setLines(lines)
        setCTA(ctaTextInput)
        // Runs after setInputType, so canSelect=false hides the picker icon even for the picker
        // type.
        if (!canSelect) showPickerIcon(false)
    }

    // region Set Methods
    private fun setInputType(type: Int) {
        // Both extras are reset first, so a type change never keeps the previous type's toggle or
        // icon.
        showPasswordToggle(false)
        showPickerIcon(false)
        editText?.inputType = when (type) {
            INPUT_TYPE_PASSWORD -> {
                showPasswordToggle(true)
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            INPUT_TYPE_PHONE -> {
                InputType.TYPE_CLASS_PHONE
            }
            INPUT_TYPE_EMAIL -> {
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
            }
            INPUT_TYPE_PICKER -> {
                // With TYPE_NULL and no focus, no keyboard appears; the text changes only through
                // setText, and taps go to the click listener.
                editText?.isFocusable = false
                showPickerIcon(true)
                InputType.TYPE_NULL
            }
            else -> {
                // Also reached by INPUT_TYPE_TEXT and by any unknown type value.
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
        }
    }

    fun handleInputViolation(violation: String?, defaultError: String = "Wrong Input !") {
        // A null violation does nothing, and any error already shown stays; a non-null one that
        // isValidString rejects shows defaultError instead.
        violation?.let {
            showError(
                if (ValidatorHelper.isValidString(violation)) violation
                else defaultError
            )
        }
    }

    fun validate(): Boolean {
        // With no rule set the violation is null and is passed to showError unchanged.
        val validationViolation = validationRule?.let { it(editText?.text.toString()) }
        return showError(validationViolation)
    }

    fun checkValidation(): Boolean {
        val validationViolation = validationRule?.let { it(editText?.text.toString()) }
        // Runs the same rule as validate but leaves the error label and stroke color alone.
        return ValidatorHelper.isValidString(validationViolation).not()
    }

    /**
     * Returns true for valid input, so validate can return this result directly.
     */
    fun showError(error: String?): Boolean {
        return if (ValidatorHelper.isValidString(error)) {
            errorText?.text = error
            inputLayout?.setBoxStrokeColorStateList(
                resources.getColorStateList(R.color.text_input_error_color)
            )
            false
        } else {
            errorText?.text = ""
            inputLayout?.setBoxStrokeColorStateList(
                resources.getColorStateList(R.color.text_input_color)
            )
            true
        }
    }

    fun setHint(hint: String) {
        inputLayout?.hint = hint
    }

    fun setText(text: String) {
        editText?.setText(text)
    }

    fun getText(): String {
        return editText?.text.toString()
    }

    fun setLines(lines: Int) {
        // Zero or negative counts leave the field's line settings untouched.
        if (lines > 0) {
            // A password field is single-line already; single-line mode would replace its
            // hiding transformation.
            if (lines == 1 && editText?.transformationMethod !is PasswordTransformationMethod) {
                // Single-line mode with an end ellipsis cuts long text at the end and does not
                // wrap it.
                editText?.setSingleLine()
                editText?.ellipsize = TextUtils.TruncateAt.END
            }
            editText?.setLines(lines)

            editText?.maxLines = lines
        }
    }

    fun showPasswordToggle(show: Boolean) {
        if (show) {
            // The watcher shows the toggle icon only once text exists; removing it on hide stops
            // it from changing the end icon later.
            editText?.addTextChangedListener(passwordToggleWatcher)
            inputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            inputLayout?.endIconDrawable =
                resources.getDrawable(R.drawable.end_icon_password)
        } else {
            editText?.removeTextChangedListener(passwordToggleWatcher)
            inputLayout?.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }

    fun showPickerIcon(show: Boolean) {
        // 16dp converted to pixels on every side; with the picker shown the right padding is three
        // times that (48dp), which keeps the text clear of the icon.
        val padding = MyApplication.convertDpToPixel(16f)
        if (show) {
            // showing picker
            editText?.setPadding(padding, padding, padding * 3, padding)
            pickerIcon?.visibility = View.VISIBLE
        } else {
            // Hiding picker
            editText?.setPadding(padding, padding, padding, padding)
            pickerIcon?.visibility = View.GONE
        }
    }

    private fun setCTA(text: String) {
        if (ValidatorHelper.isValidString(text)) {
            // Showing layout
            ctaLayout?.visibility = View.VISIBLE

            ctaText?.text = text

            // The listener is read at tap time, so calling setCTAClicked after construction still
            // takes effect.
            ctaText?.setOnClickListener { ctaClicked?.invoke(false) }
            ctaCloseIcon?.setOnClickListener { ctaClicked?.invoke(true) }

            // The area starts with the text visible and the close icon hidden.
            showCTAClose(false)
        } else {
            // hiding layout
            ctaLayout?.visibility = View.GONE
        }
    }

    fun showCTAClose(isClose: Boolean) {
        // Exactly one of the close icon and the call-to-action text is visible after each call.
        if (isClose) {
            ctaCloseIcon?.visibility = View.VISIBLE
            ctaText?.visibility = View.GONE
        } else {
            ctaCloseIcon?.visibility = View.GONE
            ctaText?.visibility = View.VISIBLE
        }
    }
    // endregion
}
