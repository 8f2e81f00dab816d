/*
 * Runs the login screen: it checks the email and password fields, submits them through
 * AuthorizationViewModel, and offers Google and Facebook sign-in, whose results come back through
 * onActivityResult. One observer on loginObservable shows a loading dialog, maps server field
 * violations onto the inputs, or opens MainActivity on success. onCreate must inject dependencies
 * and read the sign-up flag first. authViewModel stays null until initializeViewModel runs, so
 * every call made through it is skipped before then.
 */
package net.brarelin.prana.view.authentication.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_login.*

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.authentication.AuthorizationViewModel
import net.brarelin.prana.view.authentication.forgetPassword.ForgetPasswordFragment
import net.brarelin.prana.view.authentication.signup.SignUpFragment

class LoginFragment : BaseFragment() {

    companion object {
        const val ARG_FROM_SIGN_UP = "ARG_FROM_SIGN_UP"
        /**
         * The flag is stored in the arguments bundle, so it is still there when the fragment is
         * recreated. onCreate reads it back into fromSignUp.
         */
        fun newInstance(fromSignUp: Boolean = false) = LoginFragment().apply {
            arguments = bundleOf(ARG_FROM_SIGN_UP to fromSignUp)
        }
    }

    private var authViewModel: AuthorizationViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var userManager: UserManager

    /**
     * Stays null until onCreate runs. Null and false are handled the same way: tapping sign-up
     * opens a new SignUpFragment.
     */
    private var fromSignUp: Boolean? = null

    override fun initializeUiComponent() {
        super.initializeUiComponent()
        setPageTitle("Login")
        // A rule returns an error message, or null when the value is valid. Empty input fails the
        // first check, so it shows the "enter your mail" message rather than the format error.
        frg_login_fldEmail.setValidationRule {
            when {
                !ValidatorHelper.isValidString(it) -> {
                    getString(R.string.enter_your_mail)
                }
                !ValidatorHelper.isValidEmail(it) -> {
                    getString(R.string.check_email_format)
                }
                else -> {
                    null
                }
            }
        }

        frg_login_fldPassword.setValidationRule {
            if (!ValidatorHelper.isValidString(it)) {
                getString(R.string.enter_your_password)
            } else {
                null
            }
        }

        frg_login_lytLogin.setOnClickListener {
            // Both fields are checked before the results are combined, so one tap shows errors on
            // both fields at once.
            val validateEmail = frg_login_fldEmail.validate()
            val validatePassword = frg_login_fldPassword.validate()

            if (validateEmail and validatePassword) {
                authViewModel?.login(frg_login_fldEmail.getText(), frg_login_fldPassword.getText())
            }
        }

        frg_login_lytSignUp.setOnClickListener {
            // When this screen came from sign-up, it finishes the host activity instead of
            // stacking another SignUpFragment. Passing true marks the new sign-up screen as opened
            // from login.
            if(fromSignUp == true){
                mainActivity()?.finishWithAnimation()
            } else {
                mainActivity()?.navigator?.start(SignUpFragment.newInstance(true))
            }
        }

        frg_Login_lytLoginByGoogle?.setOnClickListener {
            // context!! throws if the fragment is detached. The intent is null when authViewModel
            // has not been created yet.
            val signInIntent: Intent? = authViewModel?.googleSignInClient(context!!)?.signInIntent
            // The request code is handled in onActivityResult
            startActivityForResult(signInIntent, AuthorizationViewModel.REQUEST_CODE_GOOGLE_LOGIN)
        }

        frg_Login_lytLoginByFacebook?.setOnClickListener {

            // The Facebook result arrives in onActivityResult, which passes it on to
            // facebookLoginCallback.
            authViewModel?.facebookLoginManager?.logIn(
                this,
                arrayListOf("public_profile", "email")
            )
        }
        frg_login_txtForgotPassword?.setOnClickListener {
            // The current email text, which may be empty, is passed on to prefill the reset
            // screen.
            val email = frg_login_fldEmail.getText()
            mainActivity()?.navigator?.start(
                ForgetPasswordFragment.newInstance(email),
                ForgetPasswordFragment::class.java.simpleName
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun initializeViewModel() {
        authViewModel = ViewModelProvider(this, viewModelFactory).get(AuthorizationViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        // ResourceObserver sends each state change to onLoading, onSuccess or onError.
        authViewModel?.loginObservable?.observe(lifecycleOwner, object : ResourceObserver<User>(resources) {
            override fun onError(data: User?, errors: ArrayList<ErrorResponse>?) {
                hideLoadingDialog(User::class.java.simpleName)
                // A null error list counts as empty. Each error's parsed violations are applied to
                // both fields.
                for (response in errors ?: arrayListOf()) {
                    frg_login_fldEmail.handleInputViolation (response.pars()?.getViolation("email"))
                    frg_login_fldPassword.handleInputViolation (response.pars()?.getViolation("password"))
                }
            }

            override fun onLoading(data: User?) {
                showLoadingDialog(User::class.java.simpleName)
            }

            override fun onSuccess(data: User?) {
                hideLoadingDialog(User::class.java.simpleName)
                // activity!! throws if the fragment has been detached by the time login succeeds.
                MainActivity.startAndFinish(activity!!)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded here, whatever its request code, so the Facebook callback gets
        // its own result.
        authViewModel?.facebookLoginCallback?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == AuthorizationViewModel.REQUEST_CODE_GOOGLE_LOGIN){
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try
            {
                // Google Sign In was successful, log in with its ID token
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                // If the account or its idToken is null, the !! throws, and the catch below turns
                // that into the failure toast, just as it does for an ApiException.
                authViewModel?.loginWithOauth("google", account?.idToken!!)
            }
            catch (e: Exception)
            {
                // Google Sign In failed, update UI appropriately
                e.printStackTrace()
                Toast.makeText(context!!, "Login Failed", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit factory and manager would throw if read before this injection.
        MyApplication.appComponent.inject(this)
        fromSignUp = arguments?.getBoolean(ARG_FROM_SIGN_UP)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
