/*
 * Builds the side menu screen as a filtered list of MenuItem entries. onCreate injects
 * userManager, which the list-building code in initializeUiComponent reads, so injection has to
 * happen first. The entries shown depend on whether the user is logged in and is a healer. Each
 * click either opens a healer or static-text screen through the MainActivity navigator, or logs
 * out and restarts MainActivity.
 */
package net.brarelin.prana.view.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.MenuItem
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.constant.StaticContentFragment
import net.brarelin.prana.view.constant.Texts
import net.brarelin.prana.view.heal.calendar.HealerCalendarFragment
import net.brarelin.prana.view.heal.register.RegisterAsHealerFragment

class SideMenuFragment : BaseFragment(), Navigator.OnNavigatorTransactionListener {

    /**
     * Returning SHOW_HIDE asks the navigator to hide and show this fragment instead of replacing
     * it.
     */
    override fun getNavigatorTransaction(): NavigatorTransaction {
        return NavigatorTransaction.SHOW_HIDE
    }

    /**
     * Filled by appComponent.inject in onCreate. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userManager: UserManager

    companion object {
        /**
         * The arguments bundle is empty but present, so arguments is never null for instances made
         * here.
         */
        fun newInstance(): SideMenuFragment {
            val args = Bundle()
            val fragment = SideMenuFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        this.setPageTitle(getString(R.string.menu))
        // If the view or the RecyclerView is missing, no list is built. Only the first nine
        // MenuItem constants, in declaration order, are considered. A null loggedIn or healer flag
        // matches any user. When getUser() returns null, an item that requires a healer flag
        // compares against null and is dropped. For example, when logged out, an item with
        // loggedIn true fails because false differs from true. REGISTER_AS_HEALER is also hidden
        // once the user has a healingRequest.
        view?.findViewById<RecyclerView?>(R.id.frg_SideMenu_rclItems)?.let { rclItems ->

            rclItems.layoutManager = LinearLayoutManager(rclItems.context)

            // Keep only items whose login and healer requirements match the current user
            val menuAdapter = MenuItemsAdapter(rclItems.context, MenuItem.values()
                .filterIndexed { index, item -> index < 9 }.filter { item ->
                    (item.loggedIn == null || item.loggedIn == userManager.isUserLoggedIn())
                            && (item.healer == null || item.healer == userManager.getUser()?.isHealer)
                }.filterNot { item ->
                    item== MenuItem.REGISTER_AS_HEALER && userManager.getUser()?.healingRequest!=null
                }.toTypedArray()) { sideMenuItem ->

                when (sideMenuItem) {

                    // A clicked item with no branch in this when statement is ignored.
                    MenuItem.REGISTER_AS_HEALER -> {
                        mainActivity()?.navigator?.start(RegisterAsHealerFragment.newInstance())
                    }

                    MenuItem.HEALER_CALENDAR -> {
                        mainActivity()?.navigator?.start(HealerCalendarFragment.newInstance())
                    }

                    MenuItem.HOW_IT_WORKS -> {
                        mainActivity()?.navigator?.start(StaticContentFragment.newInstance(Texts.CustomersHowItWorks))
                    }

                    MenuItem.HOW_IT_WORKS_HEALER -> {
                        mainActivity()?.navigator?.start(StaticContentFragment.newInstance(Texts.HealersHowItWorks))
                    }

                    MenuItem.TERMS_AND_CONDITIONS -> {
                        mainActivity()?.navigator?.start(StaticContentFragment.newInstance(Texts.TermsAndConditions))
                    }

                    MenuItem.TERMS_AND_CONDITIONS_HEALER -> {
                        mainActivity()?.navigator?.start(StaticContentFragment.newInstance(Texts.HealerTermsAndConditions))
                    }

                    MenuItem.PRIVACY_POLICY -> {
                        mainActivity()?.navigator?.start(StaticContentFragment.newInstance(Texts.PrivacyPolicy))
                    }

                    MenuItem.ABOUT -> {
                        mainActivity()?.navigator?.start(StaticContentFragment.newInstance(Texts.About))
                    }

                    MenuItem.LOGOUT -> {

                        // Logging out before the restart means the new MainActivity starts with
                        // the user already logged out. The activity!! call throws if the fragment
                        // is detached when the item is clicked.
                        userManager.logOut()

                        MainActivity.startAndFinish(activity!!)

                    }

                }
            }

            rclItems.adapter = menuAdapter

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Injection must run before initializeUiComponent reads userManager.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This layout must contain frg_SideMenu_rclItems, because initializeUiComponent looks it
        // up to attach the adapter.
        return inflater.inflate(R.layout.fragment_side_menu, container, false)
    }

    /**
     * Left empty because this screen has no view model or observed data.
     */
    override fun initializeViewModel() {

    }

    override fun observe(lifecycleOwner: LifecycleOwner) {

    }

    override fun onRightMenuClicked() {

    }

    /**
     * Only the base class cleanup runs here.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
