/*
 * Hosts the app's five bottom-navigation tabs, each with its own fragment back stack kept by a
 * MultipleStackNavigator. Taps on the bottom bar call navigator.switchTab, and the navigator's
 * onTabChanged callback sets the bar's selected item, so the bar and the navigator agree whichever
 * side starts the change. The companion helpers launch the activity with an ARG_TAB extra, which
 * handleNewIntent reads on first creation and again in onNewIntent. Navigator state is written in
 * onSaveInstanceState and read back by navigator.initialize in onCreate, and back presses pop the
 * current tab's stack before the activity finishes.
 */
package net.brarelin.prana.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.trendyol.medusalib.navigator.MultipleStackNavigator
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.NavigatorConfiguration
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.view.authentication.myprana.MyPranaFragment
import net.brarelin.prana.view.authentication.myprana.MyPranaLogoutFragment
import net.brarelin.prana.view.heal.UserHealFragment
import net.brarelin.prana.view.home.HomeFragment
import net.brarelin.prana.view.magazine.MagazinesFragment
import net.brarelin.prana.view.messaging.MessagingFragment

class MainActivity : BaseUploadPhotoActivity() {

    /**
     * Set by whoever asked for a photo; loadImageFromUri hands the picked uri to it, and when no
     * listener is set the uri is dropped.
     */
    var imagePickedListener: ((uri: Uri?) -> Unit)? = null

    override fun loadImageFromUri(uri: Uri?) {
        imagePickedListener?.invoke(uri)
    }

    companion object {
        val TAB_INDEX_HOME = 0
        val TAB_INDEX_MAGAZINE = 1
        val TAB_INDEX_HEAL = 2
        val TAB_INDEX_MESSAGES = 3
        val TAB_INDEX_PROFILE = 4
        val ARG_TAB = "ARG_TAB"
        val ACTION_GROUP_TAG_CHECKOUT = "ACTION_GROUP_TAG_CHECKOUT"

        /**
         * Sends the tab index as ARG_TAB with CLEAR_TOP and CLEAR_TASK flags, so the new
         * instance's handleNewIntent opens that tab; for example, TAB_INDEX_MESSAGES (3) opens on
         * messages.
         */
        fun goToTab(activity: Activity, tabIndex: Int) {
            val bundle = bundleOf(ARG_TAB to tabIndex)
            IntentHelper.startActivity(
                activity, MainActivity::class.java, bundle,
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }

        /**
         * With the default of -1 the extra fails handleNewIntent's 0..4 check, so the navigator
         * keeps its current tab.
         */
        fun startAndClearTop(activity: Activity, tabIndex: Int = -1) {
            val bundle = bundleOf(ARG_TAB to tabIndex)
            IntentHelper.startActivityAndFinishThisByClearTop(
                activity, MainActivity::class.java, bundle
            )
        }

        /**
         * The empty bundle carries no ARG_TAB, so getIntExtra returns -1 and no tab is switched.
         */
        fun startAndFinish(activity: Activity) {
            val bundle = Bundle()
            IntentHelper.startActivityAndFinishThis(
                activity, MainActivity::class.java, bundle
            )
        }
    }

    override val pageTitle: String get() {
        return ""
    }

    override fun hasBackButton(): Boolean {
        return false
    }

    /**
     * Pops the current tab's own stack first, and the activity finishes only when that stack
     * cannot go back any further.
     */
    override fun finishWithAnimation() {
        if (navigator.canGoBack()) {
            navigator.goBack()
        } else {
            super.finishWithAnimation()
        }
    }

    /**
     * Builds the root fragment for tabs 0 to 3. The profile tab uses the lambda in tabFactories
     * instead, and any other index throws.
     */
    private class TabFragmentFactory(val index: Int) : (() -> Fragment) {

        companion object {
            val HOME_TAB = TabFragmentFactory(TAB_INDEX_HOME)
            val MAGAZINE_TAB = TabFragmentFactory(TAB_INDEX_MAGAZINE)
            val HEAL_TAB = TabFragmentFactory(TAB_INDEX_HEAL)
            val MESSAGES_TAB = TabFragmentFactory(TAB_INDEX_MESSAGES)
        }

        override fun invoke(): Fragment {
            return when (index) {
                TAB_INDEX_HOME -> HomeFragment.newInstance()
                TAB_INDEX_MAGAZINE -> MagazinesFragment.newInstance()
                TAB_INDEX_HEAL -> UserHealFragment.newInstance()
                TAB_INDEX_MESSAGES -> MessagingFragment.newInstance()
                else -> throw NullPointerException()
            }
        }
    }

    @Inject
    lateinit var userManager: UserManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so that userManager is set before the profile tab's factory can
        // read it.
        MyApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigator.initialize(savedInstanceState)
        act_main_bottomNavigation?.setOnNavigationItemSelectedListener {

            when (it.itemId) {
                R.id.action_heal -> navigator.switchTab(TAB_INDEX_HEAL)
                R.id.action_home -> navigator.switchTab(TAB_INDEX_HOME)
                R.id.action_magazine -> navigator.switchTab(TAB_INDEX_MAGAZINE)
                R.id.action_messages -> navigator.switchTab(TAB_INDEX_MESSAGES)
                R.id.action_profile -> navigator.switchTab(TAB_INDEX_PROFILE)
            }

            // Returning true lets the bar show the tapped item as selected, even for an id that is
            // not listed above.
            return@setOnNavigationItemSelectedListener true
        }

        // An ARG_TAB extra on the launching intent selects the starting tab. Without it, or when
        // the navigator restored a tab, the navigator stays on its tab.
        if (savedInstanceState == null) handleNewIntent(intent)
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        handleNewIntent(newIntent)
    }

