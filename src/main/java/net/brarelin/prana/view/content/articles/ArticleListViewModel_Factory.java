/*
 * Supplies ArticleListViewModel instances for Dagger. Two providers are stored at construction.
 * Every get() resolves both of them and passes the results to newInstance, which calls the
 * two-argument view-model constructor.
 */
package net.brarelin.prana.view.content.articles;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class ArticleListViewModel_Factory implements Factory<ArticleListViewModel> {
  public final Provider<AppExecutors> appExecutorsProvider;

  public final Provider<ContentRepository> contentRepositoryProvider;

  public ArticleListViewModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public ArticleListViewModel get() {
    // Constructs a new view model on each call; only the executors and repository can be shared,
    // depending on how their providers are bound.
    return newInstance(appExecutorsProvider.get(), contentRepositoryProvider.get());
  }

  public static ArticleListViewModel_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new ArticleListViewModel_Factory(appExecutorsProvider, contentRepositoryProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both dependencies.
   */
  public static ArticleListViewModel newInstance(AppExecutors appExecutors,
      ContentRepository contentRepository) {
    return new ArticleListViewModel(appExecutors, contentRepository);
  }
}
