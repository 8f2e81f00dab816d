/*
 * Builds SplashViewModel objects: get() takes a UserRepository and an AppExecutors from the stored
 * providers and passes them to newInstance, which calls the constructor.
 */
package net.brarelin.prana.view.splash;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<AppExecutors> appExecutorsProvider;

  public SplashViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static SplashViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new SplashViewModel_Factory(userRepositoryProvider, appExecutorsProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build a view model without providers.
   */
  public static SplashViewModel newInstance(UserRepository userRepository,
      AppExecutors appExecutors) {
    return new SplashViewModel(userRepository, appExecutors);
  }

  @Override
  public SplashViewModel get() {
    // Every call builds a new view model, asking the repository provider before the executors
    // provider.
    return newInstance(userRepositoryProvider.get(), appExecutorsProvider.get());
  }
}
