/*
 * Shows one healer's profile, loaded by id through HealerDetailsViewModel, and lets the user pick
 * a healing category, choose one of its appointments and go on to checkout or chat. start packs
 * the healer id and an optional category into the intent, and initializeUiComponent asks the view
 * model for that healer. observe fills the views once the healer arrives. The appointment list is
 * one mutable list shared by the adapter and selectCategory, which refills it for each category.
 * selectedAppointment carries the user's pick to the checkout card, and both chat and checkout
 * pass the login check first.
 */
package net.brarelin.prana.view.heal.detail

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.squareup.picasso.Picasso
import javax.inject.Inject
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.getHeightOfText
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.HealerAppointment
import net.brarelin.prana.model.HealingCategory
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseActivity
import net.brarelin.prana.view.common.OptionPickerFragment
import net.brarelin.prana.view.heal.HealerDetailsViewModel
import net.brarelin.prana.view.heal.checkout.CheckoutActivity
import net.brarelin.prana.view.heal.checkout.HealerAppointmentsAdapter
import net.brarelin.prana.view.messaging.ChatActivity

class HealerDetailsActivity : BaseActivity() {
    /**
     * The title is the fixed heal string, whichever healer is shown.
     */
    override val pageTitle: String
        get() = getString(R.string.heal)

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Null until onCreate sets it; the calls below go through ?.let, so they do nothing while it
     * is null.
     */
    var viewModel: HealerDetailsViewModel? = null

    /**
     * Created in onSuccess once the RecyclerView is found; selectCategory refreshes it through ?.,
     * so a refresh before it exists is skipped.
     */
    var adapter: HealerAppointmentsAdapter? = null

