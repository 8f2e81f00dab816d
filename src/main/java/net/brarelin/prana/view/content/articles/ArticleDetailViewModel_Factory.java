/*
 * Builds an ArticleDetailViewModel for Dagger from four dependencies. The constructor keeps one
 * Provider per view-model constructor argument. Each get() call pulls one value from every
 * provider and hands the four values to newInstance, which calls the view model's constructor.
 * Because the providers are asked again on every call, whether two view models share executors,
 * repository or subjects depends only on how those providers were bound.
 */
package net.brarelin.prana.view.content.articles;

import dagger.internal.Factory;

import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

import javax.inject.Provider;

import net.brarelin.prana.model.Content;
import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.repository.Resource;
import net.brarelin.prana.util.AppExecutors;

/**
 * Implements Dagger's Factory, so this object can stand wherever the graph expects a
 * Provider<ArticleDetailViewModel>.
 */
public final class ArticleDetailViewModel_Factory implements Factory<ArticleDetailViewModel> {
  public final Provider<AppExecutors> appExecutorsProvider;

  public final Provider<ContentRepository> contentRepositoryProvider;

  public final Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider;

  /**
   * Has the same type as favoriteContentSubjectProvider, so only the argument position tells the two subjects
   * apart; swapping them compiles without error.
   */
  public final Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get(); a null provider
   * is not rejected here and only fails with a NullPointerException once get() dereferences it.
   */
  public ArticleDetailViewModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.favoriteContentSubjectProvider = favoriteContentSubjectProvider;
    this.bookmarkContentSubjectProvider = bookmarkContentSubjectProvider;
  }

  @Override
  public ArticleDetailViewModel get() {
    // Builds a new view model on every call, asking the providers left to right; if one throws,
    // the later ones are never asked and no view model is returned.
    return newInstance(appExecutorsProvider.get(), contentRepositoryProvider.get(), favoriteContentSubjectProvider.get(), bookmarkContentSubjectProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the parameters in the same order.
   */
  public static ArticleDetailViewModel_Factory create(
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider) {
    return new ArticleDetailViewModel_Factory(appExecutorsProvider, contentRepositoryProvider, favoriteContentSubjectProvider, bookmarkContentSubjectProvider);
  }

  /**
   * Lets a caller that already holds the four values build the view model directly, with no
   * providers involved.
   */
  public static ArticleDetailViewModel newInstance(AppExecutors appExecutors,
      ContentRepository contentRepository, ReplaySubject<Resource<ArrayList<Content>>> favoriteContentSubject,
      ReplaySubject<Resource<ArrayList<Content>>> bookmarkContentSubject) {
    // The order is appExecutors, contentRepository, favoriteContentSubject, bookmarkContentSubject; the two subjects are passed
    // positionally and must not be swapped.
    return new ArticleDetailViewModel(appExecutors, contentRepository, favoriteContentSubject, bookmarkContentSubject);
  }
}
