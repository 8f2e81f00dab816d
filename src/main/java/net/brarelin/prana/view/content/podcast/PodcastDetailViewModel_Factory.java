/*
 * Builds PodcastDetailViewModel instances for a Dagger graph. The constructor or create() only
 * stores four providers, and each get() pulls one value from every provider and hands them to
 * newInstance, which calls the view model constructor. The two ReplaySubject providers have the
 * same type, so only their position tells them apart: the first goes to the favorite parameter and
 * the second to the bookmark parameter. No provider is checked when it is stored, so a null
 * provider fails with a NullPointerException only when get() runs.
 */
package net.brarelin.prana.view.content.podcast;

import dagger.internal.Factory;

import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

import javax.inject.Provider;

import net.brarelin.prana.model.Content;
import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.repository.Resource;
import net.brarelin.prana.util.AppExecutors;

public final class PodcastDetailViewModel_Factory implements Factory<PodcastDetailViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<ContentRepository> repositoryProvider;

  /**
   * Has the same generic type as the bookmark provider below, so swapping the two at a call site
   * still compiles but hands each stream to the wrong view model parameter.
   */
  public final Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider;

  public final Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider;

  public PodcastDetailViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
    this.favoriteContentSubjectProvider = favoriteContentSubjectProvider;
    this.bookmarkContentSubjectProvider = bookmarkContentSubjectProvider;
  }

  @Override
  public PodcastDetailViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in field order. Each call
    // builds a new view model, while whether its dependencies are shared depends on how each
    // provider is bound.
    return newInstance(executorsProvider.get(), repositoryProvider.get(), favoriteContentSubjectProvider.get(), bookmarkContentSubjectProvider.get());
  }

  public static PodcastDetailViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider) {
    return new PodcastDetailViewModel_Factory(executorsProvider, repositoryProvider, favoriteContentSubjectProvider, bookmarkContentSubjectProvider);
  }

  /**
   * Takes ready values instead of providers, so a view model can be built without going through
   * get().
   */
  public static PodcastDetailViewModel newInstance(AppExecutors executors,
      ContentRepository repository, ReplaySubject<Resource<ArrayList<Content>>> favoriteContentSubject,
      ReplaySubject<Resource<ArrayList<Content>>> bookmarkContentSubject) {
    return new PodcastDetailViewModel(executors, repository, favoriteContentSubject, bookmarkContentSubject);
  }
}