    /**
     * Set by a tap in the list and kept across category changes, so it may point at an appointment
     * that is no longer listed. That is why checkout and the card colour test membership in
     * healingAppointments.
     */
    var selectedAppointment: HealerAppointment? = null
    /**
     * This same list object is handed to the adapter, so it must only be cleared and refilled,
     * never replaced; a new list would leave the adapter showing the old one.
     */
    var healingAppointments = arrayListOf<HealerAppointment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the view model come before super.onCreate, so both exist before any
        // base-class setup runs.
        MyApplication.appComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(HealerDetailsViewModel::class.java)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_healer_detail)
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        viewModel?.let {
            // A missing extra falls back to id 0, which is still sent to getHealer.
            it.getHealer(intent.getLongExtra(ARG_HEALER_ID, 0))
        }
    }

    override fun observe() {
        viewModel?.let {
            // Loading, success and error all use the User class name as the dialog tag, so the
            // hide calls close the dialog that onLoading opened.
            it.healerObservable?.observe(this, object : ResourceObserver<User>(resources) {
                override fun onLoading(data: User?) {
                    showLoadingDialog(User::class.java.simpleName)
                }

                override fun onSuccess(data: User?) {
                    hideLoadingDialog(User::class.java.simpleName)

                    data?.let { healer ->
                        findViewById<AppCompatTextView>(R.id.frg_HealerDetails_txtHealerName).also {
                            it.text = healer.fullName()
                        }
                        findViewById<AppCompatTextView>(R.id.frg_HealerDetails_txtHealerCategories).also {
                            it.text = healer.healingCategoriesName()
                        }
                        findViewById<AppCompatTextView>(R.id.frg_HealerDetails_txtHealerBio)?.also { tvDescription ->
                            tvDescription.text = healer.bio

                            // post defers the check until the text view has been laid out, since
                            // its layout and height are not known when the text is first set.
                            tvDescription.post {
                                if (tvDescription.layout.lineCount > 0) {
                                    // Only the last line's ellipsis count is checked, because a
                                    // cut-off bio shows its ellipsis on the last visible line.
                                    if (tvDescription.layout.getEllipsisCount(tvDescription.layout.lineCount - 1) > 0) {
                                        // Text is ellipsized
                                        findViewById<LinearLayout>(R.id.frg_HealerDetails_lytReadMore).visibility = View.VISIBLE
                                        // The collapsed height is the measured, clipped height;
                                        // the expanded height is the full bio measured by
                                        // getHeightOfText.
                                        val lytHeightCollapsed = tvDescription.height
                                        val lytHeightExpanded = tvDescription.getHeightOfText(healer.bio!!)
                                        // Toggled before each animation, so after the toggle,
                                        // false means this tap expands. First tap: true becomes
                                        // false, maxHeight runs from the collapsed to the expanded
                                        // height and the arrow flips from 1 to -1; the second tap
                                        // reverses both.
                                        var isExpanded = true
                                        findViewById<LinearLayout>(R.id.frg_HealerDetails_lytReadMore)?.setOnClickListener {
                                            isExpanded = !isExpanded
                                            findViewById<AppCompatTextView>(R.id.frg_HealerDetails_txtHealerBio).also {
                                                // Lifting the line limit leaves maxHeight as the
                                                // only clamp, so the animator alone decides how much
                                                // text shows.
                                                it.maxLines = Int.MAX_VALUE
                                            }
                                            val descriptionAnimator = ObjectAnimator.ofInt(
                                                findViewById<AppCompatTextView>(R.id.frg_HealerDetails_txtHealerBio),
                                                "maxHeight", if (isExpanded) lytHeightExpanded else lytHeightCollapsed,
                                                if (isExpanded) lytHeightCollapsed else lytHeightExpanded
                                            )
                                            descriptionAnimator.duration = 500
                                            descriptionAnimator.start()

                                            // Animating scaleX between 1 and -1 mirrors the arrow
                                            // horizontally, in step with the 500 ms height change.
                                            val arrowAnimator = ObjectAnimator.ofFloat(
                                                findViewById<ImageView>(R.id.frg_HealerDetails_imgReadMore),
                                                "scaleX",
                                                if (isExpanded) -1F else 1F,
                                                if (isExpanded) 1F else -1F
                                            )
                                            arrowAnimator.duration = 500
                                            arrowAnimator.start()
                                        }
                                    } else {
                                        // The bio fits, so the Read More control is hidden and
                                        // takes no space.
                                        findViewById<LinearLayout>(R.id.frg_HealerDetails_lytReadMore).visibility = View.GONE
                                    }
                                }
                            }
                        }

                        // A rating of 0 or less counts as unrated: the bar is hidden and the New
                        // label is shown. INVISIBLE rather than GONE keeps both views' space, so
                        // the layout does not shift.
                        if (healer.rate() > 0) {
                            findViewById<SimpleRatingBar>(R.id.frg_HealerDetails_simpleRatingBar).also {
                                it.visibility = View.VISIBLE
                            }
                            findViewById<AppCompatTextView>(R.id.frg_HealerDetails_txtNew).also {
                                it.visibility = View.INVISIBLE
                            }
                            findViewById<SimpleRatingBar>(R.id.frg_HealerDetails_simpleRatingBar).rating = healer.rate()
                        } else {
                            findViewById<SimpleRatingBar>(R.id.frg_HealerDetails_simpleRatingBar).also {
                                it.visibility = View.INVISIBLE
                            }
                            findViewById<AppCompatTextView>(R.id.frg_HealerDetails_txtNew).also {
                                it.visibility = View.VISIBLE
                            }
                        }

                        // fit scales the image to the ImageView's size and centerCrop fills it.
                        // Corners are rounded by 8 dp converted to pixels, with no margin.
                        picasso.load(healer.photo?.contentUrl)
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.ic_placeholder)
                                .transform(RoundedCornersTransformation(MyApplication.convertDpToPixel(8f), 0))
                                .into(findViewById<ImageView>(R.id.frg_HealerDetails_imgAvatar))

                        findViewById<RecyclerView>(R.id.frg_HealerDetails_rclAppointments)?.let { rclAppointments ->
                            rclAppointments.layoutManager = LinearLayoutManager(rclAppointments.context)
                            // Tapping an appointment stores it and turns the checkout card red,
                            // marking checkout as ready.
                            adapter = HealerAppointmentsAdapter(rclAppointments.context, healingAppointments) { appointment ->
                                selectedAppointment = appointment
                                findViewById<CardView>(R.id.frg_HealerDetails_crdCheckout).setCardBackgroundColor(ContextCompat.getColor(rclAppointments.context, R.color.colorRed))
                            }
                            rclAppointments.adapter = adapter
                        }

                        // Chat opens only when showLoginAlertIfNeeded returns true.
                        findViewById<ConstraintLayout>(R.id.frg_HealerDetails_lytMessage)?.setOnClickListener {
                            if (showLoginAlertIfNeeded(userManager)) {
                                ChatActivity.start(this@HealerDetailsActivity, healer)
                            }
                        }

                        findViewById<CardView>(R.id.frg_HealerDetails_crdCheckout)?.setOnClickListener {
                            if (showLoginAlertIfNeeded(userManager)) {
                                // With no listed appointment selected, a tap that passes the login
                                // check does nothing.
                                selectedAppointment?.takeIf { it in healingAppointments }?.let { appointment ->
                                    CheckoutActivity.start(this@HealerDetailsActivity, appointment)
                                }
                            }
                        }

                        fun selectCategory(category: HealingCategory) {
                            // Refilled in place because the adapter holds this very list;
                            // notifyDataSetChanged then redraws every row.
                            healingAppointments.also {
                                it.clear()
                                it.addAll(healer.healingAppointments(category))
                            }
                            adapter?.notifyDataSetChanged()
                            // An appointment chosen in another category is not listed, so the card
                            // turns grey again and checkout takes only a listed one.
                            findViewById<CardView>(R.id.frg_HealerDetails_crdCheckout).setCardBackgroundColor(ContextCompat.getColor(this@HealerDetailsActivity,
                                if (selectedAppointment in healingAppointments) R.color.colorRed else R.color.colorGray1))

                            // The category field shows the chosen category's title.
                            findViewById<ValidationInputLayout>(R.id.frg_HealerDetails_fldHealingCategory)?.let { fldHealingCategory ->
                                fldHealingCategory.setText(category.title)
                            }
                        }

                        // When the healer has categories, the one passed through the intent is
                        // picked first, otherwise the healer's first category. With none, the
                        // field is hidden and selectCategory never runs, so the list stays empty
                        // and a checkout tap does nothing.
                        findViewById<ValidationInputLayout>(R.id.frg_HealerDetails_fldHealingCategory)?.let { fldHealingCategory ->
                            if (ValidatorHelper.listSize(healer.healingCategories) > 0) {
                                val defaultCategory = intent.getSerializableExtra(ARG_SELECTED_HEALING_CATEGORY) as HealingCategory?
                                        ?: healer.healingCategories!![0]
                                selectCategory(defaultCategory)
                                fldHealingCategory.visibility = View.VISIBLE
                                fldHealingCategory.setOnClickListener {
                                    OptionPickerFragment.newInstance(
                                            it.context.getString(R.string.pick_a_healing_category),
                                            healer.healingCategories!!
                                    ) { option ->
                                        option?.let {
                                            selectCategory(option as HealingCategory)
                                        }
                                    }.show(supportFragmentManager, OptionPickerFragment::class.java.simpleName)
                                }
                            } else {
                                fldHealingCategory.visibility = View.GONE
                            }
                        }
                    }
                }

                // On error only the dialog is closed; the views keep their layout defaults.
                override fun onError(data: User?, errors: java.util.ArrayList<ErrorResponse>?) {
                    hideLoadingDialog(User::class.java.simpleName)
                }
            })
        }
    }

    companion object {
        const val ARG_HEALER_ID = "ARG_HEALER_ID"
        const val ARG_SELECTED_HEALING_CATEGORY = "ARG_SELECTED_HEALING_CATEGORY"

        /**
         * healingCategory may be null. It is then stored as null, getSerializableExtra yields
         * null, and the activity falls back to the healer's first category.
         */
        fun start(activity: android.app.Activity, healerId: Long, healingCategory: HealingCategory? = null) {
            val extra = bundleOf(
                    ARG_HEALER_ID to healerId,
                    ARG_SELECTED_HEALING_CATEGORY to healingCategory
            )
            IntentHelper.startActivity(activity, HealerDetailsActivity::class.java, extra)
        }
    }
}
