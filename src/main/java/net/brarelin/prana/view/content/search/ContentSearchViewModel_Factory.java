/*
 * Creates ContentSearchViewModel instances from four providers: executors, the content repository,
 * an ObjectBox store and a Firebase Analytics instance. get() asks each provider once, in that
 * order, and passes the values to newInstance. create() and the constructor only store the
 * providers, so a null provider or a failing binding shows up at get(), not when the factory is
 * built.
 */
package net.brarelin.prana.view.content.search;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class ContentSearchViewModel_Factory implements Factory<ContentSearchViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<ContentRepository> repositoryProvider;

  /**
   * The ObjectBox store is handed straight to the view model, which therefore holds the store
   * directly as well as the repository.
   */
  public final Provider<BoxStore> storeProvider;

  public final Provider<FirebaseAnalytics> analyticsProvider;

  public ContentSearchViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider, Provider<BoxStore> storeProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ContentSearchViewModel get() {
    // A new view model is built on every call, and the analytics provider is asked last.
    return newInstance(executorsProvider.get(), repositoryProvider.get(), storeProvider.get(), analyticsProvider.get());
  }

  public static ContentSearchViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider, Provider<BoxStore> storeProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new ContentSearchViewModel_Factory(executorsProvider, repositoryProvider, storeProvider, analyticsProvider);
  }

  public static ContentSearchViewModel newInstance(AppExecutors executors,
      ContentRepository repository, BoxStore store, FirebaseAnalytics analytics) {
    return new ContentSearchViewModel(executors, repository, store, analytics);
  }
}
