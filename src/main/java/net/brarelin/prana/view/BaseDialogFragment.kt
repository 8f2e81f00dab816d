/*
 * Base full-screen dialog fragment that shares the LoadingContainer loading-dialog bookkeeping and
 * drives subclass hooks through the fragment lifecycle. onCreate runs checkPassedData and sets a
 * frameless style. onCreateDialog sets the fade animation, touch pass-through, no dimming and the
 * status bar colour. onCreateView makes the window untitled, full-size and transparent, and
 * onViewCreated runs initUiFields. onActivityCreated then runs initializeViewModel, observe with
 * the view lifecycle owner, and initializeUiComponent. show and dismiss are ignored once the
 * relevant fragment manager has saved its state.
 */
package net.brarelin.prana.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import net.brarelin.prana.R
import net.brarelin.prana.view.dialog.LoadingDialog

abstract class BaseDialogFragment : DialogFragment(), LoadingContainer {

    abstract fun observe(lifecycleOwner: LifecycleOwner)

    private var loadingDialog: LoadingDialog? = null
    private val loadingIds = ArrayList<Int>()

    /**
     * This is a colour resource id, not a colour; onCreateDialog resolves it through
     * ContextCompat.getColor.
     */
    val statusBarColor: Int
        get() = R.color.colorPrimaryDark

    val style: Int
        get() = R.style.FragmentDialogFade

    fun checkPassedData() {

    }

    fun initUiFields(view: View?) {

    }

    open fun initializeUiComponent() {}

    fun isShowing(): Boolean {
        // A dialog that is still visible while the fragment is being removed counts as not
        // showing.
        return dialog?.isShowing == true && isRemoving.not()
    }

    /**
     * Requires an attached context; with none, the null result fails the cast and throws.
     */
    fun hideKeyboard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view.windowToken, 0
        )
    }

    fun openKeyboard() {
        if (view != null) {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    open fun initializeViewModel() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeViewModel()
        // viewLifecycleOwner ties observers to the view, so they stop when the view is destroyed
        // even if the fragment remains.
        observe(viewLifecycleOwner)
        initializeUiComponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUiFields(view)
    }

    override fun getLoadingIdsArray(): ArrayList<Int> {
        return loadingIds
    }

    override fun getLoadingDialog(): LoadingDialog {
        if (loadingDialog == null) {
            // context!! throws if the fragment is not attached, so the loading dialog may only be
            // requested while attached.
            loadingDialog = LoadingDialog(context!!)
        }
        return loadingDialog!!
    }

    override fun setLoadingDialogToNull() {
        loadingDialog = null
    }

    override fun showLoadingDialog(stringId: String) {
        super.showLoadingDialog(stringId)
    }

    override fun hideLoadingDialog(stringId: String) {
        super.hideLoadingDialog(stringId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkPassedData()
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = style
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows behind it.
        // With dimming cleared, those windows also stay fully visible.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = (ContextCompat.getColor(dialog.context, this@BaseDialogFragment.statusBarColor))
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing after the state is saved would commit a fragment transaction that the manager
        // rejects, so the request is dropped instead.
        if (manager.isStateSaved)
            return
        super.show(manager, tag)
    }

    override fun dismiss() {
        // The check reads the child fragment manager's saved state; if it is saved, the dismiss
        // request is dropped and the dialog stays open. A dialog whose host already took it away
        // is gone.
        if (!isAdded || childFragmentManager.isStateSaved)
            return
        super.dismiss()
    }
}
