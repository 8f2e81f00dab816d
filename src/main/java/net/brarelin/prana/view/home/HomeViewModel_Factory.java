/*
 * Builds HomeViewModel objects from an AppExecutors provider and a ContentRepository provider. get
 * pulls one value from each provider and passes them to newInstance, which calls the constructor,
 * so every get call returns a new view model.
 */
package net.brarelin.prana.view.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<ContentRepository> repositoryProvider;

  public HomeViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Executors are fetched before the repository, which matches the constructor's parameter
    // order.
    return newInstance(executorsProvider.get(), repositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider) {
    return new HomeViewModel_Factory(executorsProvider, repositoryProvider);
  }

  public static HomeViewModel newInstance(AppExecutors executors,
      ContentRepository repository) {
    return new HomeViewModel(executors, repository);
  }
}
