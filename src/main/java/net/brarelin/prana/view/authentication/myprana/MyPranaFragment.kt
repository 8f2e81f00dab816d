package net.brarelin.prana.view.authentication.myprana

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction

import javax.inject.Inject

import jp.wasabeef.picasso.transformations.CropCircleTransformation

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.authentication.profile.EditProfileFragment
import net.brarelin.prana.view.content.BookmarkedContentFragment
import net.brarelin.prana.view.heal.session.SessionListFragment
import net.brarelin.prana.view.menu.SideMenuFragment

class MyPranaFragment : BaseFragment(), Navigator.OnNavigatorTransactionListener {

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var picasso: Picasso

    companion object {

        /**
         * Create a new instance of MyPranaFragment
         */
        fun newInstance(): MyPranaFragment {
            // The arguments bundle is left empty, because this screen takes no parameters.
            val fragment = MyPranaFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returning ATTACH_DETACH here means this screen's view is torn down and rebuilt when the
     * navigator leaves it, so initializeUiComponent runs again and rereads the user.
     */
    override fun getNavigatorTransaction() = NavigatorTransaction.ATTACH_DETACH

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

        // The four pages go in this order: two session lists (false, then true) and two bookmark
        // lists (true, then false). The tab titles come from each page's pageTitle(), so
        // reordering the list reorders the tabs.
        requireView().findViewById<ViewPager>(R.id.frg_MyPrana_pager)?.let { viewPager ->
            val fragments = arrayListOf<BaseFragment>(
                SessionListFragment.newInstance(false),
                SessionListFragment.newInstance(true),
                BookmarkedContentFragment.newInstance(true),
                BookmarkedContentFragment.newInstance(false)
            )
            // Child pages use childFragmentManager so they are owned by this fragment and go away
            // with it rather than with the activity.
            viewPager.adapter = ProfileTabsAdapter(childFragmentManager, fragments)
            requireView().findViewById<TabLayout>(R.id.frg_MyPrana_tabs)
                .setupWithViewPager(viewPager)
            // Setting the limit to the page count keeps all four tab pages alive, so switching
            // tabs never recreates a session or bookmark list.
            viewPager.offscreenPageLimit = fragments.size
        }

        // With no current user, the avatar, name and bio keep their layout defaults and only the
        // edit link and tabs are set up.
        userManager.getUser()?.let { user ->
            picasso.load(user.photo?.contentUrl)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .transform(CropCircleTransformation())
                .into(requireView().findViewById<ImageView>(R.id.frg_MyPrana_imgAvatar))


            requireView().findViewById<AppCompatTextView>(R.id.frg_MyPrana_txtName)?.text =
                user.fullName()
            requireView().findViewById<AppCompatTextView>(R.id.frg_MyPrana_txtBio)?.text =
                user.bio
        }

        requireView().findViewById<AppCompatTextView>(R.id.frg_MyPrana_txtEdit)?.setOnClickListener {
            mainActivity()?.navigator?.start(
                EditProfileFragment.newInstance()
            )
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
        // Injection happens before any view work, since userManager and picasso are lateinit and
        // initializeUiComponent reads both.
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
        return inflater.inflate(R.layout.fragment_my_prana, container, false)
    }
}
