/*
 * Creates MagazineViewModel instances from an AppExecutors provider and a ContentRepository
 * provider. get reads both providers and forwards the values to newInstance, which runs the
 * constructor, so each call yields a separate view model.
 */
package net.brarelin.prana.view.magazine;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class MagazineViewModel_Factory implements Factory<MagazineViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<ContentRepository> repositoryProvider;

  public MagazineViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MagazineViewModel get() {
    return newInstance(executorsProvider.get(), repositoryProvider.get());
  }

  public static MagazineViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider) {
    return new MagazineViewModel_Factory(executorsProvider, repositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies build a view model without going through
   * providers.
   */
  public static MagazineViewModel newInstance(AppExecutors executors,
      ContentRepository repository) {
    return new MagazineViewModel(executors, repository);
  }
}
