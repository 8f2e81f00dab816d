/*
 * Supplies the app-wide objects, most of them rooted in the Application taken from
 * MyApplication.appContext. If that value is still null at the first request, the !! throws
 * NullPointerException. The private preferences feed UserManager, and UserManager is passed to the
 * Gson provider. Every method is @Singleton, so within one component each object is built once and
 * later requests get the same instance.
 */
package net.brarelin.prana.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import dagger.Module
import dagger.Provides

import io.objectbox.BoxStore
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject

import java.util.ArrayList

import javax.inject.Named
import javax.inject.Singleton

import net.brarelin.prana.MyApplication
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.model.Article
import net.brarelin.prana.model.Content
import net.brarelin.prana.model.FavoriteContent
import net.brarelin.prana.model.HomePageContent
import net.brarelin.prana.model.InboxObservable
import net.brarelin.prana.model.MyObjectBox
import net.brarelin.prana.model.Podcast
import net.brarelin.prana.repository.Resource
import net.brarelin.prana.util.NotificationUtils

import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime

/**
 * App-wide objects that are not part of the network stack; each is created once per component.
 */
@Module
class CommonModule {

    /**
     * MyApplication sets appContext in onCreate before it injects itself, which is the first get().
     */
    @Singleton
    @Provides
    fun providesApplication(): Application = MyApplication.appContext!!

    /**
     * Any code that opens the same name with getSharedPreferences gets the same file, so
     * everything injected with these preferences shares its keys.
     */
    @Singleton
    @Provides
    fun provideSharedPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences("prana", Context.MODE_PRIVATE)

    @Singleton
    @Provides
    fun provideUserManager(sharedPreferences: SharedPreferences): UserManager = UserManager(sharedPreferences)

    /**
     * Instants travel as ISO-8601; home sections become the subclass named by `type` (null for an
     * unknown type); a favorite's content is an Article or a Podcast by `contentType`. Nulls are
     * left out when writing, as Gson does by default, which is what @DoNotSerializeNullFields asks.
     */
    @Singleton
    @Provides
    fun provideGson(userManager: UserManager): Gson = GsonBuilder()
        .registerTypeAdapter(Instant::class.java, object : TypeAdapter<Instant>() {
            // Instant.toString writes ISO-8601 in UTC with a trailing Z.
            override fun write(out: JsonWriter, value: Instant) {
                out.value(value.toString())
            }

            // Parsing goes through OffsetDateTime, so the text must carry an offset. Both Z and
            // +02:00 are accepted and give the same moment in UTC, while a date-time without an
            // offset throws.
            override fun read(reader: JsonReader): Instant = OffsetDateTime.parse(reader.nextString()).toInstant()
        }.nullSafe())
        .registerTypeAdapter(HomePageContent::class.java, JsonDeserializer { json, _, context ->
            when (json.asJsonObject["type"]?.asString) {
                // registerTypeAdapter matches only the exact type HomePageContent, so
                // deserializing into a subclass uses Gson's own adapter and does not come back
                // here. An object with no type key takes the else branch, like an unknown type.
                HomePageContent.TYPE_BANNER -> HomePageContent.BannerSection::class.java
                HomePageContent.TYPE_ARTICLES -> HomePageContent.ArticleSection::class.java
                HomePageContent.TYPE_PODCASTS -> HomePageContent.PodcastSection::class.java
                HomePageContent.TYPE_NEWS -> HomePageContent.NewsSection::class.java
                else -> null
            }?.let { context.deserialize<HomePageContent>(json, it) }
        })
        .registerTypeAdapter(FavoriteContent::class.java, JsonDeserializer { json, _, context ->
            val item = json.asJsonObject
            // contentType, id and type are read without null checks, so a favorite missing any of
            // them throws instead of parsing.
            val contentType = item["contentType"].asString
            // Only TYPE_ARTICLE picks Article; every other contentType, even an unknown one, is
            // parsed as Podcast.
            FavoriteContent(
                context.deserialize(item["content"], if (contentType == FavoriteContent.TYPE_ARTICLE) Article::class.java else Podcast::class.java),
                item["id"].asInt, item["type"].asString, contentType
            )
        })
        .create()

    /**
     * ReplaySubject.create keeps every value without limit and replays all of them to each new
     * subscriber, so a late subscriber still sees earlier states.
     */
    @Singleton
    @Provides
    @Named("Favorite")
    fun provideFavoriteContentSubject(): ReplaySubject<Resource<ArrayList<Content>>> = ReplaySubject.create()

    @Singleton
    @Provides
    @Named("Bookmark")
    fun provideBookmarkContentSubject(): ReplaySubject<Resource<ArrayList<Content>>> = ReplaySubject.create()

    /**
     * Unlike the replay subjects, a PublishSubject delivers only values emitted after a subscriber
     * attaches.
     */
    @Singleton
    @Provides
    fun provideInboxSubject(): PublishSubject<InboxObservable> = PublishSubject.create()

    @Singleton
    @Provides
    fun provideBoxStore(application: Application): BoxStore = MyObjectBox.builder().androidContext(application).build()

    @Singleton
    @Provides
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    /**
     * Everyone who injects the player within the component gets this same instance.
     */
    @Singleton
    @Provides
    fun provideExoPlayer(application: Application): SimpleExoPlayer = SimpleExoPlayer.Builder(application).build()

    @Singleton
    @Provides
    fun provideNotificationUtils(application: Application): NotificationUtils = NotificationUtils(application)
}
