/*
 * Base class for fragments that share a toolbar and a loading dialog. When the activity is
 * created, onActivityCreated runs three steps in order: initializeViewModel, then observe with the
 * view lifecycle owner, then initializeUiComponent. The toolbar's back image finishes the host
 * activity with an animation. The right-menu container takes its visibility from
 * rightMenuVisibility and routes its clicks to onRightMenuClicked, and the title text comes from
 * pageTitle. The loading dialog is created lazily and cached until setLoadingDialogToNull releases
 * it.
 */
package net.brarelin.prana.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import net.brarelin.prana.R
import net.brarelin.prana.view.dialog.LoadingDialog

abstract class BaseFragment : Fragment(), LoadingContainer {

    private val loadingIdsArray = ArrayList<Int>()
    private var loadingDialog: LoadingDialog? = null

    /**
     * kind 0 finishes the host activity through BaseActivity and does nothing if the fragment has
     * no activity. kind 1 calls onRightMenuClicked. For both kinds, owner must be a BaseFragment,
     * or the cast throws.
     */
    class ClickListener(private val kind:Int,private val owner:Any) : View.OnClickListener{
        override fun onClick(view: View) {
            when(kind) {
                0->((owner as BaseFragment).activity as BaseActivity?)?.finishWithAnimation()
                1-> (owner as BaseFragment).onRightMenuClicked()
                else->throw NullPointerException()
            }
        }
    }

    override fun getLoadingIdsArray(): ArrayList<Int> {
        return loadingIdsArray
    }

    /**
     * Builds the dialog on first use with the host activity, so the fragment must be attached at
     * that point. Later calls return the same instance until setLoadingDialogToNull clears it.
     */
    override fun getLoadingDialog(): LoadingDialog {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this.activity!!)
        }
        return loadingDialog!!
    }

    override fun setLoadingDialogToNull() {
        loadingDialog = null
    }

    open fun pageTitle():String{
        return ""
    }

    open fun rightMenuVisibility(): Boolean{
        return false
    }

    open fun onRightMenuClicked(){

    }

    open fun initializeViewModel(){

    }

    override fun showLoadingDialog(stringId: String) {
        super.showLoadingDialog(stringId)
    }

    override fun hideLoadingDialog(stringId: String) {
        super.hideLoadingDialog(stringId)
    }

    open fun initializeUiComponent() {
        view?.findViewById<ImageView>(R.id.toolbar_imgBack)?.setOnClickListener(ClickListener(0,this))
        // INVISIBLE hides the menu but keeps its layout space, so the toolbar title does not shift
        // when subclasses leave the menu off.
        view?.findViewById<LinearLayout>(R.id.toolbar_home_lytMenu)?.visibility = if (rightMenuVisibility()) View.VISIBLE else View.INVISIBLE
        view?.findViewById<LinearLayout>(R.id.toolbar_home_lytMenu)?.setOnClickListener (ClickListener(1,this))
        setPageTitle(pageTitle())
    }

    fun setPageTitle(title: String?) {
        view?.findViewById<TextView>(R.id.toolbar_txtTitle)?.text = title
    }

    /**
     * The view model is set up before observe so that observers attach to an initialized model.
     * viewLifecycleOwner removes those observers when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeViewModel()
        observe(viewLifecycleOwner)
        initializeUiComponent()
    }

    /**
     * To observe Live data
     */
    abstract fun observe(lifecycleOwner: LifecycleOwner)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns null when the fragment is detached or hosted by any other activity.
     */
    fun mainActivity(): MainActivity? {
        return if (this.activity is MainActivity) this.activity as MainActivity else null
    }
}
