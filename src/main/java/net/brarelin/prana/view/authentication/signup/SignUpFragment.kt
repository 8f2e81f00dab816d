/*
 * Runs the sign-up screen: it checks the email and password fields locally, hands them to the
 * shared AuthorizationViewModel, and reacts to that view model's sign-up and login observables.
 * User actions go through index-coded click listeners to view model calls. Results come back
 * through the observers registered in observe, which show and hide a loading dialog keyed by the
 * User class name. A successful sign-up opens CompleteSignUpFragment with the typed credentials.
 * Google and Facebook results arrive in onActivityResult and end in a MainActivity restart through
 * loginObservable. The dependencies are injected in onCreate, so initializeViewModel depends on
 * running after it.
 */
package net.brarelin.prana.view.authentication.signup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.authentication.AuthorizationViewModel
import net.brarelin.prana.view.authentication.login.LoginFragment

class SignUpFragment : BaseFragment() {

    @Inject lateinit var userManager: UserManager
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Nullable, and every use goes through a safe call, so any call made before
     * initializeViewModel is skipped silently.
     */
    private var viewModel: AuthorizationViewModel? = null

    /**
     * Null only when the fragment has no arguments; action 1 treats only an explicit true as
     * coming from login.
     */
    private var fromLogin: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.appComponent.inject(this)

        // getBoolean gives false when the key is missing, so a fragment built through newInstance
        // always ends up with a non-null value here.
        fromLogin = arguments?.getBoolean(ARG_FROM_LOGIN)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sign_up, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook callback sees every activity result first, whatever its request code; only
        // the Google code is handled below.
        viewModel?.facebookLoginCallback?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            AuthorizationViewModel.REQUEST_CODE_GOOGLE_LOGIN -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult throws ApiException on a failed sign-in, and a null account or
                    // idToken makes the !! throw. The generic catch handles both, so either case
                    // shows the same toast.
                    val account = task.getResult(ApiException::class.java)
                    viewModel?.loginWithOauth("google", account?.idToken!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(context!!, "Login Failed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(AuthorizationViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        viewModel?.signUpObservable?.observe(lifecycleOwner, object : ResourceObserver<User>(resources) {
            override fun onError(data: User?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(User::class.java.simpleName)
                // Set only by violations on email or password. Example: one error whose only
                // violation is on another field leaves this false, any() then finds that
                // violation, and onSuccess(data) continues the flow.
                var hasError = false
                errors?.forEach { errorResponse ->
                    val emailError = errorResponse.pars()?.getViolation("email")
                    val passwordError = errorResponse.pars()?.getViolation("password")

                    if (emailError != null) {
                        hasError = true
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_signUp_fldEmail).handleInputViolation(emailError)
                    }

                    if (passwordError != null) {
                        hasError = true
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_signUp_fldPassword).handleInputViolation(passwordError)
                    }


                }
                // Violations only on the fields of the next step let the sign-up flow continue; an
                // error without violations is shown instead
                if (!hasError) {
                    if (errors?.any { !it.pars()?.violations.isNullOrEmpty() } == true) onSuccess(data)
                    else Toast.makeText(context, R.string.AnErrorHasOccurred, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onSuccess(data: User?) {
                hideLoadingDialog(User::class.java.simpleName)
                // The next screen gets the current text of the fields, not anything from the
                // returned User.
                mainActivity()?.navigator?.start(
                        CompleteSignUpFragment.newInstance(
                                requireView().findViewById<ValidationInputLayout>(R.id.frg_signUp_fldEmail).getText(),
                                requireView().findViewById<ValidationInputLayout>(R.id.frg_signUp_fldPassword).getText()
                        )
                )
            }

            override fun onLoading(data: User?) {
                showLoadingDialog(User::class.java.simpleName)
            }
        })
        // Google and Facebook sign-up log in as on the login screen.
        viewModel?.loginObservable?.observe(lifecycleOwner, object : ResourceObserver<User>(resources) {
            // A failed social login only closes the dialog and shows no message.
            override fun onError(data: User?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(User::class.java.simpleName)
            }

            override fun onSuccess(data: User?) {
                hideLoadingDialog(User::class.java.simpleName)
                // Throws if the fragment is already detached when the login result arrives.
                MainActivity.startAndFinish(activity!!)
            }

            override fun onLoading(data: User?) {
                showLoadingDialog(User::class.java.simpleName)
            }
        })
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        setPageTitle("Sign Up")

        // FieldValidator index 0 checks the email and 1 checks the password; the listener indices
        // 0 to 3 mean sign up, login, Google and Facebook.
        requireView().findViewById<ValidationInputLayout>(R.id.frg_signUp_fldEmail)
                .setValidationRule(FieldValidator(0, this))
        requireView().findViewById<ValidationInputLayout>(R.id.frg_signUp_fldPassword)
                .setValidationRule(FieldValidator(1, this))
        requireView().findViewById<CardView>(R.id.frg_signUp_lytSignUp)
                .setOnClickListener(SignUpClickListener(0, this))
        requireView().findViewById<LinearLayout>(R.id.frg_signUp_lytLogin)
                .setOnClickListener(SignUpClickListener(1, this))

        // Uses safe calls, so a layout without the Google or Facebook button just skips that
        // listener.
        requireView().findViewById<FrameLayout>(R.id.frg_signUp_lytSignUpByGoogle)
            ?.setOnClickListener(SignUpClickListener(2, this))
        requireView().findViewById<FrameLayout>(R.id.frg_signUp_lytSignUpByFacebook)
            ?.setOnClickListener(SignUpClickListener(3, this))
    }

