/*
 * Shows an alert with a title, a message and one action button, with optional callbacks for the
 * action and for closing. newInstance puts the three texts in the arguments and the callbacks in
 * fields. onViewCreated copies the texts back into fields, and initializeUiComponent writes them
 * into the views and wires the taps. Each of the three tap targets runs its callback, if there is
 * one, and then dismisses. loginRequiredInstance is newInstance with fixed texts.
 */
package net.brarelin.prana.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import net.brarelin.prana.R
import net.brarelin.prana.view.BaseDialogFragment

class AlertFragment : BaseDialogFragment() {
    /******************************************************************************
     * VALUE
     */
    private var title: String = ""
    /**
     * Empty until onViewCreated reads the arguments, and still empty if that argument is missing.
     */
    private var content: String = ""
    private var ctaText: String = ""
    private var ctaCallback: (() -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null
    /******************************************************************************
     * LIFE CYCLE
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, as when the fragment is built without newInstance, all three texts
        // stay empty.
        arguments?.let {
            title = it.getString(ARG_TITLE) ?: ""
            content = it.getString(ARG_CONTENT)?: ""
            ctaText = it.getString(ARG_CTA_TEXT)?: ""

        }
        // The callbacks are not kept across a restore from saved state, so a restored alert closes.
        if (savedInstanceState != null) dismiss()
    }

    /******************************************************************************
     * CONFIGURATION
     */
    override fun observe(lifecycleOwner: LifecycleOwner) {
    }

    /**
     * Reads the text fields, so it shows the argument texts only if it runs after onViewCreated
     * has copied them; requireView throws if no view exists yet.
     */
    override fun initializeUiComponent() {
        super.initializeUiComponent()
        requireView().apply {
            findViewById<AppCompatTextView>(R.id.frg_Alert_txtCTA).text = ctaText
            findViewById<AppCompatTextView>(R.id.frg_Alert_txtTitle).text = title
            findViewById<AppCompatTextView>(R.id.frg_Alert_txtContent).text = content
            // The callback runs before dismiss is requested.
            findViewById<CardView>(R.id.frg_Alert_lytCTA).setOnClickListener {
                ctaCallback?.invoke()
                dismiss()
            }
            findViewById<LinearLayout>(R.id.frg_Alert_lytDismiss).setOnClickListener {
                dismissCallback?.invoke()
                dismiss()
            }
            // A tap on the overlay counts as closing, the same as the dismiss button, so onDismiss
            // fires for both.
            findViewById<LinearLayout>(R.id.frg_Alert_lytOverlay).setOnClickListener {
                dismissCallback?.invoke()
                dismiss()
            }
        }
    }
    /******************************************************************************
     * SETUP
     */
    companion object {
        /******************************************************************************
         * CONST
         */
        private const val ARG_TITLE = "ARG_TITLE"
        /**
         * Bundle keys for the texts, used only between newInstance and onViewCreated.
         */
        private const val ARG_CTA_TEXT = "ARG_CTA_TEXT"
        private const val ARG_CONTENT = "ARG_CONTENT"
        /******************************************************************************
         * INITIATION
         */

        fun newInstance(title: String, content: String, CTAText: String, onCTAClicked: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null): AlertFragment {
            return AlertFragment().apply {
                // Callbacks are set on fields, not stored in the bundle next to the texts: the
                // arguments are saved with the screen's state, and a callback holding its caller
                // cannot be. A callback that was not supplied stays null, so the matching tap only
                // dismisses the dialog.
                arguments = bundleOf(ARG_TITLE to title, ARG_CONTENT to content, ARG_CTA_TEXT to CTAText)
                ctaCallback = onCTAClicked
                dismissCallback = onDismiss
            }
        }

        /**
         * Both callbacks default to null, so when none are passed, both taps just close the alert.
         */
        fun loginRequiredInstance(onCTAClicked: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null): AlertFragment {
            return newInstance("Login Required", "Please login to continue with this action", "Login", onCTAClicked, onDismiss)
        }
    }
}
