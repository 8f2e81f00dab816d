/*
 * Collects the remaining profile details after an email and password are passed in through the
 * fragment arguments, then submits everything through the authorization view model. onCreate
 * injects dependencies and reads the arguments, initializeUiComponent wires the avatar picker,
 * country picker, name rules and submit card, and observe binds three view-model streams. The
 * avatar uploads in the background and its progress is kept in image, which the submit handler
 * checks before calling signUp. Loaded countries fill the countries list that the country picker
 * offers, and the chosen entry is held in country. A successful sign-up ends in onUserDataSuccess,
 * which subclasses may override.
 */
package net.brarelin.prana.view.authentication.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import at.grabner.circleprogress.CircleProgressView
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.Country
import net.brarelin.prana.model.Media
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ProgressResourceObserver
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.BaseUploadPhotoActivity
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.authentication.AuthorizationViewModel
import net.brarelin.prana.view.common.OptionPickerFragment
import net.brarelin.prana.view.dialog.ImagePickerFragment
import javax.inject.Inject

open class CompleteSignUpFragment : BaseFragment() {

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        setPageTitle("Complete Sign Up")
        // The result arrives through countriesObservable, registered in observe; the safe call
        // skips the request if viewModel is still null.
        viewModel?.getCountries()

        // Assigning the activity listener replaces any earlier one, so only this fragment receives
        // picked images. The picture is shown at once as a circular crop, before the upload
        // finishes.
        mainActivity()?.imagePickedListener = { path ->
            path?.let {
                picasso.load(path)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.ic_placeholder)
                        .transform(CropCircleTransformation())
                        .into(requireView().findViewById<ImageView>(R.id.frg_completeSignUp_imgAvatar))

                // Upload progress and the final Media come back through uploadMediaObservable and
                // update image.
                viewModel?.upload(path.toString())
            }
        }
        requireView().findViewById<LinearLayout>(R.id.frg_completeSignUp_lytAvatar).setOnClickListener {
            // The picker reports a type string: GALLERY and CAMERA map to the activity's request
            // codes, and any other value is ignored.
            ImagePickerFragment.newInstance { type ->
                when (type) {
                    "GALLERY" -> mainActivity()?.selectMode(BaseUploadPhotoActivity.REQUEST_GALLERY)
                    "CAMERA" -> mainActivity()?.selectMode(BaseUploadPhotoActivity.REQUEST_CAMERA)
                    else -> {
                    }
                }
            }.show(childFragmentManager, ImagePickerFragment::class.java.simpleName)
        }
        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldCountry)?.let { inputCountry ->
            inputCountry.setOnClickListener {
                // The picker gets the countries list as it is at click time, so it has no entries
                // if the countries have not loaded yet.
                OptionPickerFragment.newInstance(getString(R.string.pick_a_country), countries) { option ->
                    option?.let {
                        // The cast assumes the picker hands back one of the Country objects it was
                        // given.
                        country = it as Country
                        inputCountry.setText(it.title)
                    }
                }.show(childFragmentManager, OptionPickerFragment::class.java.simpleName)
            }
        }

        // A rule returns an error message when the input is invalid and null when it is valid.
        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldFirstName).setValidationRule {
            if (!ValidatorHelper.isValidString(it)) getString(R.string.enter_your_name)
            else null
        }
        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldLastName).setValidationRule {
            if (!ValidatorHelper.isValidString(it)) getString(R.string.enter_your_family_name)
            else null
        }
        // The non-short-circuit and runs all four validate calls, so every invalid field shows its
        // error at once. The Skype field is not validated here.
        requireView().findViewById<CardView>(R.id.frg_completeSignUp_lytSignUp).setOnClickListener {
            // A non-null image below 100 means an upload is still running; for example, progress
            // 42 shows the toast. A finished upload sets progress to 100 and a failed one clears
            // image, so both let submission go on.
            if (image != null && image!!.progress < 100f) {
                Toast.makeText(context, "Please wait for image to upload completely", Toast.LENGTH_SHORT).show()
            } else if (requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldFirstName).validate() and
                    requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldLastName).validate() and
                    requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldCountry).validate() and
                    requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldBio).validate()) {

                // image may be null here, which sends the sign-up without a photo.
                viewModel?.signUp(email, password, true,
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldFirstName).getText(),
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldLastName).getText(),
                        country,
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldBio).getText(),
                        image,
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldSkypeId).getText())
            }
        }
    }

    /**
     * Filled in onCreate from the fragment arguments; empty if an argument is missing.
     */
    private var email = ""
    private var password = ""

    var country: Country? = null
    /**
     * null means no photo or a failed upload, a Media carrying only progress means an upload in
     * progress, and the uploaded Media with progress 100 means it is done.
     */
    var image: Media? = null

    var viewModel: AuthorizationViewModel? = null
    /**
     * The countries observer refills this same instance.
     */
    var countries = ArrayList<Country>()

    companion object {
        const val ARG_FROM_EMAIL = "ARG_FROM_EMAIL"
        const val ARG_FROM_PASSWORD = "ARG_FROM_PASSWORD"

        // The values travel in the arguments bundle, which the framework restores on recreation,
        // so onCreate reads them from there.
        fun newInstance(email: String, password: String): CompleteSignUpFragment {
            val sf = CompleteSignUpFragment()
            sf.arguments = bundleOf(
                    ARG_FROM_EMAIL to email,
                    ARG_FROM_PASSWORD to password
            )
            return sf
        }
    }

    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(AuthorizationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before any lateinit field is used; reading one earlier throws.
        MyApplication.appComponent.inject(this)
        email = arguments?.getString(ARG_FROM_EMAIL, "") ?: ""
        password = arguments?.getString(ARG_FROM_PASSWORD, "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_complete_sign_up, container, false)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        // The loading dialog is tagged with the User class name, so it is shown and hidden
        // separately from the Country dialog.
        viewModel?.completeSignUpObservable?.observe(lifecycleOwner, object : ResourceObserver<User>(resources) {
            override fun onSuccess(data: User?) {
                hideLoadingDialog(User::class.java.simpleName)
                onUserDataSuccess()
            }

            override fun onLoading(data: User?) {
                showLoadingDialog(User::class.java.simpleName)
            }

            override fun onError(data: User?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(User::class.java.simpleName)
                // Each error is parsed, and its violations are routed to the field with the
                // matching key; a field with no violation receives null.
                errors?.forEach {
                    requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldFirstName).handleInputViolation(it.pars()?.getViolation("firstName"))
                    requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldLastName).handleInputViolation(it.pars()?.getViolation("lastName"))
                    requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldCountry).handleInputViolation(it.pars()?.getViolation("country"))
                    requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldSkypeId).handleInputViolation(it.pars()?.getViolation("skypeId"))
                    requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldBio).handleInputViolation(it.pars()?.getViolation("bio"))
                }
            }
        })
        viewModel?.uploadMediaObservable?.observe(this, object : ProgressResourceObserver<Media>() {
            override fun onLoading(data: Media?, progressPercentage: Float) {
                // The reported fraction is scaled to a percentage, so 0.37 becomes 37.
                // coerceAtLeast keeps the value at least as large as data's progress: 37 against
                // 50 shows 50.
                val avgPercentage = progressPercentage * 100f
                val percentage = avgPercentage.coerceAtLeast(data?.progress ?: 0f)
                requireView().findViewById<CircleProgressView>(R.id.frg_completeSignUp_progress).visibility = View.VISIBLE
                requireView().findViewById<CircleProgressView>(R.id.frg_completeSignUp_progress).setValueAnimated(percentage)

                // A placeholder Media holding only the progress keeps the submit guard blocking
                // until the upload ends.
                image = Media(progress = percentage)
            }

            override fun onSuccess(data: Media?) {
                data?.let {
                    requireView().findViewById<CircleProgressView>(R.id.frg_completeSignUp_progress).visibility = View.GONE
                    image = it
                    // Setting progress to 100 on the stored object lets the submit guard pass.
                    data.progress = 100f
                }
            }

            // On failure the avatar is reset to a plain circle and the in-progress image is
            // dropped, so sign-up goes on without a photo.
            override fun onError(data: Media?, errors: ArrayList<ErrorResponse>?) {
                requireView().findViewById<CircleProgressView>(R.id.frg_completeSignUp_progress).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.frg_completeSignUp_imgAvatar).setImageResource(R.drawable.shape_gray_circle_filled)
                image = null
            }
        })
        // Loading and result are tied to the Country dialog tag, so a failed load only closes the
        // dialog and leaves countries unchanged.
        viewModel?.countriesObservable?.observe(this, object : ResourceObserver<ArrayList<Country>>(resources) {
            override fun onError(data: ArrayList<Country>?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(Country::class.java.simpleName)
            }

            override fun onSuccess(data: ArrayList<Country>?) {
                hideLoadingDialog(Country::class.java.simpleName)
                // Countries replace the list, so a second successful load adds no duplicates.
                data?.let { countries.clear(); countries.addAll(it) }
            }

            override fun onLoading(data: ArrayList<Country>?) {
                showLoadingDialog(Country::class.java.simpleName)
            }
        })
    }

    open fun onUserDataSuccess() {
        // Opens the main screen and finishes the current activity; subclasses can override this to
        // change what follows a successful sign-up.
        MainActivity.startAndFinish(activity!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
