/*
 * Final step of the reset flow: it reads a request id and token from its arguments, requires a
 * non-empty new password, and sends all three through AuthorizationViewModel.setPassword. The
 * result arrives through setPasswordObservable. Field errors go onto the password input. On
 * success an alert is shown, and closing it clears the navigator group named after
 * ForgetPasswordFragment. The viewModel field is null until initializeViewModel runs, and every
 * use of it goes through a safe call.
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
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.util.ValidatorHelper
import net.brarelin.prana.view.BaseFragment
import net.brarelin.prana.view.authentication.AuthorizationViewModel
import net.brarelin.prana.view.dialog.AlertFragment

class SetPasswordFragment : BaseFragment() {

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewModel : AuthorizationViewModel? = null

    /**
     * Reset token from the arguments; "" when it is absent.
     */
    private var token = ""
    /**
     * Request id from the arguments; 0 when it is absent, because of the default in getInt.
     */
    private var requestId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyApplication.appComponent.inject(this@SetPasswordFragment)

        arguments
            ?.apply {
                token = getString(ARG_TOKEN, "") ?: ""
                requestId = getInt(ARG_REQUEST_ID, 0)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_set_password, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs after onCreateView, since requireView throws if no view exists yet.
     */
    override fun initializeUiComponent() {
        super.initializeUiComponent()

        setPageTitle("CHANGE PASSWORD")

        requireView().findViewById<ValidationInputLayout>(R.id.frg_setPassword_fldPassword)
            .setValidationRule {
                when {
                    // The only check here is non-empty. Length or strength rules can only come
                    // back from the server as a "newPassword" violation in onError.
                    !ValidatorHelper.isValidString(it) -> getString(R.string.enter_your_password)
                    else -> null
                }
            }

        requireView().findViewById<CardView>(R.id.frg_setPassword_lytSubmit)
            .setOnClickListener {
                if (requireView().findViewById<ValidationInputLayout>(R.id.frg_setPassword_fldPassword).validate())
                {
                    // The request id and token come from the arguments read in onCreate, not from
                    // any field, so the user can only change the password.
                    viewModel?.setPassword(requestId, token, requireView().findViewById<ValidationInputLayout>(R.id.frg_setPassword_fldPassword).getText())
                }
            }

    }

    override fun observe(lifecycleOwner: LifecycleOwner) {

        viewModel
            ?.setPasswordObservable
            ?.observe(lifecycleOwner, object : ResourceObserver<Any>(resources) {
                override fun onLoading(data: Any?) {
                    showLoadingDialog(Any::class.java.simpleName)
                }

                override fun onError(
                    data: Any?,
                    errors: ArrayList<ErrorResponse>?
                ) {
                    hideLoadingDialog(Any::class.java.simpleName)

                    // Token errors are shown on the password field as well
                    (errors ?: arrayListOf()).forEach {
                        // Each error entry is parsed twice, once per key, and both results are
                        // applied to the same field one after the other.
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_setPassword_fldPassword)
                            .handleInputViolation(it.pars()?.getViolation("newPassword"))
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_setPassword_fldPassword)
                            .handleInputViolation(it.pars()?.getViolation("requestToken"))
                    }
                }

                override fun onSuccess(data: Any?) {
                    hideLoadingDialog(Any::class.java.simpleName)

                    // Both callbacks given to the alert do the same thing, so either way of
                    // leaving the dialog ends the reset flow.
                    AlertFragment.newInstance(
                        "Password Changed",
                        "Your password has been changed",
                        "LOGIN",
                        {
                            // Uses the same group name that ForgetPasswordFragment passed to
                            // navigator.start when it opened CheckTokenFragment.
                            mainActivity()
                                ?.navigator
                                ?.clearGroup(ForgetPasswordFragment::class.java.simpleName)
                        },
                        {
                            mainActivity()
                                ?.navigator
                                ?.clearGroup(ForgetPasswordFragment::class.java.simpleName)
                        }
                    )
                        .show(childFragmentManager, "Alert")
                }
            })

    }

    override fun initializeViewModel() {
        // Scoped to this fragment, so this screen gets its own AuthorizationViewModel rather than
        // the instance the email screen used.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AuthorizationViewModel::class.java)
    }

    companion object {
        const val ARG_REQUEST_ID = "ARG_REQUEST_ID"
        const val ARG_TOKEN = "ARG_TOKEN"
        /**
         * Neither parameter has a default, so every caller must supply both the request id and the
         * token.
         */
        fun newInstance(requestId : Int, token : String) = SetPasswordFragment().apply {
            arguments = bundleOf(
                ARG_REQUEST_ID to requestId,
                ARG_TOKEN to token
            )
        }
    }
}
