/*
 * Builds RatePickerViewModel instances from two providers. get pulls an executor bundle and a user
 * repository and passes them to newInstance, which calls the constructor in that order. create and
 * the public constructor only store the providers, so nothing is resolved until get runs.
 */
package net.brarelin.prana.view.heal.rate;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class RatePickerViewModel_Factory implements Factory<RatePickerViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<UserRepository> repositoryProvider;

  public RatePickerViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<UserRepository> repositoryProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RatePickerViewModel get() {
    // Each call builds a new view model, and both providers are queried again every time.
    return newInstance(executorsProvider.get(), repositoryProvider.get());
  }

  public static RatePickerViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<UserRepository> repositoryProvider) {
    return new RatePickerViewModel_Factory(executorsProvider, repositoryProvider);
  }

  public static RatePickerViewModel newInstance(AppExecutors executors,
      UserRepository repository) {
    return new RatePickerViewModel(executors, repository);
  }
}
