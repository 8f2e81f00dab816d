/*
 * Produces a NetworkService by handing an OkHttpClient, a Gson and an AppExecutors to the
 * NetworkModule. The three inputs are kept as Providers and are only resolved inside get(), just
 * before the module method runs. The static helper then turns a null module result into a
 * NullPointerException. The constructor and create() both only store the module and the providers.
 */
package net.brarelin.prana.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brarelin.prana.network.NetworkService;
import net.brarelin.prana.util.AppExecutors;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideNetworkService$______apks_Prana_1_3_0_2_releaseFactory implements Factory<NetworkService> {
  public final NetworkModule module;

  /**
   * Asked anew on every get(), so whether one client is shared depends on how this provider itself
   * behaves.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<AppExecutors> appExecutorsProvider;

  public NetworkModule_ProvideNetworkService$______apks_Prana_1_3_0_2_releaseFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public NetworkService get() {
    // Java evaluates arguments left to right, so the client, Gson and executors are obtained in
    // that order before the module is called, and a failure in any of them stops the call.
    return provideNetworkService$______apks_Prana_1_3_0_2_release(module, okHttpClientProvider.get(), gsonProvider.get(), appExecutorsProvider.get());
  }

  public static NetworkModule_ProvideNetworkService$______apks_Prana_1_3_0_2_releaseFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new NetworkModule_ProvideNetworkService$______apks_Prana_1_3_0_2_releaseFactory(module, okHttpClientProvider, gsonProvider, appExecutorsProvider);
  }

  public static NetworkService provideNetworkService$______apks_Prana_1_3_0_2_release(
      NetworkModule instance, OkHttpClient okHttpClient, Gson gson, AppExecutors appExecutors) {
    return Preconditions.checkNotNull(instance.provideNetworkService$______apks_Prana_1_3_0_2_release(okHttpClient, gson, appExecutors), "Cannot return null from a non-@Nullable @Provides method");
  }
}
