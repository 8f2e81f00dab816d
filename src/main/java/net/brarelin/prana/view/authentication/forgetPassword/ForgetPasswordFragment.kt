/*
 * Collects the email for a password reset, checks it on the device, sends it through
 * AuthorizationViewModel and, on success, opens CheckTokenFragment with that email and the id from
 * the response. A prefilled email comes from the argument bundle built by newInstance and is read
 * in onCreate. The viewModel field stays null until initializeViewModel runs, so the click handler
 * and observe do nothing before then. Errors from the server are shown on the email field.
 */
package net.brarelin.prana.view.authentication.forgetPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.network.response.ForgotPasswordResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.authentication.AuthorizationViewModel

class ForgetPasswordFragment : BaseFragment() {

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewModel : AuthorizationViewModel? = null

    /**
     * Holds the prefill value, which is "" when no argument was given, so the field starts blank.
     */
    private var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyApplication.appComponent.inject(this@ForgetPasswordFragment)

        arguments
            ?.apply {
                // The default covers a missing key, and the elvis covers a key that holds an
                // explicit null.
                email = getString(ARG_EMAIL, "") ?: ""
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forget_password, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        setPageTitle("FORGOT PASSWORD")

        requireView().findViewById<ValidationInputLayout>(R.id.frg_forgetPassword_fldEmail)
            .apply {
                setText(email)
                // The rule returns an error message or null when the input is valid. The empty
                // check comes first, so blank input shows the "enter your mail" message rather
                // than the format message.
                setValidationRule {
                    when{
                        !ValidatorHelper.isValidString(it) -> getString(R.string.enter_your_mail)
                        !ValidatorHelper.isValidEmail(it) -> getString(R.string.check_email_format)
                        else -> null
                    }
                }
            }

        view?.findViewById<CardView>(R.id.frg_forgetPassword_lytSendCode)
            ?.setOnClickListener {
                // Comparing with true makes a null view or a failed check do nothing, so invalid
                // input never reaches the view model.
                if(view?.findViewById<ValidationInputLayout>(R.id.frg_forgetPassword_fldEmail)?.validate() == true)
                {
                    // Sends the field's current text rather than the email argument, so any edits
                    // the user made are used.
                    viewModel?.forgotPassword(requireView().findViewById<ValidationInputLayout>(R.id.frg_forgetPassword_fldEmail).getText())
                }
            }
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {

        viewModel
            ?.forgotPasswordObservable
            ?.observe(lifecycleOwner, object : ResourceObserver<ForgotPasswordResponse>(resources) {
                override fun onLoading(data: ForgotPasswordResponse?) {
                    // Any::class.java is java.lang.Object, so the tag is "Object". The same tag is
                    // passed to hideLoadingDialog so the two calls pair up.
                    showLoadingDialog(Any::class.java.simpleName)
                }

                override fun onError(
                    data: ForgotPasswordResponse?,
                    errors: ArrayList<ErrorResponse>?
                ) {
                    hideLoadingDialog(Any::class.java.simpleName)
                    (errors ?: arrayListOf()).forEach {
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_forgetPassword_fldEmail)
                            .handleInputViolation(it.pars()?.getViolation("email"))

                    }

                }

                override fun onSuccess(data: ForgotPasswordResponse?) {
                    hideLoadingDialog(Any::class.java.simpleName)

                    // A missing response or id falls back to 0. Starting under
                    // ForgetPasswordFragment's name gives the group that SetPasswordFragment later
                    // clears by that same name.
                    mainActivity()
                        ?.navigator
                        ?.start(CheckTokenFragment.newInstance(requireView().findViewById<ValidationInputLayout>(R.id.frg_forgetPassword_fldEmail).getText(), data?.id ?: 0), ForgetPasswordFragment::class.java.simpleName)

                }
            })

    }

    override fun initializeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(AuthorizationViewModel::class.java)
    }

    companion object {
        const val ARG_EMAIL = "ARG_EMAIL"
        /**
         * The default gives an empty email, so the field opens blank.
         */
        fun newInstance(email : String = "") = ForgetPasswordFragment().apply {
            arguments = bundleOf(
                ARG_EMAIL to email
            )
        }
    }
}
