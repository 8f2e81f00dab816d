package net.brarelin.prana.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brarelin.prana.network.OauthService;
import net.brarelin.prana.util.AppExecutors;
import net.brarelin.prana.util.OkHttpHeaderInterceptor;
import net.brarelin.prana.util.OkHttpLogInterceptor;

/**
 * Factory for OauthService; it takes the two interceptors directly rather than an OkHttpClient, so
 * this service does not share the client built by the OkHttpClient binding.
 */
public final class NetworkModule_ProvideOauthService$______apks_Prana_1_3_0_1_releaseFactory implements Factory<OauthService> {
  public final NetworkModule module;

  public final Provider<Gson> gsonProvider;

  public final Provider<AppExecutors> appExecutorsProvider;

  public final Provider<OkHttpLogInterceptor> logInterceptorProvider;

  public final Provider<OkHttpHeaderInterceptor> headerInterceptorProvider;

  public NetworkModule_ProvideOauthService$______apks_Prana_1_3_0_1_releaseFactory(
      NetworkModule module, Provider<Gson> gsonProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<OkHttpLogInterceptor> logInterceptorProvider,
      Provider<OkHttpHeaderInterceptor> headerInterceptorProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.logInterceptorProvider = logInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OauthService get() {
    // Providers are resolved left to right: Gson, executors, log interceptor, header interceptor.
    // Each call builds a new set unless those bindings are scoped.
    return provideOauthService$______apks_Prana_1_3_0_1_release(module, gsonProvider.get(), appExecutorsProvider.get(), logInterceptorProvider.get(), headerInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOauthService$______apks_Prana_1_3_0_1_releaseFactory create(
      NetworkModule module, Provider<Gson> gsonProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<OkHttpLogInterceptor> logInterceptorProvider,
      Provider<OkHttpHeaderInterceptor> headerInterceptorProvider) {
    return new NetworkModule_ProvideOauthService$______apks_Prana_1_3_0_1_releaseFactory(module, gsonProvider, appExecutorsProvider, logInterceptorProvider, headerInterceptorProvider);
  }

  /**
   * Static entry point used by the component with resolved arguments; a null service from the
   * module throws NullPointerException.
   */
  public static OauthService provideOauthService$______apks_Prana_1_3_0_1_release(
      NetworkModule instance, Gson gson, AppExecutors appExecutors,
      OkHttpLogInterceptor okHttpLogInterceptor,
      OkHttpHeaderInterceptor okHttpHeaderInterceptor) {
    return Preconditions.checkNotNull(instance.provideOauthService$______apks_Prana_1_3_0_1_release(gson, appExecutors, okHttpLogInterceptor, okHttpHeaderInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
