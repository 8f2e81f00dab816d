/*
 * Declares the Retrofit endpoints of the backend, one method per request, built from the relative
 * names in ApiConstants. Every method returns Single<Result<T>> from the RxJava2 adapter. Result
 * carries either the response or the network error, so the Single succeeds even on HTTP or I/O
 * failure, and callers must check Result.isError() and the response code themselves. Optional
 * filters are nullable query parameters with null defaults, and Retrofit leaves out any query
 * parameter whose value is null.
 */
package net.brarelin.prana.network

import io.reactivex.Single
import java.util.ArrayList
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Booking
import net.brarelin.prana.model.BookingCalendar
import net.brarelin.prana.model.ChatMessage
import net.brarelin.prana.model.ChatThread
import net.brarelin.prana.model.Comment
import net.brarelin.prana.model.Country
import net.brarelin.prana.model.Device
import net.brarelin.prana.model.FavoriteContent
import net.brarelin.prana.model.HealerCalendar
import net.brarelin.prana.model.HealingCategory
import net.brarelin.prana.model.HomePageContent
import net.brarelin.prana.model.JobTitle
import net.brarelin.prana.model.Magazine
import net.brarelin.prana.model.Media
import net.brarelin.prana.model.News
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.model.Rate
import net.brarelin.prana.model.User
import net.brarelin.prana.network.request.CheckTokenRequest
import net.brarelin.prana.network.request.FavoriteContentRequest
import net.brarelin.prana.network.request.ForgotPasswordRequest
import net.brarelin.prana.network.request.HealingRequest
import net.brarelin.prana.network.request.SendMessageRequest
import net.brarelin.prana.network.request.SetPasswordRequest
import net.brarelin.prana.network.response.FavoriteContentResponse
import net.brarelin.prana.network.response.ForgotPasswordResponse
import okhttp3.MultipartBody
import org.threeten.bp.Instant
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface NetworkService {

    @POST(ApiConstants.API_FORGOT_PASSWORD)
    fun forgetPassword(@Body request: ForgotPasswordRequest): Single<Result<ForgotPasswordResponse>>

    /**
     * This and checkToken hit the same PUT forgot_passwords/{id}. Only the body type and the
     * expected response type differ between them.
     */
    @PUT(ApiConstants.API_FORGOT_PASSWORD + "/{id}")
    fun setPassword(@Path("id")requestId: Int, @Body request: SetPasswordRequest): Single<Result<Any>>

    @PUT(ApiConstants.API_FORGOT_PASSWORD + "/{id}")
    fun checkToken(@Path("id") requestId: Int, @Body request: CheckTokenRequest): Single<Result<ForgotPasswordResponse>>

    @GET(ApiConstants.API_HEALING_CATEGORIES)
    fun getHealingCategories(): Single<Result<ArrayList<HealingCategory>>>

    @GET(ApiConstants.API_JOB_TITLES)
    fun getJobTitles(): Single<Result<ArrayList<JobTitle>>>

    @GET(ApiConstants.API_COUNTRIES)
    fun getCountries(): Single<Result<ArrayList<Country>>>

    /**
     * The single part carries the file, and the result is the Media record that the server
     * returns.
     */
    @Multipart
    @POST(ApiConstants.API_UPLOAD_MEDIA)
    fun uploadImage(@Part file: MultipartBody.Part): Single<Result<Media>>

    @GET(ApiConstants.API_USERS + "/{id}")
    fun getUser(@Path("id") id: String): Single<Result<User>>

    /**
     * Each element of healingCategories goes out as its own healingCategories[] parameter. For
     * example, ["a","b"] gives healingCategories[]=a&healingCategories[]=b.
     */
    @GET(ApiConstants.API_USERS)
    fun getUsers(@Query("isHealer") isHealer: Boolean? = null, @Query("healingCategories[]") healingCategories: ArrayList<String>? = null, @Query("term") term: String? = null): Single<Result<ArrayList<User>>>

    @POST(ApiConstants.API_USERS)
    fun createUser(@Body user: User): Single<Result<User>>

    /**
     * Updates the account addressed as "me" rather than by id, so the body's id does not pick the
     * target.
     */
    @PUT(ApiConstants.API_USERS + "/me")
    fun updateUser(@Body user: User): Single<Result<User>>

    @GET(ApiConstants.API_ARTICLES)
    fun getArticles(@Query("page") page: Int, @Query("category") category: String? = null, @Query("term") term: String? = null): Single<Result<ArrayList<Article>>>

    @GET(ApiConstants.API_ARTICLES + "/{id}")
    fun getArticle(@Path("id") id: Long): Single<Result<Article>>

    @GET(ApiConstants.API_PODCASTS)
    fun getPodcasts(@Query("page") page: Int, @Query("category") category: String? = null, @Query("term") term: String? = null): Single<Result<ArrayList<Podcast>>>

    @GET(ApiConstants.API_PODCASTS + "/{id}")
    fun getPodcast(@Path("id") id: Long): Single<Result<Podcast>>

    @POST(ApiConstants.API_ARTICLE_FAVORITE)
    fun favoriteArticle(@Body body: FavoriteContentRequest): Single<Result<FavoriteContentResponse>>

    @DELETE(ApiConstants.API_ARTICLE_FAVORITE + "/{id}")
    fun unFavoriteArticle(@Path("id") id: Int): Single<Result<Any>>

    @POST(ApiConstants.API_PODCAST_FAVORITE)
    fun favoritePodcast(@Body body: FavoriteContentRequest): Single<Result<FavoriteContentResponse>>

    @DELETE(ApiConstants.API_PODCAST_FAVORITE + "/{id}")
    fun unFavoritePodcast(@Path("id") id: Int): Single<Result<Any>>

    @GET(ApiConstants.API_HEALER_CALENDARS)
    fun getHealerCalendars(@Query("healer") healerId: Long): Single<Result<ArrayList<HealerCalendar>>>

    @HTTP(method = "DELETE", path = ApiConstants.API_USERS + "/me/" + ApiConstants.API_HEALER_CALENDARS, hasBody = true)
    fun deleteHealerCalendars(@Body ids: ArrayList<Int>): Single<Result<Any>>

    @POST(ApiConstants.API_HEALING_REQUEST)
    fun becomeHealer(@Body body: HealingRequest): Single<Result<HealingRequest>>

    /**
     * dryRun goes out as the dry_run query value alongside the booking body.
     */
    @POST(ApiConstants.API_BOOKINGS)
    fun createBooking(@Query("dry_run") dryRun: Int, @Body booking: Booking): Single<Result<Booking>>

    @GET(ApiConstants.API_USERS + "/{userId}/" + ApiConstants.API_BOOKING_CALENDARS)
    fun getBookingCalendars(@Path("userId") userId: String?, @Query("page") page: Int, @Query("booking.status") bookingStatus: String? = null, @Query("startAt[after]") startAfter: Instant? = null, @Query("startAt[before]") startBefore: Instant? = null): Single<Result<ArrayList<BookingCalendar>>>

    /**
     * Takes the same filters as getBookingCalendars but on the top-level collection, and narrows
     * by booking.healer instead of by a user path.
     */
    @GET(ApiConstants.API_BOOKING_CALENDARS)
    fun getHealerBookingCalendars(@Query("page") page: Int, @Query("booking.status") bookingStatus: String? = null, @Query("startAt[after]") startAfter: Instant? = null, @Query("startAt[before]") startBefore: Instant? = null, @Query("booking.healer") healerId: Long? = null): Single<Result<ArrayList<BookingCalendar>>>


    @GET(ApiConstants.API_BOOKING_CALENDARS + "/{id}")
    fun getBookingCalendar(@Path("id") id: Int): Single<Result<BookingCalendar>>

    /**
     * The body sent is a Comment, while the response is read as a BookingCalendar.
     */
    @PUT(ApiConstants.API_BOOKING_CALENDARS + "/{id}")
    fun updateBookingCalendar(@Path("id") id: Int, @Body bookingCalendar: Comment): Single<Result<BookingCalendar>>


    @POST(ApiConstants.API_RATINGS)
    fun submitRating(@Body rate: Rate): Single<Result<Rate>>

    @POST(ApiConstants.API_DEVICE)
    fun createDevice(@Body device: Device): Single<Result<Device>>

    /**
     * type and page are always sent, and owner is left out when it is null.
     */
    @GET(ApiConstants.API_FAVORITE_CONTENTS)
    fun getFavoriteContents(@Query("type") type: String, @Query("page") page: Int, @Query("owner") owner: Long?): Single<Result<ArrayList<FavoriteContent>>>

    @GET(ApiConstants.API_HOME)
    fun getHomeSections(): Single<Result<ArrayList<HomePageContent>>>

    @GET(ApiConstants.API_NEWS)
    fun getNews(@Query("page") page: Int): Single<Result<ArrayList<News>>>

    @GET(ApiConstants.API_NEWS + "/{id}")
    fun getNewsDetails(@Path("id") id: Long): Single<Result<News>>

    @GET(ApiConstants.API_MAGAZINE_CATEGORIES)
    fun getMagazines(): Single<Result<ArrayList<Magazine>>>

    /**
     * peerId fills thread.participants.owner. Passing an idGt adds the id[gt] filter, and null
     * leaves it out.
     */
    @GET(ApiConstants.API_MESSAGES)
    fun getMessages(@Query("thread.participants.owner") peerId: Long, @Query("id[gt]") idGt: Long? = null): Single<Result<ArrayList<ChatMessage>>>

    @GET(ApiConstants.API_TREADS)
    fun getTreads(): Single<Result<ArrayList<ChatThread>>>

    @POST(ApiConstants.API_MESSAGES)
    fun sendMessage(@Body body: SendMessageRequest): Single<Result<ChatMessage>>

}
