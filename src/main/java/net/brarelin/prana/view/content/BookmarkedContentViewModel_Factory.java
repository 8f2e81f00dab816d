/*
 * Builds BookmarkedContentViewModel instances for Dagger from four providers: a content
 * repository, app executors and two replay subjects of content-list resources. get() resolves all
 * four and passes them to newInstance, which calls the view model's constructor, so each get()
 * yields a new view model. create wraps the providers without resolving anything, and newInstance
 * lets callers construct the view model with explicit values.
 */
package net.brarelin.prana.view.content;

import dagger.internal.Factory;

import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

import javax.inject.Provider;

import net.brarelin.prana.model.Content;
import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.repository.Resource;
import net.brarelin.prana.util.AppExecutors;

public final class BookmarkedContentViewModel_Factory implements Factory<BookmarkedContentViewModel> {
  public final Provider<ContentRepository> contentRepositoryProvider;

  public final Provider<AppExecutors> appExecutorsProvider;

  /**
   * This provider has the same type as bookmarkContentSubjectProvider, so only argument position
   * tells them apart. Swapping the two anywhere below still compiles but hands each subject to the
   * wrong constructor parameter.
   */
  public final Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider;

  public final Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider;

  public BookmarkedContentViewModel_Factory(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.favoriteContentSubjectProvider = favoriteContentSubjectProvider;
    this.bookmarkContentSubjectProvider = bookmarkContentSubjectProvider;
  }

  @Override
  public BookmarkedContentViewModel get() {
    // Java evaluates these arguments left to right, so the repository is resolved first and the
    // bookmark subject last.
    return newInstance(contentRepositoryProvider.get(), appExecutorsProvider.get(), favoriteContentSubjectProvider.get(), bookmarkContentSubjectProvider.get());
  }

  public static BookmarkedContentViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider) {
    return new BookmarkedContentViewModel_Factory(contentRepositoryProvider, appExecutorsProvider, favoriteContentSubjectProvider, bookmarkContentSubjectProvider);
  }

  public static BookmarkedContentViewModel newInstance(ContentRepository contentRepository,
      AppExecutors appExecutors, ReplaySubject<Resource<ArrayList<Content>>> favoriteContentSubject,
      ReplaySubject<Resource<ArrayList<Content>>> bookmarkContentSubject) {
    // Passes the values straight through with no null checks, in the same order as newInstance's
    // parameter list.
    return new BookmarkedContentViewModel(contentRepository, appExecutors, favoriteContentSubject, bookmarkContentSubject);
  }
}
