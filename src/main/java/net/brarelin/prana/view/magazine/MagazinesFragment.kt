/*
 * Shows a two-column grid of magazines fed by MagazinesViewModel's LiveData, and opens a magazine
 * or the search screen on tap. initializeViewModel builds the view model, and observe routes its
 * loading, success and error resources to the loading dialog and the shared magazines list.
 * initializeUiComponent asks the view model to fetch and then wires up the grid, toolbar and
 * search bar. The fetch goes through ?., so it does nothing unless initializeViewModel has run
 * before it.
 */
package net.brarelin.prana.view.magazine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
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
import net.brarelin.prana.model.Magazine
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.content.search.ContentSearchFragment

class MagazinesFragment : BaseFragment(), Navigator.OnNavigatorTransactionListener {
    private var viewModel: MagazinesViewModel? = null
    /**
     * Backing list for the grid, handed to the adapter. It is a val, so onSuccess only clears and
     * refills it and never replaces it.
     */
    private val magazines = arrayListOf<Magazine>()
    private var magazinesAdapter: MagazinesAdapter? = null

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        fun newInstance(): MagazinesFragment {
            val fragment = MagazinesFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills the @Inject fields picasso and viewModelFactory. Both are lateinit, so reading
        // them before this line throws.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_magazines, container, false)
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        // Only starts the request; results arrive later through the observer set up in observe.
        viewModel?.getMagazines()

        view?.findViewById<AppCompatTextView>(R.id.toolbar_home_txtTitle)?.text = getString(R.string.magazine)

        view?.findViewById<RecyclerView>(R.id.frg_magazine_rclMagazines)?.let {
            // Two columns per row.
            it.layoutManager = GridLayoutManager(it.context, 2)

            // A tap pushes MagazineFragment for the tapped magazine onto the activity's navigator.
            // Nothing happens if mainActivity() or its navigator is null.
            magazinesAdapter = MagazinesAdapter(picasso, it.context, magazines) { magazine ->
                mainActivity()?.navigator?.start(MagazineFragment.newInstance(magazine))
            }

            it.adapter = magazinesAdapter

            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // An offset above 0 means the grid has scrolled away from its top, so the
                    // toolbar gets a tinted background. At offset 0 it goes back to transparent.
                    // requireView throws if this runs after the view is gone.
                    if (recyclerView.computeVerticalScrollOffset() > 0) {
                        requireView().findViewById<LinearLayout>(R.id.act_main_toolbar).setBackgroundColor(Color.parseColor("#803E3E3E"))
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.act_main_toolbar)
                            .setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            })
        }


        view?.findViewById<LinearLayout>(R.id.layout_search)?.setOnClickListener {
            mainActivity()?.navigator?.start(ContentSearchFragment.newInstance())
        }
    }

    override fun getNavigatorTransaction(): NavigatorTransaction {
        // Asks the navigator to show and hide fragments for this screen's transactions.
        return NavigatorTransaction.SHOW_HIDE
    }

    override fun initializeViewModel() {
        // Scoped to this fragment, so repeated calls return the same view model and LiveData.
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            MagazinesViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        viewModel?.getMagazinesObservable()?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<Magazine>>(resources) {
            override fun onSuccess(data: ArrayList<Magazine>?) {
                // Uses the same key as onLoading, so this hide pairs with that show.
                hideLoadingDialog(Magazine::class.java.simpleName)

                magazines.clear()
                // Null data leaves the list empty, so the grid shows nothing.
                if (data != null) magazines.addAll(data)

                magazinesAdapter?.notifyDataSetChanged()
            }

            override fun onError(data: ArrayList<Magazine>?, errors: ArrayList<ErrorResponse>?) {
                // An error only dismisses the dialog. The list keeps whatever it last held.
                hideLoadingDialog(Magazine::class.java.simpleName)
            }

            override fun onLoading(data: ArrayList<Magazine>?) {
                showLoadingDialog(Magazine::class.java.simpleName)
            }

        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
