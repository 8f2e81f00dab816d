/*
 * Runs the healer search screen, showing either the saved search history or the list of matching
 * healers. Typing in the search box, or tapping a history chip, calls doSearch on
 * HealerSearchViewModel. The fragment then observes two LiveData streams and copies each value
 * into the searchHistory and healers lists. The adapters hold those same list objects, so each
 * update clears and refills a list in place and then calls notifyDataSetChanged. onSuccess picks
 * which panel is visible by checking the current search text together with the result size.
 */
package net.brarelin.prana.view.heal.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.squareup.picasso.Picasso
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.model.SearchHistoryItem
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.SearchHistoryAdapter
import net.brarelin.prana.view.heal.detail.HealerDetailsActivity
import net.brarelin.prana.view.heal.list.HealersAdapter

class HealerSearchFragment : BaseFragment() {

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var viewModel: HealerSearchViewModel? = null

    /**
     * Items are nullable because a single null entry stands in for "no history".
     * SearchHistoryAdapter receives this exact list object, so the list must be changed in place
     * and never reassigned.
     */
    private val searchHistory: ArrayList<SearchHistoryItem?> = ArrayList()
    private var historyAdapter: SearchHistoryAdapter? = null

    /**
     * HealersAdapter shares this list object the same way. Only onSuccess changes its contents.
     */
    private val healers: ArrayList<User> = ArrayList()
    private var healersAdapter: HealersAdapter? = null

    companion object {
        fun newInstance(): HealerSearchFragment {
            return HealerSearchFragment().apply {
                arguments = bundleOf()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_healers_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        setPageTitle("EXPLORE HEALERS")

        // The search box is looked up in two steps: first the container with id
        // frg_searchHealers_edtSearch, then the EditText with id edtSearch inside it. The same
        // lookup is repeated at each place the text is read or set.
        requireView().findViewById<View>(R.id.frg_searchHealers_edtSearch).findViewById<EditText>(R.id.edtSearch)?.let {
            it.addTextChangedListener(textWatcher)
        }

        requireView().findViewById<RecyclerView>(R.id.frg_searchHealers_rclHistory)?.let {
            // Flexbox with ROW and FLEX_START lays the history items out left to right and wraps
            // them onto new lines.
            val flexboxLayoutManager = FlexboxLayoutManager(it.context)
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
            it.layoutManager = flexboxLayoutManager
            historyAdapter = SearchHistoryAdapter(
                context = it.context,
                items = searchHistory,
                itemClicked = { item ->
                    viewModel?.doSearch(item.content, immediate = true)
                    // Swap the text without triggering another search
                    requireView().findViewById<View>(R.id.frg_searchHealers_edtSearch).findViewById<EditText>(R.id.edtSearch)?.let {
                        it.removeTextChangedListener(textWatcher)
                        it.setText(item.content)
                        // The watcher is added back so later typing triggers searches again. If it
                        // were left off, the box would stop searching after the first history tap.
                        it.addTextChangedListener(textWatcher)
                    }
                },
                removeClicked = {
                    viewModel?.removeHistory(it)
                }
            )
            it.adapter = historyAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.frg_searchHealers_rclHealers)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            healersAdapter = HealersAdapter(
                picasso = picasso,
                context = it.context,
                items = healers,
                halfWidth = false,
                healerClicked = {
                    HealerDetailsActivity.start(activity!!, it.id!!)
                }
            )
            it.adapter = healersAdapter
        }
    }

    /**
     * Every keystroke calls doSearch without immediate, unlike a history tap, so any delay or
     * merging of rapid input is up to the base view model.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            viewModel?.doSearch(s.toString())
        }
    }

    override fun initializeViewModel() {
        // Using this fragment as the owner scopes the view model to the fragment, so it and its
        // LiveData survive configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(HealerSearchViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        viewModel?.searchHistoryObservable()?.observe(lifecycleOwner, Observer {
            searchHistory.clear()
            // For example, a history list of 3 items replaces the contents with those 3 items. A
            // null or empty history leaves a single null element.
            if (ValidatorHelper.listSize(it) > 0) {
                searchHistory.addAll(it)
            } else {
                // Null placeholder when there is no history
                searchHistory.add(null)
            }
            // historyAdapter is null-checked, so a value that arrives before the RecyclerView is
            // set up only refills the list.
            historyAdapter?.notifyDataSetChanged()
        })
        viewModel?.healersObservable()?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<User>>(resources) {

            // Errors and loading states leave the current list and panel visibility as they are.
            override fun onError(data: ArrayList<User>?, errors: ArrayList<ErrorResponse>?) {

            }

            override fun onLoading(data: ArrayList<User>?) {

            }

            override fun onSuccess(data: ArrayList<User>?) {
                healers.clear()
                // The decision reads the live text of the box, not the term the request was sent
                // with. This way a result that arrives after the box was cleared still shows the
                // history panel.
                val term = requireView().findViewById<View>(R.id.frg_searchHealers_edtSearch).findViewById<AppCompatEditText>(R.id.edtSearch).text.toString()
                // For example, the term "yoga" with 3 results hides history, shows "3 Healers" and
                // fills the list. A blank term, or 0 or null results, shows history and leaves the
                // list empty, since it was cleared above.
                if (ValidatorHelper.isValidString(term) && ValidatorHelper.listSize(data) > 0) {
                    requireView().findViewById<LinearLayout>(R.id.frg_searchHealers_lytSearchHistory).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.frg_searchHealers_lytResults).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.frg_searchHealers_txtResultCount).text = "${data!!.size} Healers"
                    healers.addAll(data)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.frg_searchHealers_lytSearchHistory).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.frg_searchHealers_lytResults).visibility = View.GONE
                }
                healersAdapter?.notifyDataSetChanged()
            }

        })
    }

}
