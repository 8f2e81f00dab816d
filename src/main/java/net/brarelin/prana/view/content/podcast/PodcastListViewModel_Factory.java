/*
 * Builds PodcastListViewModel instances from an executors provider and a content repository
 * provider. get() reads each provider once and passes the values to newInstance, which calls the
 * constructor.
 */
package net.brarelin.prana.view.content.podcast;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class PodcastListViewModel_Factory implements Factory<PodcastListViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<ContentRepository> repositoryProvider;

  public PodcastListViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PodcastListViewModel get() {
    return newInstance(executorsProvider.get(), repositoryProvider.get());
  }

  public static PodcastListViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider) {
    return new PodcastListViewModel_Factory(executorsProvider, repositoryProvider);
  }

  public static PodcastListViewModel newInstance(AppExecutors executors,
      ContentRepository repository) {
    return new PodcastListViewModel(executors, repository);
  }
}
