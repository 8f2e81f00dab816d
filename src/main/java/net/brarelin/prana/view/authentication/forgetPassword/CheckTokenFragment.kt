/*
 * Drives the password-reset step where the user enters the security code sent to their email.
 * onCreate injects dependencies and reads the email and request id from the arguments;
 * initializeUiComponent shows them and wires two buttons through ClickListener. Tag 0 asks
 * AuthorizationViewModel to resend the code, and tag 1 validates the field and submits it with the
 * current requestId. A successful resend replaces requestId and changes the description text. A
 * successful check opens SetPasswordFragment, and errors from either call are shown on the code
 * field.
 */
package net.brarelin.prana.view.authentication.forgetPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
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

class CheckTokenFragment : BaseFragment() {


    companion object {
        const val ARG_EMAIL = "ARG_EMAIL"
        const val ARG_REQUEST_ID = "ARG_REQUEST_ID"

        /**
         * Both values go into the arguments bundle, which the platform keeps across fragment
         * recreation; onCreate reads them back.
         */
        fun newInstance(email: String, requestId: Int): CheckTokenFragment {
            return CheckTokenFragment()
                    .apply {
                        arguments = bundleOf(
                                ARG_EMAIL to email,
                                ARG_REQUEST_ID to requestId)
                    }
        }
    }

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Stays null until initializeViewModel runs, and every use goes through ?., so calls made
     * before then do nothing.
     */
    private var viewModel: AuthorizationViewModel? = null

    private var email: String = ""

    /**
     * Starts from the arguments but is overwritten by each successful resend, so a later submit
     * sends the newest request id.
     */
    private var requestId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills userManager and viewModelFactory, which are lateinit and would throw if read
        // before this call.
        MyApplication.appComponent.inject(this)

        // Missing arguments yield an empty email and request id 0 rather than null.
        email = arguments?.getString(ARG_EMAIL, "") ?: ""
        requestId = arguments?.getInt(ARG_REQUEST_ID, 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_check_token, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

        setPageTitle("ENTER SECURITY CODE")

        with(requireView().findViewById<AppCompatTextView>(R.id.frg_checkToken_txtEmail)){
            text = email
        }

        with(requireView().findViewById<AppCompatTextView>(R.id.frg_checkToken_txtDescription)){
            text = this@CheckTokenFragment.getString(R.string.a_code_has_been_sent)
        }

        with(requireView().findViewById<AppCompatTextView>(R.id.frg_checkToken_txtResend)){
            // Tag 0 selects the resend branch in ClickListener.onClick.
            this?.setOnClickListener(ClickListener(0, this@CheckTokenFragment))
        }

        with(requireView().findViewById<ValidationInputLayout>(R.id.frg_checkToken_fldCode)) {
            // The rule returns null for valid input and a message otherwise; because of the true
            // == comparison, both a false and a null result from isValidString count as invalid.
            this.setValidationRule {
                when(true == ValidatorHelper.isValidString(it)) {
                    true -> null
                    false -> getString(R.string.please_enter_the_code)
                }
            }
        }

        with(requireView().findViewById<CardView>(R.id.frg_checkToken_lytSubmit)) {
            // Tag 1 selects the validate-and-submit branch in ClickListener.onClick.
            this?.setOnClickListener(ClickListener(1, this@CheckTokenFragment))
        }
    }

    override fun initializeViewModel() {
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(AuthorizationViewModel::class.java)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        with(viewModel?.forgotPasswordObservable) {

            this?.observe(lifecycleOwner, object : ResourceObserver<ForgotPasswordResponse>(resources){

                override fun onLoading(data: ForgotPasswordResponse?) {
                    // Each show is paired with a hide that uses the same stringId key in onError
                    // and onSuccess.
                    this@CheckTokenFragment.showLoadingDialog(stringId = Any::class.java.simpleName)
                }

                override fun onError(data: ForgotPasswordResponse?, errors: ArrayList<ErrorResponse>?) {
                    this@CheckTokenFragment.hideLoadingDialog(stringId = Any::class.java.simpleName)
                    (errors ?: ArrayList()).onEach{
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_checkToken_fldCode)
                            .handleInputViolation(it.pars()?.getViolation("code"))
                    }
                }

                override fun onSuccess(data: ForgotPasswordResponse?) {
                    this@CheckTokenFragment.hideLoadingDialog(stringId = Any::class.java.simpleName)

                    // A response without an id resets requestId to 0, which the next submit would
                    // then send.
                    requestId = data?.id ?: 0

                    with(requireView().findViewById<AppCompatTextView>(R.id.frg_checkToken_txtDescription)){
                        text = this@CheckTokenFragment.getString(R.string.a_code_has_been_resent)
                    }
                }
            })
        }

        with(viewModel?.checkTokenObservable) {

            this?.observe(lifecycleOwner, object : ResourceObserver<ForgotPasswordResponse>(resources){

                override fun onLoading(data: ForgotPasswordResponse?) {
                    this@CheckTokenFragment.showLoadingDialog(stringId = Any::class.java.simpleName)
                }

                override fun onError(data: ForgotPasswordResponse?, errors: ArrayList<ErrorResponse>?) {
                    this@CheckTokenFragment.hideLoadingDialog(stringId = Any::class.java.simpleName)
                    (errors ?: ArrayList()).onEach{
                        // Violations for "newPassword" and "userCode" are both shown on the single
                        // code field.
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_checkToken_fldCode)
                            .handleInputViolation(it.pars()?.getViolation("newPassword"))
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_checkToken_fldCode)
                            .handleInputViolation(it.pars()?.getViolation("userCode"))
                    }
                }

                override fun onSuccess(data: ForgotPasswordResponse?) {
                    this@CheckTokenFragment.hideLoadingDialog(stringId = Any::class.java.simpleName)

                    // If there is no main activity or navigator, a successful check leaves the
                    // user on this screen.
                    mainActivity()?.navigator?.let { navigator ->
                        val fragment = SetPasswordFragment.newInstance(
                            requestId = data?.id ?: 0,
                            token = data?.token ?: "")
                        val tag = ForgetPasswordFragment::class.java.simpleName
                        navigator.start(fragment, tag)
                    }
                }
            })
        }
    }

    /**
     * Dispatches on the integer tag passed at construction; any id other than 0 or 1 makes a click
     * do nothing.
     */
    class ClickListener(private val id: Int, private val fragment: CheckTokenFragment) : View.OnClickListener {

        override fun onClick(view: View?) {
            when(id) {
                0 -> {
                    with(fragment) {
                        viewModel?.forgotPassword(email)
                    }
                }
                1 -> {
                    with(fragment) {
                        // The code is submitted only when validate() returns true, and a null
                        // field counts as a failed check.
                        if(requireView().findViewById<ValidationInputLayout>(R.id.frg_checkToken_fldCode)?.validate() == true) {
                            // The code text is read from the field again at click time, so it is
                            // the value that just passed validation.
                            viewModel?.checkToken(
                                requestId = requestId,
                                code = requireView().findViewById<ValidationInputLayout>(R.id.frg_checkToken_fldCode).getText())
                        }
                    }
                }
            }
        }
    }
}
