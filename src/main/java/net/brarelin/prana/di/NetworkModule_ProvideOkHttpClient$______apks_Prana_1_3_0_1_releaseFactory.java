package net.brarelin.prana.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brarelin.prana.util.OkHttpHeaderInterceptor;
import net.brarelin.prana.util.OkHttpLogInterceptor;
import net.brarelin.prana.util.OkHttpSecurityInterceptor;

import okhttp3.OkHttpClient;

/**
 * Factory for the OkHttpClient binding, combining the log, header and security interceptors; the
 * order in which they join the client is decided in the module.
 */
public final class NetworkModule_ProvideOkHttpClient$______apks_Prana_1_3_0_1_releaseFactory implements Factory<OkHttpClient> {
  public final NetworkModule module;

  public final Provider<OkHttpLogInterceptor> logInterceptorProvider;

  public final Provider<OkHttpHeaderInterceptor> headerInterceptorProvider;

  public final Provider<OkHttpSecurityInterceptor> securityInterceptorProvider;

  public NetworkModule_ProvideOkHttpClient$______apks_Prana_1_3_0_1_releaseFactory(
      NetworkModule module, Provider<OkHttpLogInterceptor> logInterceptorProvider,
      Provider<OkHttpHeaderInterceptor> headerInterceptorProvider,
      Provider<OkHttpSecurityInterceptor> securityInterceptorProvider) {
    this.module = module;
    this.logInterceptorProvider = logInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.securityInterceptorProvider = securityInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three interceptors are obtained before the module runs, in log, header, security order,
    // so a failure in any of them prevents the client from being built.
    return provideOkHttpClient$______apks_Prana_1_3_0_1_release(module, logInterceptorProvider.get(), headerInterceptorProvider.get(), securityInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClient$______apks_Prana_1_3_0_1_releaseFactory create(
      NetworkModule module, Provider<OkHttpLogInterceptor> logInterceptorProvider,
      Provider<OkHttpHeaderInterceptor> headerInterceptorProvider,
      Provider<OkHttpSecurityInterceptor> securityInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClient$______apks_Prana_1_3_0_1_releaseFactory(module, logInterceptorProvider, headerInterceptorProvider, securityInterceptorProvider);
  }

  /**
   * Static entry point the component may call with resolved interceptors; a null client from the
   * module throws NullPointerException.
   */
  public static OkHttpClient provideOkHttpClient$______apks_Prana_1_3_0_1_release(
      NetworkModule instance, OkHttpLogInterceptor logInterceptor,
      OkHttpHeaderInterceptor headerInterceptor,
      OkHttpSecurityInterceptor securityInterceptor) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient$______apks_Prana_1_3_0_1_release(logInterceptor, headerInterceptor, securityInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
