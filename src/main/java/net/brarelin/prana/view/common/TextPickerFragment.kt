/*
 * Shows a dialog with a title, a subtitle and one text field, and reports to a callback whether it
 * was cancelled, along with the field's current text. newInstance packs the four strings into the
 * arguments and keeps the callback in a field. initializeUiComponent reads the strings back, fills
 * the views and gives each button a TextPickerButtonListener. That listener holds the fragment and
 * reads the field when clicked, so the reported text is whatever the user has typed, even when
 * cancelling.
 */
package net.brarelin.prana.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.view.BaseDialogFragment

class TextPickerFragment : BaseDialogFragment() {

    /**
     * These four fields are set only in initializeUiComponent, from the arguments that newInstance
     * wrote.
     */
    var title: String? = null
    var subtitle: String? = null
    var text: String? = null
    var hint: String? = null

    /**
     * cancelled is true for the cancel button and false for submit; text carries the field's
     * content in both cases.
     */
    var onTextPickedListener: ((cancelled: Boolean, text: String) -> Unit)? = null

    companion object{
        fun newInstance(title: String, subtitle: String, text: String, hint: String, onTextPickedListener: ((cancelled: Boolean, text: String) -> Unit)?): TextPickerFragment {
            return TextPickerFragment().apply {
                arguments = bundleOf(
                    "ARG_TITLE" to title,
                    "ARG_SUBTITLE" to subtitle,
                    "ARG_HINT" to hint,
                    "ARG_TEXT" to text
                )
                // The listener is kept in a field, not in the Bundle: the arguments are saved with
                // the screen's state, and a listener holding its caller cannot be.
                this.onTextPickedListener = onTextPickedListener
            }
        }
    }


    override fun initializeViewModel() {
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        title = arguments?.getString("ARG_TITLE")
        subtitle = arguments?.getString("ARG_SUBTITLE")
        hint = arguments?.getString("ARG_HINT")
        text = arguments?.getString("ARG_TEXT")
        // A dialog restored from saved state has no listener to report its text to, so it closes.
        if (onTextPickedListener == null) dismiss()


        //SUBTITLE
        requireView().findViewById<AppCompatTextView>(R.id.frg_TextPicker_txtSubtitle).text = subtitle

        //TITLE
        requireView().findViewById<TextView>(R.id.frg_OptionPicker_txtTitle)?.text = title

        val fldText = requireView().findViewById<ValidationInputLayout>(R.id.frg_TextPicker_fldText)
        // A missing hint or text argument is replaced by an empty string before it reaches the
        // field, leaving it blank.
        fldText.setHint(hint ?: "")
        fldText.setText(text ?: "")

        // Index 0 marks the cancel button and 1 the submit button; both paths call back and then
        // dismiss the dialog.
        requireView().findViewById<AppCompatTextView>(R.id.frg_TextPicker_lytCancel)?.setOnClickListener(TextPickerButtonListener(0, this))
        requireView().findViewById<CardView>(R.id.frg_TextPicker_crdSubmit)?.setOnClickListener(TextPickerButtonListener(1, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_text_picker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {

    }

    // index 0 is the cancel button, index 1 the submit button
    class TextPickerButtonListener(private val index:Int, private val fragment:TextPickerFragment):View.OnClickListener{
        override fun onClick(view: View) {
            // Only 0 and 1 are accepted; any other index throws before the callback runs.
            val cancelled = when(index){
                0-> true
                1-> false
                else -> throw NullPointerException()
            }
            // The text is read from the view at click time rather than from the text field set at
            // startup, so edits made in the dialog are what get reported.
            fragment.onTextPickedListener?.invoke(cancelled,
                fragment.requireView().findViewById<ValidationInputLayout>(R.id.frg_TextPicker_fldText).getText())
            fragment.dismiss()
        }
    }
}
