/*
 * Shows the healing home screen: a sideways two-row grid of healers and a two-column grid of
 * healing categories, both fed by UserHealViewModel LiveData. onCreate injects the dependencies,
 * and initializeViewModel must run before initializeUiComponent and observe, because both skip
 * their work through safe calls while the view model is null. The fragment owns the healer and
 * category lists and hands them to the adapters by reference; the observers refill them in place
 * and notify the adapters. Taps start fragments through the main activity's navigator or open the
 * detail activity, and a scroll listener tints the toolbar.
 */
package net.brarelin.prana.view.heal

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.HealingCategory
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.heal.detail.HealerDetailsActivity
import net.brarelin.prana.view.heal.list.HealersAdapter
import net.brarelin.prana.view.heal.list.HealersListFragment
import net.brarelin.prana.view.heal.list.HealingCategoriesAdapter
import net.brarelin.prana.view.heal.search.HealerSearchFragment

class UserHealFragment : BaseFragment(), Navigator.OnNavigatorTransactionListener {

    @Inject lateinit var picasso: Picasso
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var userManager: UserManager

    private var viewModel: UserHealViewModel? = null

    private var categoriesAdapter: HealingCategoriesAdapter? = null
    private var healersAdapter: HealersAdapter? = null

    /**
     * The adapters hold these same list objects, so the lists must be mutated in place; assigning
     * new lists would leave the adapters showing the old ones.
     */
    private val categories: ArrayList<HealingCategory> = arrayListOf()
    private val healers: ArrayList<User> = arrayListOf()

    override fun getNavigatorTransaction(): NavigatorTransaction = NavigatorTransaction.SHOW_HIDE

    companion object {
        /**
         * The bundle is empty and only gives the fragment non-null arguments.
         */
        fun newInstance(): UserHealFragment {
            val fragment = UserHealFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting in onCreate fills the lateinit fields before the view hooks read them; reading
        // one earlier throws UninitializedPropertyAccessException.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_heal, container, false)
    }

    /**
     * Set while the view exists: the scroll listener goes on the window's view tree, which outlives
     * this fragment's view, so it is removed from the window's tree with the view (by then the view
     * has left the window).
     */
    private var onScrollChanged: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onDestroyView() {
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(onScrollChanged)
        super.onDestroyView()
    }

    override fun initializeViewModel() {
        // Scoping the ViewModel to this fragment keeps the same instance, and its LiveData, while
        // this fragment is retained.
        viewModel = ViewModelProvider(this, viewModelFactory).get(UserHealViewModel::class.java)
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        // The requests fire before the adapters exist. If a result arrives first, the observer
        // still fills the list, and the adapter created below starts from that filled list.
        viewModel?.getHealers()
        viewModel?.getHealingCategories()

        view?.findViewById<TextView>(R.id.toolbar_home_txtTitle)?.text = getString(R.string.heal)
        // Unlike the line above, this throws if the view or the section title is missing.
        view!!.findViewById<TextView>(R.id.txtSectionTitle)!!.text = getString(R.string.healers)

        // Tint the toolbar once the content is scrolled under it
        onScrollChanged = ViewTreeObserver.OnScrollChangedListener {
            // The scroll view is looked up again on each event. Its scrollY is 0 at the top, so
            // any offset of 1 pixel or more switches the toolbar to the fixed tint, and a return
            // to 0 clears it.
            val scrollY = view!!.findViewById<ScrollView>(R.id.frg_userHeal_scrollContainer)!!.scrollY

            if (scrollY > 0) {
                view!!.findViewById<LinearLayout>(R.id.act_main_toolbar)!!.setBackgroundColor(Color.parseColor("#803E3E3E"))
            } else {
                view!!.findViewById<LinearLayout>(R.id.act_main_toolbar)!!.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        // The listener goes on the scroll view's tree observer, which reports scroll changes from
        // anywhere in that view tree.
        view!!.findViewById<ScrollView>(R.id.frg_userHeal_scrollContainer)!!.viewTreeObserver.addOnScrollChangedListener(onScrollChanged)

        view?.findViewById<TextView>(R.id.txtSectionSeeMore)?.setOnClickListener {
            mainActivity()?.navigator?.start(HealersListFragment.newInstance())
        }

        view?.findViewById<RecyclerView>(R.id.frg_userHeal_rclHealers)?.also {
            // With a horizontal layout and span 2, healers fill two rows and scroll sideways; for
            // example, 6 healers make 3 columns.
            it.layoutManager = GridLayoutManager(it.context, 2, GridLayoutManager.HORIZONTAL, false)
            // The click handler asserts that activity and user.id are non-null, so a healer with a
            // null id throws here instead of opening the details.
            healersAdapter = HealersAdapter(picasso, it.context, healers, healerClicked = { user ->
                HealerDetailsActivity.start(activity!!, user.id!!)
            })
            it.adapter = healersAdapter
        }

        view?.findViewById<RecyclerView>(R.id.frg_userHeal_rclCategories)?.also {
            // In the default vertical orientation, categories fill two columns; for example, 5
            // categories take 3 rows.
            it.layoutManager = GridLayoutManager(it.context, 2)
            categoriesAdapter = HealingCategoriesAdapter(picasso, it.context, categories, healingCategoryClicked = { category ->
                mainActivity()?.navigator?.start(HealersListFragment.newInstance(category))
            })
            it.adapter = categoriesAdapter
        }

        view?.findViewById<LinearLayout>(R.id.layout_search)?.setOnClickListener {
            mainActivity()?.navigator?.start(HealerSearchFragment.newInstance())
        }
    }

    /**
     * Each observer passes its own tag, the User or HealingCategory simple name, to both the show
     * call and the hide call. Finishing one request therefore hides the dialog under its own tag
     * and not under the other's.
     */
    override fun observe(lifecycleOwner: LifecycleOwner) {
        viewModel?.healersObservable
            ?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<User>>(resources) {
                override fun onLoading(data: ArrayList<User>?) {
                    showLoadingDialog(User::class.java.simpleName)
                }

                override fun onSuccess(data: ArrayList<User>?) {
                    hideLoadingDialog(User::class.java.simpleName)

                    // Clearing first replaces the contents instead of appending to them, and a
                    // null payload leaves the list empty.
                    healers.clear()

                    if (data != null) {
                        healers.addAll(data)
                    }

                    healersAdapter?.notifyDataSetChanged()
                }

                // On error the loading dialog is hidden, but the previous healers and the adapter
                // stay unchanged.
                override fun onError(data: ArrayList<User>?, errors: ArrayList<ErrorResponse>?) {
                    hideLoadingDialog(User::class.java.simpleName)
                }
            })

        viewModel?.categoriesObservable
            ?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<HealingCategory>>(resources) {
                override fun onLoading(data: ArrayList<HealingCategory>?) {
                    showLoadingDialog(HealingCategory::class.java.simpleName)
                }

                override fun onSuccess(data: ArrayList<HealingCategory>?) {
                    hideLoadingDialog(HealingCategory::class.java.simpleName)

                    categories.clear()

                    if (data != null) {
                        categories.addAll(data)
                    }

                    categoriesAdapter?.notifyDataSetChanged()
                }

                // As with healers, an error keeps the last categories shown and only hides this
                // request's dialog.
                override fun onError(data: ArrayList<HealingCategory>?, errors: ArrayList<ErrorResponse>?) {
                    hideLoadingDialog(HealingCategory::class.java.simpleName)
                }
            })
    }
}
