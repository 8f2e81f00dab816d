/*
 * Produces MagazinesViewModel objects from providers of AppExecutors and ContentRepository. get
 * takes the current value from each provider and passes both to newInstance, which calls the
 * constructor. No view model is cached here, so every get returns a new one.
 */
package net.brarelin.prana.view.magazine;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class MagazinesViewModel_Factory implements Factory<MagazinesViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<ContentRepository> repositoryProvider;

  public MagazinesViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MagazinesViewModel get() {
    return newInstance(executorsProvider.get(), repositoryProvider.get());
  }

  public static MagazinesViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider) {
    return new MagazinesViewModel_Factory(executorsProvider, repositoryProvider);
  }

  /**
   * Builds the view model straight from values already in hand, bypassing the providers.
   */
  public static MagazinesViewModel newInstance(AppExecutors executors,
      ContentRepository repository) {
    return new MagazinesViewModel(executors, repository);
  }
}
