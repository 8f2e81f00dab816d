/*
 * Drives the sign-up, login and password recovery screens: each public method starts a repository
 * request and turns its loading, success and error callbacks into Resource values posted to a
 * matching LiveData. Email and social logins share one path: a token is fetched from
 * oAuthRepository on the network executor, userRepository.onSuccessfulLogin runs on success, and
 * handleTokenResponse then loads the user into loginObservable. Facebook results arrive through
 * the registered callback and re-enter that path via loginWithOauth, while for Google this class
 * only builds the sign-in client. Rx subscriptions are collected in one CompositeDisposable, which
 * onCleared disposes.
 */
package net.brarelin.prana.view.authentication

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import javax.inject.Inject

import net.brarelin.prana.model.Country
import net.brarelin.prana.model.Media
import net.brarelin.prana.model.User
import net.brarelin.prana.network.response.ErrorResponse
import net.brarelin.prana.network.response.ForgotPasswordResponse
import net.brarelin.prana.repository.ContentRepository
import net.brarelin.prana.repository.OAuthRepository
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.repository.ResourceConsumer
import net.brarelin.prana.repository.Status
import net.brarelin.prana.repository.UserRepository
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ObservableSchedulers
import net.brarelin.prana.view.BaseUploadPhotoViewModel

class AuthorizationViewModel @Inject constructor(
        appExecutors: AppExecutors,
        application: Application,
        userRepository: UserRepository,
        private val contentRepository: ContentRepository,
        private val oAuthRepository: OAuthRepository
) : BaseUploadPhotoViewModel(userRepository, appExecutors, application) {
    /**
     * The constructor parameters are plain parameters handed to BaseUploadPhotoViewModel, not
     * properties, and these copies make them reachable from this class's methods.
     */
    private val appExecutors = appExecutors
    private val userRepository = userRepository

    /**
     * Separate from anything the base class keeps; it tracks only the Rx chains started here, not
     * the executor Runnables of login and loginWithOauth.
     */
    private val disposables = CompositeDisposable()

    val signUpObservable = MutableLiveData<Resource<User>>()
    /**
     * Shared by edit and by signUp with completeSignUp true, so an observer cannot tell which of
     * the two calls produced a value.
     */
    val completeSignUpObservable = MutableLiveData<Resource<User>>()
    /**
     * Written by handleTokenResponse, login, loginWithOauth and the Facebook error callback. One
     * login posts loading, may post loading again if the user fetch reports it, then success or
     * error. postValue can merge posts made in quick succession, so observers may miss an
     * intermediate loading.
     */
    val loginObservable = MutableLiveData<Resource<User>>()
    val countriesObservable = MutableLiveData<Resource<ArrayList<Country>>>()
    val forgotPasswordObservable = MutableLiveData<Resource<ForgotPasswordResponse>>()
    /**
     * Shares the response type with forgotPassword but receives only the results of checkToken.
     */
    val checkTokenObservable = MutableLiveData<Resource<ForgotPasswordResponse>>()
    val setPasswordObservable = MutableLiveData<Resource<Any>>()

    /**
     * Asks Google for an ID token issued for the given client id and for the account's email
     * address; googleSignInClient builds clients from these options.
     */
    private val googleSignInOptions: GoogleSignInOptions = GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("GOOGLE_OAUTH_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

    /**
     * The Facebook SDK delivers login outcomes to the callback below through this manager, so the
     * screen's activity results have to be passed to it.
     */
    val facebookLoginCallback: CallbackManager = CallbackManager.Factory.create()

    /**
     * The callback is registered once when the ViewModel is built, and the shared LoginManager
     * instance is exposed so the screen can start the login.
     */
    val facebookLoginManager: LoginManager = LoginManager.getInstance().also {
        it.registerCallback(facebookLoginCallback,
                object : FacebookCallback<LoginResult> {
                    override fun onError(exception: FacebookException) {
                        exception.printStackTrace()
                        // Posts the exception message as the error, rather than an ErrorResponse
                        // list as every other path here does.
                        loginObservable.postValue(Resource.error(exception.message))
                    }

                    override fun onSuccess(loginResult: LoginResult?) {
                        // Only the access token string is passed on; the token exchange and the
                        // user loading then follow the same path as email login.
                        loginWithOauth(
                                provider = "facebook",
                                accessToken = loginResult!!.accessToken.token)
                    }

                    // Nothing is posted, so loginObservable keeps whatever value it last held.
                    override fun onCancel() {

                    }
                })
    }

    // Status 1 loads the logged-in user, status 2 reports the token errors.
    fun handleTokenResponse(tokenResponse: Resource<String>){
        // Statuses other than SUCCESS and ERROR fall through the when and post nothing.
        when(tokenResponse.status){
            Status.SUCCESS -> {
                // Runs only after the token request succeeded, and its results go to
                // loginObservable, so a successful login is reported only once the user arrives.
                disposables.add(
                    ObservableSchedulers.subscribeOnDisk(appExecutors, userRepository.getUser())
                    .subscribeOn(Schedulers.from(appExecutors.networkIO()))
                    .subscribe(object: ResourceConsumer<User>(null){
                        override fun onError(data: User?, errors: ArrayList<ErrorResponse>?) {
                            loginObservable.postValue(Resource.error(errors))
                        }

                        override fun onLoading(data: User?) {
                            loginObservable.postValue(Resource.loading(null))
                        }

                        override fun onSuccess(data: User?) {
                            loginObservable.postValue(Resource.success(data))
                        }

                    })
                )
            }

            Status.ERROR -> {
                loginObservable.postValue(Resource.error(tokenResponse.errors))
            }
        }
    }

    /**
     * Checks a recovery code against its request id. requestId and code come from the caller,
     * because nothing here keeps state between forgotPassword, checkToken and setPassword.
     */
    fun checkToken(requestId: Int, code: String) {
        disposables.add(
                ObservableSchedulers.subscribeOnDisk(
                        appExecutors,
                        userRepository.checkToken(requestId, code))
                        .subscribeOn(Schedulers.from(appExecutors.networkIO()))
                        .subscribe(object : ResourceConsumer<ForgotPasswordResponse>(null) {
                            override fun onError(
                                    data: ForgotPasswordResponse?,
                                    errors: ArrayList<ErrorResponse>?
                            ) {
                                checkTokenObservable.postValue(Resource.error(errors))
                            }

                            override fun onLoading(data: ForgotPasswordResponse?) {
                                checkTokenObservable.postValue(Resource.loading(null))
                            }

                            override fun onSuccess(data: ForgotPasswordResponse?) {
                                checkTokenObservable.postValue(Resource.success(data))
                            }

                        })
        )
    }

    fun edit(user: User) {
        disposables.add(
                ObservableSchedulers.subscribeOnDisk(
                        appExecutors,
                        userRepository.editUser(user))
                        .subscribeOn(Schedulers.from(appExecutors.networkIO()))
                        .subscribe(object : ResourceConsumer<User>(null) {
                            override fun onError(data: User?, errors: ArrayList<ErrorResponse>?) {
                                completeSignUpObservable.postValue(Resource.error(errors))
                            }

                            override fun onLoading(data: User?) {
                                completeSignUpObservable.postValue(Resource.loading(null))
                            }

                            override fun onSuccess(data: User?) {
                                completeSignUpObservable.postValue(Resource.success(data))
                            }

                        })
        )
    }

    /**
     * Each call starts a new request without cancelling the previous one, so two taps post two
     * results to forgotPasswordObservable.
     */
    fun forgotPassword(email: String) {
        disposables.add(
                ObservableSchedulers.subscribeOnDisk(
                        appExecutors,
                        userRepository.forgetPassword(email))
                        .subscribeOn(Schedulers.from(appExecutors.networkIO()))
                        .subscribe(object : ResourceConsumer<ForgotPasswordResponse>(null) {
                            override fun onError(
                                    data: ForgotPasswordResponse?,
                                    errors: ArrayList<ErrorResponse>?
                            ) {
                                forgotPasswordObservable.postValue(Resource.error(errors))
                            }

                            override fun onLoading(data: ForgotPasswordResponse?) {
                                forgotPasswordObservable.postValue(Resource.loading(null))
                            }

                            override fun onSuccess(data: ForgotPasswordResponse?) {
                                forgotPasswordObservable.postValue(Resource.success(data))
                            }

                        })
        )
    }

    /**
     * No copy of the list is kept in this ViewModel, so each call subscribes to
     * contentRepository.getCountries again.
     */
    fun getCountries() {
        disposables.add(
                ObservableSchedulers.subscribeOnDisk(
                        appExecutors,
                        contentRepository.getCountries())
                        .subscribeOn(Schedulers.from(appExecutors.networkIO()))
                        .subscribe(object : ResourceConsumer<ArrayList<Country>>(null) {
                            override fun onError(
                                    data: ArrayList<Country>?,
                                    errors: ArrayList<ErrorResponse>?
                            ) {
                                countriesObservable.postValue(Resource.error(errors))
                            }

                            override fun onLoading(data: ArrayList<Country>?) {
                                countriesObservable.postValue(Resource.loading(null))
                            }

                            override fun onSuccess(data: ArrayList<Country>?) {
                                countriesObservable.postValue(Resource.success(data))
                            }

                        })
        )
    }

    /**
     * Builds a client from googleSignInOptions for the given context each time it is called.
     */
    fun googleSignInClient(context: Context): GoogleSignInClient =
            GoogleSignIn.getClient(context, googleSignInOptions)

    /**
     * Runs on the network executor because getToken is called synchronously. onSuccessfulLogin
     * runs only when the token request worked. handleTokenResponse then decides between success
     * and error.
     */
    fun login(
            email: String,
            password: String
    ) {
        appExecutors.networkIO().execute(object : Runnable {
            override fun run() {
                // Loading is posted from the executor thread, which postValue allows off the main
                // thread.
                loginObservable.postValue(Resource.loading(null))

                val tokenResponse = oAuthRepository.getToken(
                        username = email,
                        password = password
                )

                // onSuccessfulLogin is called before handleTokenResponse, so the repository's
                // post-login step has already been invoked when getUser is subscribed.
                if (tokenResponse.status == Status.SUCCESS) userRepository.onSuccessfulLogin()
                handleTokenResponse(tokenResponse)
            }
        })
    }

    fun loginWithOauth(
            provider: String,
            accessToken: String
    ) {
        appExecutors.networkIO().execute(object : Runnable {
            override fun run() {
                loginObservable.postValue(Resource.loading(null))
                // Uses the provider and access_token form of getToken instead of username and
                // password; the rest of the flow matches login.
                val tokenResponse = oAuthRepository.getToken(
                        provider = provider,
                        access_token = accessToken
                )

                if (tokenResponse.status == Status.SUCCESS) userRepository.onSuccessfulLogin()
                handleTokenResponse(tokenResponse)
            }
        })
    }

    override fun onCleared() {
        // super.onCleared lets BaseUploadPhotoViewModel clean up first, and then every
        // subscription added here is disposed.
        super.onCleared()
        disposables.dispose()
    }

    /**
     * requestId and token are passed straight through. The success payload is typed Any, so
     * observers learn only that the call succeeded.
     */
    fun setPassword(requestId: Int, token: String, password: String) {
        disposables.add(
                ObservableSchedulers.subscribeOnDisk(
                        appExecutors,
                        userRepository.setPassword(requestId, token, password))
                        .subscribeOn(Schedulers.from(appExecutors.networkIO()))
                        .subscribe(object : ResourceConsumer<Any>(null) {
                            override fun onError(
                                    data: Any?,
                                    errors: ArrayList<ErrorResponse>?
                            ) {
                                setPasswordObservable.postValue(Resource.error(errors))
                            }

                            override fun onLoading(data: Any?) {
                                setPasswordObservable.postValue(Resource.loading(null))
                            }

                            override fun onSuccess(data: Any?) {
                                setPasswordObservable.postValue(Resource.success(data))
                            }

                        })
        )
    }

    /**
     * completeSignUp picks the target LiveData for all three states: true sends loading, success
     * and error to completeSignUpObservable, and false sends them to signUpObservable. The
     * optional profile fields default to null and are passed to createUser unchanged.
     */
    fun signUp(
            email: String,
            password: String,
            completeSignUp: Boolean,
            firstname: String? = null,
            lastname: String? = null,
            country: Country? = null,
            bio: String? = null,
            photo: Media? = null,
            skypeId: String? = null
    ) {
        disposables.add(
                ObservableSchedulers.subscribeOnDisk(
                        appExecutors,
                        userRepository.createUser(
                                email,
                                password,
                                firstname,
                                lastname,
                                country,
                                bio,
                                photo,
                                skypeId
                        ))
                        .subscribeOn(Schedulers.from(appExecutors.networkIO()))
                        .subscribe(object : ResourceConsumer<User>(null) {
                            override fun onSuccess(data: User?) {
                                // The account exists, but without a token it is not logged in.
                                val tokenResponse = oAuthRepository.getToken(email, password)
                                // If the token request fails, its errors go through onError, so
                                // the caller sees an error on the same LiveData and
                                // onSuccessfulLogin is skipped, even though createUser worked.
                                if (tokenResponse.status != Status.SUCCESS) return onError(data, tokenResponse.errors)

                                userRepository.onSuccessfulLogin()

                                // Example: signUp(email, password, completeSignUp = true) with a
                                // working token posts success with the created User to
                                // completeSignUpObservable, and signUpObservable receives nothing.
                                if (completeSignUp)
                                    completeSignUpObservable.postValue(Resource.success(data))
                                else signUpObservable.postValue(Resource.success(data))
                            }

                            override fun onError(data: User?, errors: ArrayList<ErrorResponse>?) {
                                if (completeSignUp) {
                                    completeSignUpObservable.postValue(Resource.error(errors))
                                } else {
                                    signUpObservable.postValue(Resource.error(errors))
                                }
                            }

                            override fun onLoading(data: User?) {
                                if (completeSignUp)
                                    completeSignUpObservable.postValue(Resource.loading(null))
                                else signUpObservable.postValue(Resource.loading(null))
                            }
                        })
        )
    }

    companion object {
        const val REQUEST_CODE_GOOGLE_LOGIN = 2312
    }
}
