/*
 * Collects a job title, a qualification text, uploaded certificate images and a terms acceptance,
 * and submits them as a healing request. Each image picked through the main activity becomes a
 * placeholder Media with a random local id. It is appended to the certificates list and uploaded
 * through the view model. The upload observer finds that placeholder by local id to update its
 * progress, swap in the returned Media, or drop it on error. After every change to a field, the
 * list or the checkbox, checkFields recolours the send button. On success the send observer stores
 * the request on the cached user and navigates back.
 */
package net.brarelin.prana.view.heal.register

import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import javax.inject.Inject

import kotlin.random.Random

import kotlinx.android.synthetic.main.fragment_register_as_healer.*

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.JobTitle
import net.brarelin.prana.model.Media
import net.brarelin.prana.network.request.HealingRequest
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ProgressResourceObserver
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.BaseUploadPhotoActivity
import net.brarelin.prana.view.constant.StaticContentFragment
import net.brarelin.prana.view.constant.Texts
import net.brarelin.prana.view.common.OptionPickerFragment
import net.brarelin.prana.view.dialog.ImagePickerFragment

class RegisterAsHealerFragment : BaseFragment() {

    companion object {
        fun newInstance() = RegisterAsHealerFragment()
    }

    /**
     * Every use is a safe call, so anything called while this is still null does nothing.
     */
    private var viewModel: RegisterAsHealerViewModel? = null
    /**
     * Flipped by the checkbox row; both checkFields and the send button require it to be true.
     */
    private var termsAccepted: Boolean = false
    /**
     * Set only by the job title picker callback; the send button hands it to
     * HealingRequest.create.
     */
    private var selectedJobTitle: JobTitle? = null
    private var certificatesAdapter: CertificatesAdapter? = null

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Filled from the job titles response and given to the option picker; it stays empty until
     * that response arrives.
     */
    private val jobTitles = arrayListOf<JobTitle>()
    /**
     * Holds placeholders and uploaded media in display order, matched by localId. The same list
     * object is given to the adapter, so each change here is followed by an adapter notify call.
     */
    private val certificates = arrayListOf<Media>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before userManager or viewModelFactory are read.
        MyApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_as_healer, container, false)
    }

    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(RegisterAsHealerViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        viewModel?.uploadMediaObservable?.observe(lifecycleOwner, object : ProgressResourceObserver<Media>() {
            override fun onLoading(data: Media?, progressPercentage: Float) {
                // The progress fraction is scaled to a percentage: 0.42 becomes 42. If the emitted
                // media already records 50, then 50 is kept, so the shown value never drops below
                // that recorded progress.
                val percentage = (progressPercentage * 100).coerceAtLeast(data?.progress ?: 0f)
                val media = findMediaByLocalId(data?.localId)
                media?.progress = percentage
                // The media is passed as the change payload, so the adapter can rebind only that
                // cell.
                certificatesAdapter?.notifyItemChanged(certificates.indexOf(media), media)
            }

            override fun onError(data: Media?, errors: ArrayList<ErrorResponse>?) {
                val media = findMediaByLocalId(data?.localId)
                // A failed upload drops the certificate from the list, and the button colour
                // follows the one fewer certificate.
                certificates.remove(media)
                certificatesAdapter?.notifyDataSetChanged()
                checkFields()
            }

            override fun onSuccess(data: Media?) {
                data?.let {
                    // A placeholder no longer in the list (the screen was made anew since the
                    // pick) takes no result.
                    val oldMedia = findMediaByLocalId(data.localId) ?: return@let
                    // The index is read before removal so the uploaded media takes the same slot.
                    // The local URL is copied over so the cell keeps showing the picked image.
                    val location = certificates.indexOf(oldMedia)
                    data.localUrl = oldMedia.localUrl
                    certificates.remove(oldMedia)
                    certificates.add(location, data)
                    certificatesAdapter?.notifyItemChanged(certificates.indexOf(data))
                    checkFields()
                }
            }
        })

        viewModel?.jobTitlesObservable?.observe(lifecycleOwner, object : ResourceObserver<ArrayList<JobTitle>>(resources) {
            override fun onLoading(data: ArrayList<JobTitle>?) {
                // The same tag string is passed to both show and hide. The submit observer uses a
                // different tag, so the two loading dialogs are kept apart.
                showLoadingDialog(JobTitle::class.java.simpleName)
            }

            override fun onError(data: ArrayList<JobTitle>?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(JobTitle::class.java.simpleName)
            }

            override fun onSuccess(data: ArrayList<JobTitle>?) {
                hideLoadingDialog(JobTitle::class.java.simpleName)
                data?.let {
                    jobTitles.addAll(data)
                }
            }
        })

        viewModel?.submitObservable?.observe(lifecycleOwner, object : ResourceObserver<HealingRequest>(resources) {
            override fun onLoading(data: HealingRequest?) {
                showLoadingDialog(Any::class.java.simpleName)
            }

            override fun onError(data: HealingRequest?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(Any::class.java.simpleName)
            }

            override fun onSuccess(data: HealingRequest?) {
                // The returned request is written onto the cached user and saved back before
                // leaving the screen.
                val user = userManager.getUser()
                user?.healingRequest = data
                userManager.setUser(user)
                hideLoadingDialog(Any::class.java.simpleName)
                mainActivity()?.navigator?.goBack()
            }
        })
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        // Job titles are requested each time the UI is set up, and the results are appended to
        // jobTitles.
        viewModel?.getJobTitles()
        setPageTitle(getString(R.string.register_as_a_healer))

        frg_RegisterHealer_fldJobTitle.also { view ->
            view.setValidationRule {
                // The rule returns an error message when the text is invalid and null when it
                // passes.
                if (ValidatorHelper.isValidString(it) == false) {
                    getString(R.string.select_job_title)
                } else null
            }

            view.setOnClickListener {
                // The picker lists whatever jobTitles holds at tap time.
                OptionPickerFragment.newInstance(title = view.context.getString(R.string.pick_a_job_title),
                        data = jobTitles,
                        onOptionSelectedListener = {
                            it?.let { option ->
                                selectedJobTitle = option as JobTitle
                                // The field text is set before checkFields so the validation sees
                                // the chosen title.
                                view.setText(option.title)
                                checkFields()
                            }
                        }).show(childFragmentManager, OptionPickerFragment::class.java.simpleName)
            }
        }

        // Same pattern as the job title rule: a message means invalid, null means valid.
        frg_RegisterHealer_fldQualification.setValidationRule {
            if (ValidatorHelper.isValidString(it) == false) {
                "Please enter your qualifications"
            } else null
        }

        frg_RegisterHealer_txtTermsAndConditions.also { textView ->
            textView.text.let { spannable ->
                spannable as Spannable

                // 16 is the length of "terms of service", so both spans cover exactly that phrase
                // within the text.
                val underLineStart = spannable.indexOf("terms of service")
                val underlineEnd = underLineStart + 16

                // The phrase is marked only by the accent colour, because updateDrawState below
                // turns the default underline off.
                spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.colorAccent)), underLineStart, underlineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the healer terms text through the main activity's navigator.
                        mainActivity()?.navigator?.start(StaticContentFragment.newInstance(Texts.HealerTermsAndConditions))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, underLineStart, underlineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        frg_RegisterHealer_txtTermsAndConditions?.movementMethod = LinkMovementMethod.getInstance()

        frg_RegisterHealer_lytCheckBox?.setOnClickListener {
            // The flag is toggled first so that checkFields and the checkbox image both reflect
            // the new state.
            termsAccepted = termsAccepted.not()
            checkFields()
            val image = if (termsAccepted) R.drawable.shape_checkbox_checked else R.drawable.shape_checkbox_unchecked
            frg_RegisterHealer_imgCheckBox.setImageResource(image)
        }

        frg_RegisterHealer_rclCertificates?.also { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)

            // A null media means the "add" cell was tapped, so an image picker is opened instead.
            fun onCertificateClicked(media: Media?) {
                // The picker's choice opens the gallery or the camera through the main activity.
                if (media == null) {
                    ImagePickerFragment.newInstance { type ->
                        when (type) {
                            ImagePickerFragment.GALLERY -> mainActivity()?.selectMode(BaseUploadPhotoActivity.REQUEST_GALLERY)
                            ImagePickerFragment.CAMERA -> mainActivity()?.selectMode(BaseUploadPhotoActivity.REQUEST_CAMERA)
                        }
                    }.also { fragment ->
                        fragment.show(childFragmentManager, ImagePickerFragment::class.java.simpleName)
                    }
                } else {
                    // The position is taken before removal so notifyItemRemoved gets the index the
                    // item had.
                    certificates.indexOf(media).also { position ->
                        certificates.remove(media)
                        certificatesAdapter?.notifyItemRemoved(position)
                        checkFields()
                    }
                }
            }

            // The adapter receives the shared list and calls onCertificateClicked for each tap.
            CertificatesAdapter(recyclerView.context, certificates, ::onCertificateClicked).also { adapter ->
                certificatesAdapter = adapter
                recyclerView.adapter = certificatesAdapter
            }
        }

        // A null uri is ignored. Each picked image gets a local id that no current certificate
        // uses, is appended, and is uploaded together with its media so later results can be
        // matched back to it.
        mainActivity()?.imagePickedListener = { uri: Uri? ->
            uri?.also {
                Media(localId = generateLocalId(), localUrl = it.toString()).also { media ->
                    certificates.add(certificates.size, media)
                    // The item was appended, so its index is size - 1.
                    certificatesAdapter?.notifyItemInserted(certificates.size - 1)
                    viewModel?.upload(it.toString(), media)
                }
            }
        }

        frg_RegisterHealer_crdSend?.setOnClickListener {
            // The checks run in order: job title, qualification, at least one certificate, then
            // terms. Only the first failure is reported, and becomeHealer runs only when all four
            // pass.
            if (frg_RegisterHealer_fldJobTitle.validate()) {
                frg_RegisterHealer_fldQualification.also { qualificationInputLayout ->
                    if (qualificationInputLayout.validate()) {
                        when {
                            certificates.size == 0 -> {
                                Toast.makeText(context, "Please upload your qualifications", Toast.LENGTH_SHORT).show()
                            }
                            termsAccepted.not() -> {
                                Toast.makeText(context, "Please agreed to terms and conditions", Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                viewModel?.becomeHealer(HealingRequest.create(qualificationInputLayout.getText(), selectedJobTitle!!, certificates))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same four conditions as the send button. Red means the form would pass; gray means
     * at least one condition fails.
     */
    private fun checkFields() {
        if (frg_RegisterHealer_fldJobTitle.checkValidation()
                && frg_RegisterHealer_fldQualification.checkValidation()
                && certificates.size > 0
                && termsAccepted) {
            frg_RegisterHealer_crdSend.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorRed))
        } else {
            frg_RegisterHealer_crdSend.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorGray1))
        }
    }

    /**
     * A null id skips the search. Otherwise this returns the first certificate with an equal
     * localId, or null if none matches.
     */
    private fun findMediaByLocalId(localId: Int?): Media? {
        return if (localId == null) {
            null
        } else {
            certificates.find {
                it.localId == localId
            }
        }
    }

    /**
     * Draws a random Int and recurses until no certificate in the list already uses it, so local
     * ids stay unique within the list.
     */
    private fun generateLocalId(): Int {
        val localId = Random.nextInt()
        return if (findMediaByLocalId(localId) == null) localId else generateLocalId()
    }

    override fun onDestroyView() {
        // Only defers to the base class.
        super.onDestroyView()
    }

}
