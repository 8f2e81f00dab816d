package net.brarelin.prana.di

import android.app.Application

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import net.brarelin.prana.MyApplication
import net.brarelin.prana.manager.UserManager
import net.brarelin.prana.network.ApiConstants
import net.brarelin.prana.network.NetworkService
import net.brarelin.prana.network.OauthService
import net.brarelin.prana.util.AppExecutors
import net.brarelin.prana.util.OkHttpHeaderInterceptor
import net.brarelin.prana.util.OkHttpLogInterceptor
import net.brarelin.prana.util.OkHttpSecurityInterceptor

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/*
 * Module qualified with 'Singleton' annotation is identified as singleton objects that shall only be
 * initialized once in the lifetime of the app.
 * Injections with these modules within multiple activities will always provide the same object.
 * */
@Module
class NetworkModule {

    /*
     * Creates common http client builder.
     *
     * @param okHttpHostHeaderInterceptor header interceptor, added only when logging is enabled
     * @param writeTimeOut OkHttp write timeout parameter (in seconds)
     * @param okHttpLogInterceptor http logging interceptor
     * @return constructed client builder
     * */
    private fun createHttpClientBuilder(
        okHttpHostHeaderInterceptor: OkHttpHeaderInterceptor?, writeTimeOut: Int,
        okHttpLogInterceptor: OkHttpLogInterceptor
    ): OkHttpClient.Builder {
        // The 40 s read and connect limits apply to every client built here. Only the write limit
        // varies by caller.
        val builder = OkHttpClient.Builder()
            .readTimeout(40L, TimeUnit.SECONDS)
            .writeTimeout(writeTimeOut.toLong(), TimeUnit.SECONDS)
            .connectTimeout(40L, TimeUnit.SECONDS)

        // Both the header and the log interceptor are added only inside this branch. When logging
        // is off, neither one is installed.
        if (MyApplication.isLogEnabled()) {
            // The header interceptor is added before the logger. OkHttp runs application
            // interceptors in the order they were added, so the logged request already carries the
            // added headers.
            if (okHttpHostHeaderInterceptor != null)
                builder.addInterceptor(okHttpHostHeaderInterceptor)
            builder.addInterceptor(okHttpLogInterceptor)
        }

        // The builder is returned unbuilt so callers can append more interceptors, which then run
        // after these.
        return builder
    }

    /*
    This module--from--NetworkModule defines the common network interceptor instance
    used within every okhttp client building
    */
    @Singleton
    @Provides
    internal fun okHttpHeaderInterceptor(userManager: UserManager): OkHttpHeaderInterceptor {
        // One instance is shared by both Retrofit clients because of the @Singleton scope.
        return OkHttpHeaderInterceptor(userManager)
    }

    @Singleton
    @Provides
    internal fun okHttpLogInterceptor(): OkHttpLogInterceptor {
        // BODY level logs full request and response bodies. It only takes effect when
        // createHttpClientBuilder installs the logger.
        return OkHttpLogInterceptor().setLevel(OkHttpLogInterceptor.Level.BODY)
    }

    /*
    This module provides the network service used for network requests
    */
    @Singleton
    @Provides
    internal fun provideNetworkService(
        okHttpClient: OkHttpClient,
        gson: Gson,
        appExecutors: AppExecutors
    ): NetworkService {
        // Retrofit requires the base URL to end in "/". Relative endpoint paths resolve under
        // api/.
        return Retrofit.Builder()
            .baseUrl(ApiConstants.API_PATH)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.from(
                        appExecutors.networkIO()
                    )
                )
            )
            .client(okHttpClient)
            .build()
            .create(NetworkService::class.java)
    }

    /**
     * OauthService builds its own client rather than taking the shared OkHttpClient, so
     * OkHttpSecurityInterceptor is never applied to its calls.
     */
    @Singleton
    @Provides
    internal fun provideOauthService(
        gson: Gson,
        appExecutors: AppExecutors,
        okHttpLogInterceptor: OkHttpLogInterceptor,
        okHttpHeaderInterceptor: OkHttpHeaderInterceptor
    ): OauthService {
        // Its base URL is the host root, one level above NetworkService, and it uses the same 40 s
        // write timeout.
        return Retrofit.Builder()
            .baseUrl(ApiConstants.BASE_PATH)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.from(
                        appExecutors.networkIO()
                    )
                )
            )
            .client(
                createHttpClientBuilder(
                    okHttpHeaderInterceptor,
                    40,
                    okHttpLogInterceptor
                ).build()
            )
            .build()
            .create(OauthService::class.java)
    }

    /*
    This module provides the okhttp client used for network requests
    */
    @Singleton
    @Provides
    internal fun provideOkHttpClient(
        okHttpLogInterceptor: OkHttpLogInterceptor,
        okHttpHeaderInterceptor: OkHttpHeaderInterceptor,
        okHttpSecurityInterceptor: OkHttpSecurityInterceptor
    )
            : OkHttpClient {
        // The security interceptor is appended after the header and log interceptors, so it runs
        // last and the logger sees the request before this interceptor acts on it.
        return createHttpClientBuilder(
            okHttpHeaderInterceptor,
            40,
            okHttpLogInterceptor
        ).addInterceptor(okHttpSecurityInterceptor)
            .build()
    }

    /*
    Set default configuration for Picasso.
    */
    @Singleton
    @Provides
    internal fun providePicasso(application: Application): Picasso {
        // Picasso gets default settings. It is built with the Application so it never holds an
        // activity context.
        return Picasso.Builder(application)
            .build()
    }
}
