/*
 * Sends user, device, calendar, booking, rating and media operations to the backend and turns each
 * reply into a Resource stream. Most public methods build a one-off RxjavaNetworkRequest subclass:
 * createCall picks the NetworkService endpoint, loadData maps the reply body into the emitted
 * Resource (sometimes updating UserManager first), and asObservable hands the stream to the
 * caller. FCM registration runs from checkFCMRegistration into FcmTokenUploader, either directly
 * or through FcmTokenListener once Firebase has produced a token, and ends in createDevice.
 * createDevice's saveCallResult records the token it sent in SharedPreferences under
 * KEY_LAST_FCM_TOKEN, and uploadToken reads that value to skip unchanged tokens. Media upload
 * instead uses RxJavaNetworkMediaRequest and returns a ReplaySubject of progress resources.
 */
package net.brarelin.prana.repository

import android.app.Application
import android.content.SharedPreferences
import android.graphics.Bitmap
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.ReplaySubject
import javax.inject.Inject
import javax.inject.Singleton
import net.brarelin.prana.MyApplication
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.Booking
import net.brarelin.prana.model.BookingCalendar
import net.brarelin.prana.model.Comment
import net.brarelin.prana.model.Country
import net.brarelin.prana.model.Device
import net.brarelin.prana.model.HealerCalendar
import net.brarelin.prana.model.JobTitle
import net.brarelin.prana.model.Media
import net.brarelin.prana.model.Rate
import net.brarelin.prana.model.User
import net.brarelin.prana.network.NetworkService
import net.brarelin.prana.network.RxJavaNetworkMediaRequest
import net.brarelin.prana.network.RxjavaNetworkRequest
import net.brarelin.prana.network.request.CheckTokenRequest
import net.brarelin.prana.network.request.ForgotPasswordRequest
import net.brarelin.prana.network.request.HealingRequest
import net.brarelin.prana.network.request.SetPasswordRequest
import net.brarelin.prana.network.response.ForgotPasswordResponse
import net.brarelin.prana.repository.Resource.Companion.success
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.ValidatorHelper
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.threeten.bp.Instant
import retrofit2.adapter.rxjava2.Result
import timber.log.Timber

