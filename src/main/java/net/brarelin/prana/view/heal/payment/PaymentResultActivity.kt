/*
 * Shows the outcome of a payment from the "payment_status" query parameter of the Uri the activity
 * was opened with. Only the exact value "succeed" gives the success image, text and an action
 * leading to the main screen's profile tab. Any other value, a missing parameter or no Uri gives
 * the failure state, whose action closes this screen.
 */
package net.brarelin.prana.view.heal.payment

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.util.IntentHelper
import net.brarelin.prana.view.BaseActivity
import net.brarelin.prana.view.MainActivity

class PaymentResultActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        fun start(activity: Activity) {
            val bundle = bundleOf()
            IntentHelper.startActivity(activity, PaymentResultActivity::class.java, bundle)
        }
    }

    override val pageTitle: String get() {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection must come before the next line, because viewModelFactory is lateinit and
        // reading it earlier throws UninitializedPropertyAccessException.
        MyApplication.appComponent.inject(this)
        val viewModel = ViewModelProvider(this, viewModelFactory).get(PaymentResultViewModel::class.java)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_result)

        val data: Uri? = intent.data
        val paymentStatus = data?.getQueryParameter("payment_status")
        // The comparison is null-safe, so a null Uri or parameter fails it and falls to the
        // failure branch. Matching is exact: "?payment_status=Succeed" or "?payment_status=failed"
        // both show failure.
        if (paymentStatus=="succeed"){

            findViewById<ImageView>(R.id.act_PaymentResult_imgResult).setImageResource(R.drawable.svg_payment_success)
            findViewById<AppCompatTextView>(R.id.act_PaymentResult_txtResult).text = getString(R.string.payemnt_successful)
            findViewById<AppCompatTextView>(R.id.act_PaymentResult_txtAction).text = getString(R.string.myPrana)
            findViewById<CardView>(R.id.act_PaymentResult_crdAction).setOnClickListener {
                // The MainActivity helper is given this activity and the profile tab index, so "My
                // Prana" opens the main screen on the profile tab.
                MainActivity.startAndClearTop(this@PaymentResultActivity, MainActivity.TAB_INDEX_PROFILE)
            }
        }else{
            findViewById<ImageView>(R.id.act_PaymentResult_imgResult).setImageResource(R.drawable.svg_payment_failed)
            findViewById<AppCompatTextView>(R.id.act_PaymentResult_txtResult).text = getString(R.string.payemnt_failed)
            findViewById<AppCompatTextView>(R.id.act_PaymentResult_txtAction).text = getString(R.string.try_again)
            // Back to the summary, whose pay button starts the payment again.
            findViewById<CardView>(R.id.act_PaymentResult_crdAction).setOnClickListener { finish() }

        }
    }

    override fun initializeUiComponent() {
        super.initializeUiComponent()

    }

    override fun observe() {
        super.observe()
    }


}
