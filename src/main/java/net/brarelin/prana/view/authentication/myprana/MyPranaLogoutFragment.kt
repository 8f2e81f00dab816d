package net.brarelin.prana.view.authentication.myprana

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner

import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction

import javax.inject.Inject

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.menu.SideMenuFragment

class MyPranaLogoutFragment : BaseFragment(), Navigator.OnNavigatorTransactionListener {

    @Inject
    lateinit var userManager: UserManager

    companion object {

        /**
         * Create a new instance of MyPranaLogoutFragment
         */
        fun newInstance(): MyPranaLogoutFragment {
            // No arguments are needed, so the bundle stays empty.
            val fragment = MyPranaLogoutFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returning SHOW_HIDE keeps this view alive while it is hidden, so the listeners set in
     * initializeUiComponent stay attached.
     */
    override fun getNavigatorTransaction() = NavigatorTransaction.SHOW_HIDE

    override fun onRightMenuClicked() {
        mainActivity()?.navigator?.start(SideMenuFragment.newInstance())
    }

    /**
     * Initialize view model.
     *
     */
    override fun initializeViewModel() {

    }

    /**
     * Initialize ui component.
     *
     */
    override fun initializeUiComponent() {
        super.initializeUiComponent()

        requireView().findViewById<AppCompatTextView>(R.id.toolbar_home_txtTitle)?.text =
            getString(R.string.myPrana)

        // Mode 0 on the login row opens the login screen, as handled in LogoutClickListener.
        requireView().findViewById<LinearLayout>(R.id.frg_myPranaLogout_lytLogin).let { button ->
            button.setOnClickListener(LogoutClickListener(0, this))
        }

        // Mode 1 on the sign-up card opens the sign-up screen. The mode values must match the ones
        // LogoutClickListener checks for.
        requireView().findViewById<CardView>(R.id.frg_myPranaLogout_lytSignUp).let { button ->
            button.setOnClickListener(LogoutClickListener(1, this))
        }
    }

    /**
     * View model observer.
     *
     * @param lifecycleOwner Lifecycle component (e.g. Activity, Fragment).
     */
    override fun observe(lifecycleOwner: LifecycleOwner) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun rightMenuVisibility(): Boolean {
        return true
    }

    /**
     * Called to do initial creation of a fragment.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // userManager must be injected here, before it is first used.
        MyApplication.appComponent.inject(this)
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param container          If passed in, this is the parent view that your fragment's UI should be attached to.
     * @param savedInstanceState If passed in this fragment was re-created from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_prana_logout, container, false)
    }
}