    fun handleNewIntent(newIntent: Intent?) {
        val tabIndex = newIntent?.getIntExtra(ARG_TAB, -1) ?: -1
        // Accepts only 0 through TAB_INDEX_PROFILE (4). A -1 from a missing extra, or an
        // out-of-range value such as 5, is ignored.
        if (tabIndex >= 0 && TAB_INDEX_PROFILE >= tabIndex) {
            navigator.switchTab(tabIndex)
        }
    }

    /**
     * Positions must match the TAB_INDEX constants because the list index serves as the tab index.
     * This list and navigatorListener sit above navigator because Kotlin runs property
     * initializers in declaration order; if they were moved below it, navigator would receive null
     * for them.
     */
    private val tabFactories = listOf(
        TabFragmentFactory.HOME_TAB,
        TabFragmentFactory.MAGAZINE_TAB,
        TabFragmentFactory.HEAL_TAB, TabFragmentFactory.MESSAGES_TAB,
        {
            // Picks the logged-in or logged-out profile fragment when the navigator creates the
            // tab, not when the list is built.
            if (userManager.isUserLoggedIn()) {
                MyPranaFragment.newInstance()
            } else {
                MyPranaLogoutFragment.newInstance()
            }
        }
    )

    private val navigatorListener = object : Navigator.NavigatorListener {
        override fun onTabChanged(tabIndex: Int) {
            if (tabIndex == TAB_INDEX_HOME) {
                act_main_bottomNavigation?.selectedItemId = R.id.action_home
            } else if (tabIndex == TAB_INDEX_MAGAZINE) {
                act_main_bottomNavigation?.selectedItemId = R.id.action_magazine
            } else if (tabIndex == TAB_INDEX_HEAL) {
                act_main_bottomNavigation?.selectedItemId = R.id.action_heal
            } else if (tabIndex == TAB_INDEX_MESSAGES) {
                act_main_bottomNavigation?.selectedItemId = R.id.action_messages
            } else if (tabIndex == TAB_INDEX_PROFILE) {
                act_main_bottomNavigation?.selectedItemId = R.id.action_profile
            }
        }
    }

    val navigator = MultipleStackNavigator(
        supportFragmentManager,
        R.id.act_main_container,
        tabFactories,
        navigatorListener,
        NavigatorConfiguration(defaultNavigatorTransaction = NavigatorTransaction.SHOW_HIDE)
    )

    override fun onSaveInstanceState(outState: Bundle) {
        // Navigator state goes into the same bundle that onCreate later passes to
        // navigator.initialize.
        navigator.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()
    }
}
