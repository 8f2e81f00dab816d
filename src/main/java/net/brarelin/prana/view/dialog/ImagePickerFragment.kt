package net.brarelin.prana.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import net.brarelin.prana.R
import net.brarelin.prana.view.BaseDialogFragment

class ImagePickerFragment: BaseDialogFragment() {
    /******************************************************************************
     * VALUE
     */
     private var optionCallback: ((String) -> Unit)? = null
    /******************************************************************************
     * LIFE CYCLE
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_image_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance always sets the chooser; a dialog restored from saved state has none to
        // report to, so it closes.
        if (optionCallback == null) dismiss()
    }

    /******************************************************************************
     * CONFIGURATION
     */
    override fun observe(lifecycleOwner: LifecycleOwner) {
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        requireView().apply {
            findViewById<LinearLayout>(R.id.frg_imagePicker_lytGallery).setOnClickListener {
                // The callback receives GALLERY or CAMERA, the public constants that callers
                // compare against.
                optionCallback?.invoke(GALLERY)
                dismiss()
            }
            findViewById<LinearLayout>(R.id.frg_imagePicker_lytCamera).setOnClickListener {
                optionCallback?.invoke(CAMERA)
                dismiss()
            }
            findViewById<LinearLayout>(R.id.frg_imagePicker_lytOverlay).setOnClickListener {
                // A tap on the overlay closes the dialog without invoking the callback, so the
                // caller receives no choice.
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
        const val GALLERY = "GALLERY"
        const val CAMERA = "CAMERA"
        /******************************************************************************
         * INITIATION
         */
        fun newInstance(onOptionChoose: (String) -> Unit): ImagePickerFragment {
            return ImagePickerFragment().also {
                // The chooser is kept in a field, not in the arguments: those are saved with the
                // screen's state, and a lambda holding its caller cannot be.
                it.optionCallback = onOptionChoose
            }
        }
    }
}
