/*
 * Shows a dialog where the user turns a wheel of option titles and either confirms or cancels, and
 * reports the chosen Option, or null, to a callback. newInstance puts the title and option list
 * into the arguments and stores the callback in a field. initializeUiComponent reads them back,
 * fills the wheel with the titles and wires the two buttons. On submit, the wheel's row index is
 * turned back into an Option through a title-keyed map whose order matches the wheel's list.
 */
package net.brarelin.prana.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import com.aigestudio.wheelpicker.WheelPicker
import net.brarelin.prana.R
import net.brarelin.prana.model.Option
import net.brarelin.prana.view.BaseDialogFragment

class OptionPickerFragment : BaseDialogFragment() {

    var title: String? = null
    /**
     * Filled from the arguments in initializeUiComponent; newInstance only writes the Bundle, so
     * this stays null until then.
     */
    var options: ArrayList<Option>? = null
    var onOptionPickedListener: ((Option?) -> Unit)? = null

    companion object{
        fun newInstance(
            title: String,
            data: ArrayList<out Option?>,
            onOptionSelectedListener: ((Option?) -> Unit)?
        ): OptionPickerFragment {
            return OptionPickerFragment().apply {
                // The listener is kept in a field, not in the Bundle: the arguments are saved with
                // the screen's state, and a listener holding its caller cannot be.
                arguments = bundleOf(
                    "ARG_TITLE" to title,
                    "ARG_OPTIONS" to data
                )
                onOptionPickedListener = onOptionSelectedListener
            }
        }
    }

    override fun initializeViewModel() {
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        title = arguments?.getString("ARG_TITLE")
        options = arguments?.getSerializable("ARG_OPTIONS") as ArrayList<Option>
        // A dialog restored from saved state has no listener to report its pick to, so it closes.
        if (onOptionPickedListener == null) dismiss()

        //OPTIONS
        val optionsMapsByTitle:LinkedHashMap<String, Option?> = LinkedHashMap()
        // Titles become keys, so two options sharing a title collapse into one wheel row: the
        // later option replaces the value, but the row keeps the first one's position.
        options?.forEach {
            optionsMapsByTitle[it.title] = it
        }

        view?.findViewById<WheelPicker>(R.id.frg_OptionPicker_piker)?.let {
            it.setTypeface(ResourcesCompat.getFont(it.context,R.font.opensans_regular))
            // The wheel lists the titles in the map's insertion order, which is the same order
            // values() yields when submit looks up the picked row.
            it.data = optionsMapsByTitle.keys.toList()
        }

        //TITLE
        view?.findViewById<TextView>(R.id.frg_OptionPicker_txtTitle)?.text = title


        view?.findViewById<AppCompatTextView>(R.id.frg_OptionPicker_lytCancel)?.setOnClickListener {
            // Cancel reports null instead of an option, so the caller can tell a dismissal from a
            // pick.
            onOptionPickedListener?.invoke(null)
            dismiss()
        }

        view?.findViewById<CardView>(R.id.frg_OptionPicker_crdSubmit)?.setOnClickListener {
            // The wheel's current row index selects the value at the same index: for options A, B
            // and C with the wheel on row 1, B is reported.
            onOptionPickedListener?.invoke(optionsMapsByTitle.values.toTypedArray()[requireView().findViewById<WheelPicker>(R.id.frg_OptionPicker_piker).currentItemPosition])
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_option_picker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {

    }
}
