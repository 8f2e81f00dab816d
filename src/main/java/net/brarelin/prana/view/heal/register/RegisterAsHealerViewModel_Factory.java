/*
 * Creates RegisterAsHealerViewModel objects from three providers: executors, the Android
 * Application and the user repository. get resolves all three in that order and passes them to
 * newInstance, which calls the constructor with the same argument order. The constructor and
 * create only store the providers, so resolution happens only when get is called.
 */
package net.brarelin.prana.view.heal.register;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class RegisterAsHealerViewModel_Factory implements Factory<RegisterAsHealerViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<UserRepository> repositoryProvider;

  public RegisterAsHealerViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<Application> applicationProvider, Provider<UserRepository> repositoryProvider) {
    this.executorsProvider = executorsProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterAsHealerViewModel get() {
    // Arguments are resolved left to right, so a failure in the application provider means the
    // repository provider is never queried.
    return newInstance(executorsProvider.get(), applicationProvider.get(), repositoryProvider.get());
  }

  public static RegisterAsHealerViewModel_Factory create(
      Provider<AppExecutors> executorsProvider, Provider<Application> applicationProvider,
      Provider<UserRepository> repositoryProvider) {
    return new RegisterAsHealerViewModel_Factory(executorsProvider, applicationProvider, repositoryProvider);
  }

  public static RegisterAsHealerViewModel newInstance(AppExecutors executors,
      Application application, UserRepository repository) {
    return new RegisterAsHealerViewModel(executors, application, repository);
  }
}
