/*
 * Application subclass that sets up process-wide state at startup and exposes it through its
 * companion. onCreate stores itself as the shared context, loads the time-zone data, plants a
 * debug logger, records device and version strings, fills the shared display metrics, injects its
 * repository, and then starts the FCM registration check. Injection must come before that check,
 * because userRepository is lateinit and would throw if read first. Companion helpers such as
 * isNetworkAvailable and convertDpToPixel depend on onCreate having run; before that they return
 * false and 0.
 */
package net.brarelin.prana

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.multidex.MultiDexApplication

import com.google.firebase.FirebaseApp
import com.jakewharton.threetenabp.AndroidThreeTen

import javax.inject.Inject

import net.brarelin.prana.di.ApplicationComponent
import net.brarelin.prana.di.DaggerApplicationComponent
import net.brarelin.prana.repository.UserRepository

import timber.log.Timber

class MyApplication : MultiDexApplication() {

    @Inject
    lateinit var userRepository: UserRepository

    override fun onCreate() {
        super.onCreate()
        appContext = this

        AndroidThreeTen.init(this)

        if (isLogEnabled())
            Timber.plant(Timber.DebugTree())

        apiVersion = Build.VERSION.SDK_INT.toString()
        model = Build.MODEL
        // The secure setting can return null; the id is then empty.
        UDID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        val wm =
            getSystemService(WINDOW_SERVICE) as WindowManager
        // Fills the shared metrics that convertDpToPixel reads; until this runs, densityDpi is 0
        // and every conversion yields 0.
        wm.defaultDisplay.getMetrics(metrics)

        val pm = packageManager
        try {
            val pi = pm.getPackageInfo(packageName, 0)
            versionCode = "" + pi.versionCode.toString()
            versionName = "" + pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Must run before the registration call below, which reads the injected repository.
        appComponent.inject(this)

        // Registration asks Firebase for the token, so its app must exist first; where the init
        // provider already made it, this returns that one.
        FirebaseApp.initializeApp(this)
        userRepository.checkFCMRegistration(null, false)

    }

    companion object {

        const val GOOGLE_AUTH_ID =
            "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"

        @SuppressLint("StaticFieldLeak")
        var appContext: Application? = null
        /**
         * Starts empty and is filled in place by onCreate.
         */
        val metrics = DisplayMetrics()

        var versionCode = ""
        var versionName = ""
        var model = ""
        var apiVersion = ""
        var supportPhone = ""
        var UDID = ""

        var appID = "7"

        var hasUpdate: Boolean = false

        var updateUrl: String? = ""

        fun isLogEnabled(): Boolean {
            return true
        }

        fun isNetworkAvailable(): Boolean {
            if (appContext != null) {
                val connectivityManager =
                    appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // Returns false when there is no active network or it is not connected, and also
                // before onCreate has set appContext.
                return activeNetworkInfo != null && activeNetworkInfo.isConnected
            }
            return false
        }

        // 160 dpi is the baseline density
        fun convertDpToPixel(dp: Float): Int =
            (metrics.densityDpi.toFloat() / 160f * dp).toInt()

        /**
         * Created once when the class is loaded, so every injection in the process shares this one
         * component.
         */
        @Suppress("PropertyName")
        val appComponent: ApplicationComponent = DaggerApplicationComponent.create()

    }
}
