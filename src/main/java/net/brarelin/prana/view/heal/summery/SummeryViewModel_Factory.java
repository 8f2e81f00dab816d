/*
 * Builds SummeryViewModel instances from an executors provider and a user repository provider. get
 * resolves both in that order and passes them to newInstance, which calls the constructor
 * directly. create and the constructor only store the providers.
 */
package net.brarelin.prana.view.heal.summery;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class SummeryViewModel_Factory implements Factory<SummeryViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<UserRepository> repositoryProvider;

  public SummeryViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<UserRepository> repositoryProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SummeryViewModel get() {
    // A new view model is constructed on every call, with both providers queried again.
    return newInstance(executorsProvider.get(), repositoryProvider.get());
  }

  public static SummeryViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<UserRepository> repositoryProvider) {
    return new SummeryViewModel_Factory(executorsProvider, repositoryProvider);
  }

  public static SummeryViewModel newInstance(AppExecutors executors,
      UserRepository repository) {
    return new SummeryViewModel(executors, repository);
  }
}
