/*
 * Creates OAuthRepository objects. create stores the two providers, and each get() resolves the
 * service and then the user manager and passes both to newInstance.
 */
package net.brarelin.prana.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;
import net.brarelin.prana.network.OauthService;

/**
 * Builds an OAuthRepository; argument order follows the constructor: service, user manager.
 */
public final class OAuthRepository_Factory implements Factory<OAuthRepository> {
  public final Provider<OauthService> oauthServiceProvider;

  public final Provider<UserManager> userManagerProvider;

  public OAuthRepository_Factory(Provider<OauthService> oauthServiceProvider,
      Provider<UserManager> userManagerProvider) {
    this.oauthServiceProvider = oauthServiceProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public OAuthRepository get() {
    // Each call returns a new repository; nothing here is reused between calls.
    return newInstance(oauthServiceProvider.get(), userManagerProvider.get());
  }

  public static OAuthRepository_Factory create(Provider<OauthService> oauthServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new OAuthRepository_Factory(oauthServiceProvider, userManagerProvider);
  }

  /**
   * This is static, so a caller that already holds both dependencies can build the repository
   * without a factory or providers.
   */
  public static OAuthRepository newInstance(OauthService oauthService, UserManager userManager) {
    return new OAuthRepository(oauthService, userManager);
  }
}
