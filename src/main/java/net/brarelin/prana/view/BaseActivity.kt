/*
 * Base screen that gives every subclass a shared toolbar, keyboard handling, status bar colour, a
 * login gate and a lazily created loading dialog. Subclasses supply pageTitle and may override the
 * hooks. onCreate runs observe. The overridden setContentView runs initializeUiComponent, sets the
 * title and configures the back icon, so those steps happen when the subclass sets its layout.
 * Both the back icon and the hardware back key go through finishWithAnimation, which hides the
 * keyboard before finishing.
 */
package net.brarelin.prana.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.dialog.AlertFragment
import net.brarelin.prana.view.dialog.LoadingDialog

abstract class BaseActivity : AppCompatActivity(), LoadingContainer {
    private var loadingDialog: LoadingDialog? = null
    /**
     * The same list instance is returned by every getLoadingIdsArray call.
     */
    private val loadingIds = ArrayList<Int>()

    abstract val pageTitle: String
    open fun getBackTitle(): String = ""

    open fun initializeUiComponent() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observe()
    }

    open fun observe() {}
    open fun hasBackButton() = true

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initializeUiComponent()
        setPageTitle(pageTitle)

        // Both lookups may return null, so layouts without the toolbar back icon are skipped
        // without error.
        findViewById<ImageView>(R.id.toolbar_imgBack)?.apply {
            visibility = if (hasBackButton()) View.VISIBLE else View.GONE
        }
        findViewById<ImageView>(R.id.toolbar_imgBack)?.setOnClickListener { finishWithAnimation() }
    }

    open fun setPageTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.toolbar_txtTitle)?.apply {
            text = title
        }
        // The title view is hidden when the title fails ValidatorHelper.isValidString, so an empty
        // title takes up no space.
        findViewById<AppCompatTextView>(R.id.toolbar_txtTitle)?.apply {
            visibility = if (ValidatorHelper.isValidString(title)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Replaces the toolbar back icon's image, click action and size. Width and height are in dp,
     * so the defaults give a 10 by 20 dp icon converted to pixels. Unlike setContentView, these
     * lookups are not null-checked, so the layout must contain toolbar_imgBack. The size is
     * applied even when icon and action are null.
     */
    fun setUpLeftMenu(@DrawableRes icon: Int? = null,
                      width: Int = 10,
                      height: Int = 20,
                      action: (() -> Unit)? = null) {
        icon?.apply {
            findViewById<ImageView>(R.id.toolbar_imgBack).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.toolbar_imgBack).setImageResource(this)
        }
        action?.let { findViewById<ImageView>(R.id.toolbar_imgBack).setOnClickListener { action() } }
        findViewById<ImageView>(R.id.toolbar_imgBack).layoutParams.apply {
            this.width = MyApplication.convertDpToPixel(width.toFloat())
            this.height = MyApplication.convertDpToPixel(height.toFloat())
        }
    }

    override fun setLoadingDialogToNull() {
        loadingDialog = null
    }

    /**
     * Created on first use and kept until setLoadingDialogToNull clears it; the next call after
     * that builds a new one.
     */
    override fun getLoadingDialog(): LoadingDialog {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        return loadingDialog as LoadingDialog
    }

    override fun hideLoadingDialog(stringId: String) {
        super.hideLoadingDialog(stringId)
    }

    override fun showLoadingDialog(stringId: String) {
        super.showLoadingDialog(stringId)
    }

    override fun getLoadingIdsArray(): ArrayList<Int> {
        return loadingIds
    }


    fun runOnBaseContext(apply: BaseActivity.() -> Unit) {
        apply.invoke(this)
    }

    open val statusBarColor: Int
        @ColorInt
        get() {
            return ContextCompat.getColor(this, R.color.colorPrimary)
        }

    fun changeStatusBarColor() {
        changeStatusBarColor(statusBarColor)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here, so the default back handling never runs and the exit
        // always uses the animated finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    open fun finishWithAnimation() {
        hideKeyboard()
        IntentHelper.finishActivityWithAnimation(this)
    }

    fun openKeyboard() {
        if (currentFocus != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInputFromWindow(
                currentFocus?.windowToken,
                InputMethodManager.SHOW_FORCED,
                0
            )
        }
    }

    fun hideKeyboard() {
        if (currentFocus != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                currentFocus?.windowToken,
                0
            )
        }
    }

    /**
     * Returns true when the user is logged in. Otherwise it shows a login-required alert and
     * returns false; confirming the alert opens the profile tab of MainActivity and closes this
     * screen.
     */
    fun showLoginAlertIfNeeded(userManager: UserManager): Boolean {
        if (userManager.isUserLoggedIn().not()) {
            AlertFragment.loginRequiredInstance({
                MainActivity.goToTab(this, MainActivity.TAB_INDEX_PROFILE)
                finish()
            }, {}).show(supportFragmentManager, "Login First")
            return false
        }
        return true
    }

    fun changeStatusBarColor(color: Int) {
        // The window status bar colour can only be set from Lollipop on; on older versions the
        // call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = (color)
            }
        }
    }

}
