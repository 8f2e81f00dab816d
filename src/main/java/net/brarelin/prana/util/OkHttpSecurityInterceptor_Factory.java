/*
 * Supplies OkHttpSecurityInterceptor instances. create stores one provider per constructor
 * argument. Each get call asks all three providers again and builds the interceptor through
 * newInstance, which other code can also call with ready values.
 */
package net.brarelin.prana.util;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;
import net.brarelin.prana.repository.OAuthRepository;

/**
 * Builds an OkHttpSecurityInterceptor; argument order follows the constructor: repository, user
 * manager, Gson.
 */
public final class OkHttpSecurityInterceptor_Factory implements Factory<OkHttpSecurityInterceptor> {
  public final Provider<OAuthRepository> authRepositoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Gson> gsonProvider;

  public OkHttpSecurityInterceptor_Factory(Provider<OAuthRepository> authRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Gson> gsonProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Nothing is cached here, so two get calls yield two separate interceptors.
   */
  @Override
  public OkHttpSecurityInterceptor get() {
    return newInstance(authRepositoryProvider.get(), userManagerProvider.get(), gsonProvider.get());
  }

  public static OkHttpSecurityInterceptor_Factory create(
      Provider<OAuthRepository> authRepositoryProvider, Provider<UserManager> userManagerProvider,
      Provider<Gson> gsonProvider) {
    return new OkHttpSecurityInterceptor_Factory(authRepositoryProvider, userManagerProvider, gsonProvider);
  }

  /**
   * Takes plain values, so an interceptor can be built with no providers at all.
   */
  public static OkHttpSecurityInterceptor newInstance(OAuthRepository authRepository,
      UserManager userManager, Gson gson) {
    return new OkHttpSecurityInterceptor(authRepository, userManager, gson);
  }
}
