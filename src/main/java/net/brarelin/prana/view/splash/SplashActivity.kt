/*
 * Shows the splash layout, waits one second, then asks the view model to load the current user.
 * Whether that load ends in success or error, it opens the main screen and finishes this activity.
 * Injection has to happen before the view model lookup, because the factory it uses is filled in
 * by injection.
 */
package net.brarelin.prana.view.splash

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList
import javax.inject.Inject
import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.repository.ResourceObserver
import net.brarelin.prana.view.BaseActivity
import net.brarelin.prana.view.MainActivity

class SplashActivity : BaseActivity() {

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    var viewModel: SplashViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before the next step, because reading the lateinit viewModelFactory before
        // injection throws.
        MyApplication.appComponent?.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory).get(SplashViewModel::class.java)

        setContentView(R.layout.activity_splash)

        // Whether loading the user succeeds or fails, the main screen is opened
        viewModel?.userLiveData?.observe(this, object : ResourceObserver<User?>(resources) {
            override fun onSuccess(data: User?) {
                MainActivity.startAndFinish(this@SplashActivity)
            }

            override fun onError(data: User?,errors: ArrayList<ErrorResponse>?) {
                MainActivity.startAndFinish(this@SplashActivity)
            }

            // Loading states are ignored, so the splash layout simply stays on screen until a
            // result arrives.
            override fun onLoading(data: User?) {

            }

        })

        // The observer is registered before this delayed call, so the first posted result is
        // already watched; the 1000 ms delay keeps the splash visible for at least a second.
        Handler().postDelayed({ viewModel?.getUser() }, 1000)
    }

    override val pageTitle: String
        get() = ""
}
