/*
 * Shows either past or upcoming sessions, chosen by the boolean argument set in newInstance. When
 * the UI is set up, it asks the view model for sessions that start before or after the current
 * instant. It then attaches a SessionAdapter over a list that the fragment owns. The observer
 * refills that list in place on success, switches between the no-result text and the list, and
 * refreshes the adapter. A loading dialog opens and closes under one shared tag while a request
 * runs.
 */
package net.brarelin.prana.view.heal.session

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.BookingCalendar
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.appointment.AppointmentDetailsActivity
import net.brarelin.prana.view.heal.rate.RatePickerFragment
import org.threeten.bp.Instant

class SessionListFragment : BaseFragment() {

    /**
     * This is read from arguments in onCreate. It picks the time filter and also turns on star
     * ratings in the adapter.
     */
    private var isHistory = false
    /**
     * This list is shared with the adapter by reference. It is cleared and refilled, never
     * reassigned, so the adapter always reads the current data.
     */
    private var sessions = arrayListOf<BookingCalendar>()

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * This stays null until initializeViewModel runs; the safe calls below skip any request made
     * before then.
     */
    private var sessionViewModel: SessionListViewModel? = null
    private var sessionAdapter: SessionAdapter? = null
    /**
     * Only newInstance sets this, to "History" or "Upcoming"; pageTitle returns it.
     */
    var title: String = ""

    companion object {

        fun newInstance(isHistory: Boolean): SessionListFragment {

            val fragment = SessionListFragment()
            fragment.title = if (isHistory) "History" else "Upcoming"
            // The key must match the one read in onCreate, or isHistory falls back to false.
            fragment.arguments = bundleOf("ARG_IS_HISTORY" to isHistory)

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing bundle or key gives false, which means upcoming sessions.
        isHistory = arguments?.getBoolean("ARG_IS_HISTORY", false) ?: false
        super.onCreate(savedInstanceState)
        // Fills userManager and viewModelFactory; both lateinit fields throw if used before this
        // runs.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bookmarked_content, container, false)
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        requireView().findViewById<AppCompatTextView>(R.id.frg_BookmarkedContent_txtNoResult).text =
            getString(R.string.no_appointment)
        // The split point is Instant.now() at the moment the UI is set up. History asks for
        // startBefore, and upcoming asks for startAfter.
        if (isHistory) {
            sessionViewModel?.getSessions(startBefore = Instant.now())
        } else {
            sessionViewModel?.getSessions(startAfter = Instant.now())
        }

        // A null user counts as not a healer.
        val isHealer = userManager.getUser()?.isHealer == true

        view?.findViewById<RecyclerView>(R.id.frg_BookmarkedContent_rclContent)?.apply {

            layoutManager = LinearLayoutManager(context)

            // isHistory is passed as showRating, so stars appear only in history.
            sessionAdapter = SessionAdapter(context!!, sessions, isHistory, isHealer, {
                // Opens the details screen for the tapped session; a null id or detached activity
                // throws.
                AppointmentDetailsActivity.start(activity!!, it.id!!)
                setHasFixedSize(true)
            }, {

                // The picker opens only for non-healers and for sessions that are unrated, meaning
                // a null or zero rating.
                if (!isHealer)
                    if ((it.rating ?: 0F) == 0F)
                        // A submitted rating reloads the history so the row shows its stars.
                        RatePickerFragment.newInstance(it.id!!) { isCanceled ->
                            if (!isCanceled) sessionViewModel?.getSessions(startBefore = Instant.now())
                        }
                            .show(childFragmentManager, RatePickerFragment::class.java.simpleName)
            })

            adapter = sessionAdapter
        }
    }

    override fun initializeViewModel() {
        sessionViewModel = ViewModelProvider(this, viewModelFactory).get(SessionListViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        // The observer is tied to lifecycleOwner, so callbacks stop when that owner is destroyed.
        sessionViewModel?.sessionsObservable?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<BookingCalendar>>(null) {
            override fun onSuccess(data: ArrayList<BookingCalendar>?) {
                hideLoadingDialog(Article::class.java.simpleName)

                sessions.clear()
                // Null data leaves the list empty, which shows the no-result text below.
                data?.let { sessions.addAll(it) }

                // Exactly one of the no-result text and the list is visible after each successful
                // load.
                if (sessions.size > 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.frg_BookmarkedContent_txtNoResult).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(R.id.frg_BookmarkedContent_rclContent).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.frg_BookmarkedContent_txtNoResult).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.frg_BookmarkedContent_rclContent).visibility =
                        View.GONE
                }

                // A full refresh is needed because the whole list content may have changed.
                sessionAdapter?.notifyDataSetChanged()
            }

            override fun onLoading(data: ArrayList<BookingCalendar>?) {
                // The same tag is used in onSuccess and onError so the hide matches this show.
                showLoadingDialog(Article::class.java.simpleName)
            }

            override fun onError(data: ArrayList<BookingCalendar>?, errors: ArrayList<ErrorResponse>?) {
                // On error only the dialog closes; the list and view visibility stay as they were.
                hideLoadingDialog(Article::class.java.simpleName)
            }
        })
    }

    override fun pageTitle(): String {
        return title
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