@Singleton
class UserRepository @Inject constructor(
    val application: Application,
    val networkService: NetworkService,
    val appExecutors: AppExecutors,
    val userManager: UserManager,
    val sharedPreferences: SharedPreferences,
    val gson: Gson
) {
    /**
     * Preference key for the last FCM token sent. uploadToken reads it and createDevice's
     * saveCallResult writes it, so both must use this same key.
     */
    val KEY_LAST_FCM_TOKEN = "KEY_LAST_FCM_TOKEN"

    /**
     * Passing null makes checkFCMRegistration ask Firebase for the current token. Passing true
     * makes uploadToken send it even when it matches the stored one, so the device is always
     * re-registered after login.
     */
    fun onSuccessfulLogin() {
        checkFCMRegistration(null, true)
    }

    /**
     * Example: with "abc" stored, checkFCMRegistration("abc") sends nothing, while
     * checkFCMRegistration("abc", true) or a new token "xyz" builds a Device and calls
     * createDevice.
     */
    fun checkFCMRegistration(
        fcmToken: String?,
        sendAnyWay: Boolean = false
    ) {
        val tokenUploader = FcmTokenUploader(fcmToken, sendAnyWay)
        // A token that passes isValidString is uploaded at once. Any other value, null included,
        // is replaced by a token fetched from Firebase.
        if (ValidatorHelper.isValidString(fcmToken)) {
            tokenUploader.uploadToken(fcmToken!!)
        } else {
            // instanceId returns a Task, and FcmTokenListener runs only when it completes. In this
            // branch the upload therefore happens after checkFCMRegistration has returned.
            val firebaseInstanceId = FirebaseInstanceId.getInstance()
            firebaseInstanceId.instanceId
                .addOnCompleteListener(FcmTokenListener(tokenUploader))
        }
    }

    /**
     * Declared inner so it can read the repository's sharedPreferences and call its private
     * createDevice. It carries the caller's sendAnyWay flag through the asynchronous Firebase
     * path.
     */
    private inner class FcmTokenUploader(private val fcmToken: String?, private val sendAnyWay: Boolean) {

        fun uploadToken(token: String) {
            Timber.e("FCM TOKEN = $fcmToken")
            val lastToken = sharedPreferences.getString(KEY_LAST_FCM_TOKEN, "")

            // Register the device only when forced or when the token has changed since the last upload
            if (sendAnyWay || token != lastToken) {
                // Device metadata is read from static fields on MyApplication, not from the
                // injected Application.
                val udid = MyApplication.UDID
                val apiVersion = MyApplication.apiVersion
                val model = MyApplication.model
                val versionName = MyApplication.versionName

                // The token passed to uploadToken is what is registered and later stored, not the
                // fcmToken constructor field.
                val device = Device(
                    fcmToken = token,
                    deviceUid = udid,
                    platform = "android",
                    osVersion = apiVersion,
                    deviceModel = model,
                    clientVersion = versionName
                )
                // The token is persisted only inside createDevice's saveCallResult, not here.
                createDevice(device)
            }
        }
    }


    /**
     * A nested, non-inner class: it reaches the repository only through the uploader it is given.
     */
    private class FcmTokenListener internal constructor(private val uploader: FcmTokenUploader) :
        OnCompleteListener<InstanceIdResult> {

        override fun onComplete(task: Task<InstanceIdResult>) {
            // On failure it only logs and returns. There is no retry, and the stored token stays
            // as it was.
            if (!task.isSuccessful) {
                Timber.e("Error receiving FCM token")
                return
            }
            // Get new Instance ID token
            val token = task.result?.token ?: ""
            // A missing result or token becomes an empty string, which goes through the same
            // comparison in uploadToken as any other token.
            uploader.uploadToken(token)
        }
    }

    /**
     * The reply body is emitted unchanged and nothing is saved locally.
     */
    fun becomeHealer(healingRequest: HealingRequest): Observable<Resource<HealingRequest>> {

        return object : RxjavaNetworkRequest<HealingRequest, HealingRequest>(appExecutors, gson) {
            override fun loadData(data: HealingRequest?): Resource<HealingRequest> {
                return Resource.success(data)
            }

            override fun createCall(): Single<Result<HealingRequest>> {
                return networkService.becomeHealer(healingRequest)
            }

            override fun saveCallResult(item: HealingRequest?) {
            }
        }.asObservable()
    }

    /**
     * Validates a reset code against the given request id; nothing is stored locally.
     */
    fun checkToken(requestId: Int, code: String): Observable<Resource<ForgotPasswordResponse>> {

        return object :
            RxjavaNetworkRequest<ForgotPasswordResponse, ForgotPasswordResponse>(
                appExecutors,
                gson
            ) {

            override fun createCall(): Single<Result<ForgotPasswordResponse>> {
                // The user's code travels in the request body, while requestId is passed to the
                // endpoint separately.
                val request = CheckTokenRequest(userCode = code)
                return networkService.checkToken(requestId, request)
            }

            override fun loadData(data: ForgotPasswordResponse?): Resource<ForgotPasswordResponse> {
                return Resource.success(data)
            }

            override fun saveCallResult(item: ForgotPasswordResponse?) {
            }
        }.asObservable()
    }

    /**
     * Called only from FcmTokenUploader in this class. The returned stream is not kept by that
     * caller.
     */
    private fun createDevice(device: Device): Observable<Resource<Device>> {
        return object : RxjavaNetworkRequest<Device, Device>(appExecutors, gson) {
            override fun createCall(): Single<Result<Device>> {
                return networkService.createDevice(device)
            }

            override fun loadData(data: Device?): Resource<Device> {
                return success(data)
            }

            override fun saveCallResult(item: Device?) {
                // Stores the captured device's token instead of item's, so the saved value is the
                // one that was sent even if the reply body is null. apply() writes asynchronously.
                sharedPreferences.edit().putString(KEY_LAST_FCM_TOKEN, device.fcmToken)
                    .apply()
            }
        }.asObservable()
    }

    /**
     * loadData stores the server's returned user in UserManager, so the cached user matches the
     * server copy rather than the argument passed in.
     */
    fun editUser(user: User): Observable<Resource<User>> {
        return object : RxjavaNetworkRequest<User, User>(appExecutors, gson) {
            override fun createCall(): Single<Result<User>> {
                return networkService.updateUser(user)
            }

            override fun loadData(data: User?): Resource<User> {
                userManager.setUser(data)
                return success(data)
            }

            override fun saveCallResult(item: User?) {
            }
        }.asObservable()
    }

    /**
     * Only email and password are required. The other fields default to null in the User sent to
     * createUser.
     */
    fun createUser(
        email: String,
        password: String,
        firstName: String? = null,
        lastName: String? = null,
        country: Country? = null,
        bio: String? = null,
        photo: Media? = null,
        skypeId: String? = null
    ): Observable<Resource<User>> {
        return object : RxjavaNetworkRequest<User, User>(appExecutors, gson) {
            override fun createCall(): Single<Result<User>> {
                return networkService.createUser(
                    User(
                        email = email,
                        password = password,
                        firstName = firstName,
                        lastName = lastName,
                        country = country,
                        bio = bio,
                        photo = photo,
                        skypeId = skypeId
                    )
                )
            }

            override fun loadData(data: User?): Resource<User> {
                // A successful sign-up also logs the user in: the logged-in flag is set, then the
                // returned user is cached.
                userManager.setUserLoggedIn(true)
                userManager.setUser(data)
                return success(data)
            }

            override fun saveCallResult(item: User?) {
            }
        }.asObservable()
    }

    /**
     * Sends only the email, wrapped in ForgotPasswordRequest. The response is emitted as-is.
     */
    fun forgetPassword(email: String): Observable<Resource<ForgotPasswordResponse>> {
        return object :
            RxjavaNetworkRequest<ForgotPasswordResponse, ForgotPasswordResponse>(
                appExecutors,
                gson
            ) {
            override fun createCall(): Single<Result<ForgotPasswordResponse>> {
                return networkService.forgetPassword(ForgotPasswordRequest(email))
            }

            override fun loadData(data: ForgotPasswordResponse?): Resource<ForgotPasswordResponse> {
                return success(data)
            }

            override fun saveCallResult(item: ForgotPasswordResponse?) {
            }
        }.asObservable()
    }

    /**
     * The default "me" targets the signed-in account. Only that case updates or clears session
     * state in UserManager.
     */
    fun getUser(id: String = "me"): Observable<Resource<User>> {
        return object : RxjavaNetworkRequest<User, User>(appExecutors, gson) {

            override fun createCall(): Single<Result<User>> {
                return networkService.getUser(id)
            }

            /**
             * Example: a failed getUser() logs the user out, while a failed getUser("42") leaves
             * the session untouched. Either way the caller receives the same error resource from
             * super.
             */
            override fun loadError(parsedResponse: Resource<User>): Resource<User> {
                if (id == "me")
                    userManager.logOut()
                return super.loadError(parsedResponse)
            }

            override fun loadData(data: User?): Resource<User> {
                // A successful "me" fetch refreshes the cached user and re-asserts the logged-in
                // flag. Fetching other users returns data without touching UserManager.
                if (id == "me") {
                    userManager.setUserLoggedIn(true)
                    userManager.setUser(data)
                }
                return success(data)
            }

            override fun saveCallResult(item: User?) {
            }
        }.asObservable()
    }

    /**
     * All three filters are optional and passed to getUsers as given, null included.
     */
    fun getUsers(
        isHealer: Boolean? = null,
        ids: ArrayList<String>? = null,
        search: String? = null
    ): Observable<Resource<ArrayList<User>>> {
        return object : RxjavaNetworkRequest<ArrayList<User>, ArrayList<User>>(
            appExecutors,
            gson
        ) {
            override fun createCall(): Single<Result<ArrayList<User>>> {
                return networkService.getUsers(isHealer,ids, search)
            }

            override fun loadData(data: ArrayList<User>?): Resource<ArrayList<User>> {
                return success(data)
            }

            override fun saveCallResult(item: ArrayList<User>?) {
            }
        }.asObservable()
    }

    fun getJobTitles(): Observable<Resource<ArrayList<JobTitle>>> {
        return object : RxjavaNetworkRequest<ArrayList<JobTitle>, ArrayList<JobTitle>>(
            appExecutors,
            gson
        ) {
            override fun createCall(): Single<Result<ArrayList<JobTitle>>> {
                return networkService.getJobTitles()
            }

            override fun loadData(data: ArrayList<JobTitle>?): Resource<ArrayList<JobTitle>> {
                return success(data)
            }

            override fun saveCallResult(item: ArrayList<JobTitle>?) {
            }
        }.asObservable()
    }

    /**
     * A read-only call for the healer with the given id. Nothing is cached.
     */
    fun getHealerCalendars(id: Long): Observable<Resource<ArrayList<HealerCalendar>>> {
        return object :
            RxjavaNetworkRequest<ArrayList<HealerCalendar>, ArrayList<HealerCalendar>>(
                appExecutors,
                gson
            ) {
            override fun createCall(): Single<Result<ArrayList<HealerCalendar>>> {
                return networkService.getHealerCalendars(id)
            }

            override fun loadData(data: ArrayList<HealerCalendar>?): Resource<ArrayList<HealerCalendar>> {
                return success(data)
            }

            override fun saveCallResult(item: ArrayList<HealerCalendar>?) {
            }
        }.asObservable()
    }

    /**
     * Typed as Any because the reply body is only wrapped, never inspected.
     */
    fun deleteHealerCalendars(ids: ArrayList<Int>): Observable<Resource<Any>> {
        return object : RxjavaNetworkRequest<Any, Any>(appExecutors, gson) {
            override fun createCall(): Single<Result<Any>> {
                return networkService.deleteHealerCalendars(ids)
            }

            override fun loadData(data: Any?): Resource<Any> {
                return success(data)
            }

            override fun saveCallResult(item: Any?) {
            }
        }.asObservable()
    }
    /**
     * There is no dedicated create endpoint here. The calendars are sent as a User with only
     * newHealerCalendars set, through updateUser. The request is typed on User for the reply and
     * ArrayList for the result.
     */
    fun createHealerCalendars(healerCalendars: ArrayList<HealerCalendar>): Observable<Resource<ArrayList<HealerCalendar>>> {
        return object : RxjavaNetworkRequest<ArrayList<HealerCalendar>, User>(appExecutors, gson) {
            override fun createCall(): Single<Result<User>> {
                return networkService.updateUser(
                        User(
                            newHealerCalendars = healerCalendars
                        )
                    )
            }

            /**
             * Emits only the reply user's newHealerCalendars, or null when the body or field is
             * absent. Unlike editUser, UserManager is not updated.
             */
            override fun loadData(data: User?): Resource<ArrayList<HealerCalendar>> {
                return success(data?.newHealerCalendars)
            }

            override fun saveCallResult(item: User?) {
            }
        }.asObservable()
    }


    fun getBookingCalendar(id: Int): Observable<Resource<BookingCalendar>> {
        return object : RxjavaNetworkRequest<BookingCalendar, BookingCalendar>(appExecutors, gson) {
            override fun createCall(): Single<Result<BookingCalendar>> {
                return networkService.getBookingCalendar(id)
            }

            override fun loadData(data: BookingCalendar?): Resource<BookingCalendar> {
                return success(data)
            }

            override fun saveCallResult(item: BookingCalendar?) {
            }
        }.asObservable()
    }

    /**
     * id and the date range go to either endpoint. userId defaults to "me" and is used only when
     * no healerId is given.
     */
    fun getBookingCalendars(
        id: Int,
        userId: String? = "me",
        type: String? = null,
        startDate: Instant? = null,
        endDate: Instant? = null,
        healerId: Long? = null
    ): Observable<Resource<ArrayList<BookingCalendar>>> {
        return object :
            RxjavaNetworkRequest<ArrayList<BookingCalendar>, ArrayList<BookingCalendar>>(
                appExecutors,
                gson
            ) {
            override fun createCall(): Single<Result<ArrayList<BookingCalendar>>> {
                // Example: healerId = 7 calls getHealerBookingCalendars(id, type, startDate,
                // endDate, 7) and ignores userId. healerId = null calls
                // getBookingCalendars(userId, id, ...). Note that the two endpoints take their
                // arguments in different orders.
                return if (healerId != null) {
                    networkService.getHealerBookingCalendars(
                        id,
                        type,
                        startDate,
                        endDate,
                        healerId
                    )
                } else {
                    networkService.getBookingCalendars(
                        userId,
                        id,
                        type,
                        startDate,
                        endDate
                    )
                }
            }

            override fun loadData(data: ArrayList<BookingCalendar>?): Resource<ArrayList<BookingCalendar>> {
                return success(data)
            }

            override fun saveCallResult(item: ArrayList<BookingCalendar>?) {
            }
        }.asObservable()
    }

    fun updateBookingCalendar(
        id: Int,
        description: String
    ): Observable<Resource<BookingCalendar>> {
        return object : RxjavaNetworkRequest<BookingCalendar, BookingCalendar>(appExecutors, gson) {
            override fun createCall(): Single<Result<BookingCalendar>> {
                // The description is sent wrapped as a Comment's comment field, not as a
                // BookingCalendar.
                return networkService.updateBookingCalendar(
                    id,
                    Comment(comment = description)
                )
            }

            override fun loadData(data: BookingCalendar?): Resource<BookingCalendar> {
                return success(data)
            }

            override fun saveCallResult(item: BookingCalendar?) {
            }
        }.asObservable()
    }

    fun setPassword(requestId: Int, token: String, password: String): Observable<Resource<Any>> {

        return object : RxjavaNetworkRequest<Any, Any>(appExecutors, gson) {

            /**
             * requestId goes to the endpoint separately, and token and password travel in the
             * body. Nothing is stored locally on success.
             */
            override fun createCall(): Single<Result<Any>> {
                val request = SetPasswordRequest(requestToken = token, newPassword = password)
                return networkService.setPassword(requestId, request)
            }

            override fun loadData(data: Any?): Resource<Any> {
                return success(data)
            }

            override fun saveCallResult(item: Any?) {
            }
        }.asObservable()
    }

    fun createBooking(dryRun: Boolean, booking: Booking): Observable<Resource<Booking>> {
        return object : RxjavaNetworkRequest<Booking, Booking>(appExecutors, gson) {
            override fun createCall(): Single<Result<Booking>> {
                // The Boolean is sent as 1 for a dry run and 0 otherwise.
                return networkService.createBooking(if (dryRun) 1 else 0, booking)
            }

            override fun loadData(data: Booking?): Resource<Booking> {
                // Copies the request mode onto the returned booking, so its dryRun field matches
                // what was asked. A null body stays null.
                data?.dryRun = dryRun
                return success(data)
            }

            override fun saveCallResult(item: Booking?) {
            }
        }.asObservable()
    }

    /**
     * The reply is emitted unchanged, with no local state touched.
     */
    fun submitRate(rate: Rate): Observable<Resource<Rate>> {
        return object : RxjavaNetworkRequest<Rate, Rate>(appExecutors, gson) {
            override fun createCall(): Single<Result<Rate>> {
                return networkService.submitRating(rate)
            }

            override fun loadData(data: Rate?): Resource<Rate> {
                return success(data)
            }

            override fun saveCallResult(item: Rate?) {
            }
        }.asObservable()
    }

    /**
     * Returns a ReplaySubject, so a late subscriber still receives earlier progress events. The
     * bitmap goes to the base constructor, and createCall receives the resulting RequestBody.
     */
    fun uploadMedia(
        bitmap: Bitmap,
        extension: String,
        media: Media? = null
    ): ReplaySubject<ProgressResource<Media>> {
        return object : RxJavaNetworkMediaRequest<Media, Media>(
            appExecutors,
            bitmap,
            gson
        ) {
            override fun createCall(mediaRequestBody: RequestBody?): Single<Result<Media>> {
                // Builds the file name from a fixed prefix, the current milliseconds and the
                // extension. For example, extension "jpg" at time 1234 gives the prefix followed
                // by "1234.jpg".
                val fileName = "alex" + System.currentTimeMillis() + "." + extension
                val body =
                    MultipartBody.Part.createFormData("file", fileName, mediaRequestBody!!)
                return networkService.uploadImage(body)
            }

            override fun loadData(data: Media?): Media? {
                // With no reply body it falls back to the media passed in, which may itself be
                // null.
                return if (data == null) {
                    media
                } else {
                    // Copies localId from the passed media, or -1 when none was given, so the
                    // caller can match the uploaded result to the item it supplied.
                    data.localId = media?.localId ?: -1
                    data
                }
            }

            override fun saveCallResult(item: Media?) {
            }
        }.asObservable()
    }

}
