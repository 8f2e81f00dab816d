/*
 * Shows the healers for one healing category, or with no category filter, in a RecyclerView. The
 * category comes in through the arguments bundle that newInstance builds, and
 * initializeUiComponent reads it to set the title, find a matching description and request healers
 * from UserHealViewModel. The healers observer fills the shared healers list in place and tells
 * the adapter to redraw. Dagger fills the injected fields in onCreate, and the view model must
 * exist before initializeUiComponent, or its getHealers call is skipped.
 */
package net.brarelin.prana.view.heal.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_healers_list.*
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.HealingCategory
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.constant.HealingCategoryDescriptions
import net.brarelin.prana.view.heal.UserHealViewModel
import net.brarelin.prana.view.heal.detail.HealerDetailsActivity

/**
 * A [Fragment] subclass.
 * Use the [HealersListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HealersListFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userManager: UserManager

    private var healViewModel : UserHealViewModel?=null

    /**
     * Refilled in place rather than replaced, so the list object handed to HealersAdapter at
     * construction is the one that gets updated.
     */
    private val healers: ArrayList<User> = arrayListOf()
    private var healersAdapter: HealersAdapter? = null


    companion object {
        const val ARG_HEALING_CATEGORY = "ARG_HEALING_CATEGORY"

        /**
         * With the default null, the bundle stores null, so the screen later runs with no
         * category, no description and a null filter.
         */
        fun newInstance(healingCategory: HealingCategory? = null) =
            HealersListFragment().apply {
                arguments = bundleOf(
                    ARG_HEALING_CATEGORY to healingCategory
                )
            }
    }


    /**
     * Initialize the local property and the UI of the child fragment
     */
    override fun initializeUiComponent() {
        super.initializeUiComponent()

        setPageTitle(getString(R.string.heal))

        val healingCategory = arguments?.getSerializable(ARG_HEALING_CATEGORY) as HealingCategory?

        var healingCategoryDescription: HealingCategoryDescriptions? = null

        healingCategory?.name?.let {

            setPageTitle(it)

            for (description in HealingCategoryDescriptions.values()) {
                // Matches ignore case and spaces, e.g. a category named "Energy Work" becomes
                // "EnergyWork" and would match a constant named ENERGYWORK; with no match the
                // description stays null.
                if (description.name.equals(it.replace(" ", ""), true)) {
                    healingCategoryDescription = description
                }
            }
        }


        // A missing category passes null as the filter; if healViewModel is still null the whole
        // call does nothing.
        healViewModel?.getHealers(healingCategory?.let { it.id.toString() })


        // The synthetic view lookup can be null when no view exists yet, in which case the list
        // setup is skipped.
        frg_HealersList_rclHealers?.let {

            //Set up LinearLayout manager and Adapter for the RecyclerView

            it.layoutManager = LinearLayoutManager(it.context)

            healersAdapter = HealersAdapter(
                picasso,
                it.context,
                healers,
                healingCategoryDescription,
                false
            ) { user ->

                HealerDetailsActivity.start(activity!!, user.id!!, healingCategory)
            }

            it.adapter = healersAdapter
        }
    }

    /**
     * Return current fragment title
     */
    override fun pageTitle(): String {

        return getString(R.string.healers)
    }

    /**
     * Initialize the heal view model
     */
    override fun initializeViewModel() {

        // Scoped to this fragment, so the same UserHealViewModel instance comes back while this
        // fragment's ViewModelStore lives, including across configuration changes.
        healViewModel = ViewModelProvider(
            this,
            viewModelFactory)[UserHealViewModel::class.java]
    }

    /**
     * Observe view model data
     */
    override fun observe(lifecycleOwner: LifecycleOwner) {

        healViewModel?.healersObservable?.observe(lifecycleOwner,
            object : ResourceObserver<ArrayList<User>>(resources) {

                override fun onLoading(data: ArrayList<User>?) {

                    // The same key is used by both hide calls, so each state change closes the
                    // dialog opened here.
                    showLoadingDialog(User::class.java.simpleName)
                }

                override fun onSuccess(data: ArrayList<User>?) {
                    hideLoadingDialog(User::class.java.simpleName)

                    // Cleared first so a reload replaces old rows; null data leaves the list
                    // empty.
                    healers.clear()

                    data?.let {

                        healers.addAll(it)
                    }

                    healersAdapter?.notifyDataSetChanged()
                }

                // Errors are not shown; the list keeps whatever it held before.
                override fun onError(data: ArrayList<User>?, errors: ArrayList<ErrorResponse>?) {
                    hideLoadingDialog(User::class.java.simpleName)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any injected lateinit field is read, or that read throws.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_healers_list, container, false)
    }
}
