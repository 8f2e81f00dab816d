/*
 * Supplies AuthorizationViewModel instances from five providers: executors, the Application, and
 * the user, content and OAuth repositories. The factory keeps the providers unresolved until get
 * is called. get then fetches one value from each and passes them by position to newInstance,
 * which invokes the view model constructor. create is the static entry point that builds the
 * factory from the same five providers in the same order.
 */
package net.brarelin.prana.view.authentication;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.repository.OAuthRepository;
import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class AuthorizationViewModel_Factory implements Factory<AuthorizationViewModel> {
  public final Provider<AppExecutors> appExecutorsProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<ContentRepository> contentRepositoryProvider;

  public final Provider<OAuthRepository> oAuthRepositoryProvider;

  public AuthorizationViewModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<Application> applicationProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<OAuthRepository> oAuthRepositoryProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.applicationProvider = applicationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.oAuthRepositoryProvider = oAuthRepositoryProvider;
  }

  @Override
  public AuthorizationViewModel get() {
    // Each get returns a new view model and asks all five providers again. Because the five
    // parameter types differ, an argument placed in the wrong position fails to compile rather
    // than being passed silently.
    return newInstance(appExecutorsProvider.get(), applicationProvider.get(), userRepositoryProvider.get(), contentRepositoryProvider.get(), oAuthRepositoryProvider.get());
  }

  public static AuthorizationViewModel_Factory create(
      Provider<AppExecutors> appExecutorsProvider, Provider<Application> applicationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<OAuthRepository> oAuthRepositoryProvider) {
    return new AuthorizationViewModel_Factory(appExecutorsProvider, applicationProvider, userRepositoryProvider, contentRepositoryProvider, oAuthRepositoryProvider);
  }

  public static AuthorizationViewModel newInstance(AppExecutors appExecutors,
      Application application, UserRepository userRepository,
      ContentRepository contentRepository, OAuthRepository oAuthRepository) {
    // The constructor receives the arguments in exactly this order: executors, application, user,
    // content, then OAuth repository.
    return new AuthorizationViewModel(appExecutors, application, userRepository, contentRepository, oAuthRepository);
  }
}