    /**
     * Any action value other than 0 to 3 makes a click do nothing.
     */
    private class SignUpClickListener(private val action: Int, private val fragment: SignUpFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                // Sign up
                0 -> {
                    // Uses a non-short-circuit and, so both fields run validate and show their
                    // errors together even when the email already failed.
                    if (fragment.requireView().findViewById<ValidationInputLayout>(R.id.frg_signUp_fldEmail).validate()
                            and
                            fragment.requireView().findViewById<ValidationInputLayout>(R.id.frg_signUp_fldPassword).validate()
                    ) {
                        fragment.viewModel?.signUp(
                                fragment.requireView().findViewById<ValidationInputLayout>(R.id.frg_signUp_fldEmail).getText(),
                                fragment.requireView().findViewById<ValidationInputLayout>(R.id.frg_signUp_fldPassword).getText(),
                                false)
                    }
                }
                1 -> {
                    // When this screen was opened from login, finishing goes back there instead of
                    // stacking a new LoginFragment.
                    if (true == fragment.fromLogin) {
                        fragment.mainActivity()?.finishWithAnimation()
                    } else {
                        fragment.mainActivity()?.navigator?.start(
                                LoginFragment.newInstance(true)
                        )
                    }
                }
                2 -> {
                    val signInIntent = fragment.viewModel?.googleSignInClient(fragment.context!!)?.signInIntent
                    // The result comes back in onActivityResult under REQUEST_CODE_GOOGLE_LOGIN
                    // and is turned into loginWithOauth("google", token).
                    fragment.startActivityForResult(signInIntent, AuthorizationViewModel.REQUEST_CODE_GOOGLE_LOGIN)
                }
                3 -> {
                    // The result goes through onActivityResult, which passes it to
                    // facebookLoginCallback before anything else.
                    fragment.viewModel?.facebookLoginManager?.logIn(fragment, arrayListOf("public_profile"))
                }
            }
        }
    }

    /**
     * Returns the error message to show, or null when the input is valid. The checks run in order,
     * so an empty field reports the enter-value message rather than the format one.
     */
    private class FieldValidator(val index: Int, val fragment: SignUpFragment) : (String) -> String? {
        override fun invoke(input: String): String? {
            when (index) {
                // Email
                0 -> {
                    return when {

                        !ValidatorHelper.isValidString(input) -> {
                            fragment.getString(R.string.enter_your_mail)
                        }

                        !ValidatorHelper.isValidEmail(input) -> {
                            fragment.getString(R.string.check_email_format)
                        }

                        else -> null
                    }
                }
                // Password
                1 -> {
                    return when {

                        !ValidatorHelper.isValidString(input) -> {
                            fragment.getString(R.string.enter_your_password)
                        }

                        // Length counts characters after isValidString passes: "abcd" (4) gets
                        // check_password_length, "abcde" (5) is accepted.
                        input.length < 5 -> {
                            fragment.getString(R.string.check_password_length)
                        }

                        else -> null
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        const val ARG_FROM_LOGIN = "ARG_FROM_LOGIN"

        /**
         * Stores the flag in the arguments Bundle so that it survives fragment recreation and is
         * read back in onCreate.
         */
        fun newInstance(
                fromLogin: Boolean = false
        ) = SignUpFragment().apply {
            arguments = bundleOf(
                    ARG_FROM_LOGIN to fromLogin
            )
        }
    }
}
