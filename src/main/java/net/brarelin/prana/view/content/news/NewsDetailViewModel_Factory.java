/*
 * Creates NewsDetailViewModel instances for Dagger. get() resolves the stored executors and
 * repository providers on each call and forwards both values to newInstance, which invokes the
 * view model's constructor.
 */
package net.brarelin.prana.view.content.news;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class NewsDetailViewModel_Factory implements Factory<NewsDetailViewModel> {
  public final Provider<AppExecutors> appExecutorsProvider;

  public final Provider<ContentRepository> contentRepositoryProvider;

  public NewsDetailViewModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public NewsDetailViewModel get() {
    // Returns a new view model per call, with the executors resolved before the repository; if
    // either provider throws, nothing is built.
    return newInstance(appExecutorsProvider.get(), contentRepositoryProvider.get());
  }

  public static NewsDetailViewModel_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new NewsDetailViewModel_Factory(appExecutorsProvider, contentRepositoryProvider);
  }

  /**
   * Direct construction path for callers that hold both values without providers.
   */
  public static NewsDetailViewModel newInstance(AppExecutors appExecutors,
      ContentRepository contentRepository) {
    return new NewsDetailViewModel(appExecutors, contentRepository);
  }
}
