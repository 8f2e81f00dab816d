/*
 * Produces NewsListViewModel instances for Dagger. The constructor keeps the executors and
 * repository providers, and each get() resolves both and passes them to newInstance, which calls
 * the view model's two-argument constructor.
 */
package net.brarelin.prana.view.content.news;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class NewsListViewModel_Factory implements Factory<NewsListViewModel> {
  public final Provider<AppExecutors> appExecutorsProvider;

  public final Provider<ContentRepository> contentRepositoryProvider;

  public NewsListViewModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public NewsListViewModel get() {
    // Builds a new view model on each call; sharing of the executors or repository depends on how
    // their providers are bound.
    return newInstance(appExecutorsProvider.get(), contentRepositoryProvider.get());
  }

  public static NewsListViewModel_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new NewsListViewModel_Factory(appExecutorsProvider, contentRepositoryProvider);
  }

  /**
   * Constructs the view model directly for callers that already have both dependencies.
   */
  public static NewsListViewModel newInstance(AppExecutors appExecutors,
      ContentRepository contentRepository) {
    return new NewsListViewModel(appExecutors, contentRepository);
  }
}
