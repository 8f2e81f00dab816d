/*
 * Gathers the backend base URLs and the relative endpoint names that the Retrofit interfaces use
 * in their annotations.
 */
package net.brarelin.prana.network

object ApiConstants {
    /**
     * The system property prana.baseUrl points the app at another backend, such as a stand-in on
     * this machine.
     */
    val BASE_PATH: String = System.getProperty("prana.baseUrl") ?: "https://api-host.example/"
    /**
     * Plain string joining, so BASE_PATH must end in "/" or the result loses its separator.
     */
    val API_PATH = BASE_PATH + "api/"
    /**
     * These must be const because annotation arguments have to be compile-time constants, which is
     * also why the computed BASE_PATH and API_PATH cannot appear in them. None has a leading
     * slash, so a Retrofit base URL that ends in "/" keeps its own path segments.
     */
    const val API_NEWS = "news"
    const val API_UPLOAD_MEDIA = "media"
    const val API_AUTHORIZATION_TOKEN = "token"
    const val API_USERS = "users"
    const val API_JOB_TITLES = "job_titles"
    const val API_COUNTRIES = "countries"
    const val API_MAGAZINE_CATEGORIES = "magazine_categories"
    const val API_HOME = "home_sections"
    const val API_ARTICLES = "articles"
    const val API_ARTICLE_FAVORITE = "article_favorites"
    const val API_PODCASTS = "podcasts"
    const val API_PODCAST_FAVORITE = "podcast_favorites"
    const val API_HEALING_CATEGORIES = "healing_categories"
    const val API_HEALER_CALENDARS = "healer_calendars"
    const val API_BOOKINGS = "bookings"
    const val API_HEALING_REQUEST = "healing_requests"
    const val API_BOOKING_CALENDARS = "booking_calendars"
    const val API_RATINGS = "ratings"
    const val API_DEVICE = "devices"
    const val API_FAVORITE_CONTENTS = "content_favorites"
    const val API_MESSAGES = "chat_messages"
    const val API_TREADS = "chat_threads"
    const val API_FORGOT_PASSWORD = "forgot_passwords"
}
