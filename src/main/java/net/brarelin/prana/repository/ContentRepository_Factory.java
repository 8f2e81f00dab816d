/*
 * Creates ContentRepository objects. create only stores the seven providers. get() resolves each
 * of them in constructor order and passes the results to newInstance, which calls the constructor
 * directly. Nothing is cached, so each get() returns a new repository, while its dependencies are
 * shared only as far as their own bindings are scoped.
 */
package net.brarelin.prana.repository;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;
import net.brarelin.prana.model.Content;
import net.brarelin.prana.network.NetworkService;
import net.brarelin.prana.util.AppExecutors;

/**
 * Builds a ContentRepository; the two subjects share one type, so only their position tells
 * favorite from bookmark.
 */
public final class ContentRepository_Factory implements Factory<ContentRepository> {
  public final Provider<Application> applicationProvider;

  public final Provider<NetworkService> networkServiceProvider;

  public final Provider<AppExecutors> appExecutorsProvider;

  public final Provider<UserManager> userManagerProvider;

  /**
   * The Gson passed on is whatever this provider yields. When it is bound to CommonModule's
   * provideGson, it carries the custom Instant, HomePageContent and FavoriteContent handling.
   */
  public final Provider<Gson> gsonProvider;

  /**
   * This must be wired to the favorite subject. It has the same type as the bookmark provider, so
   * swapping the two in create would still compile and exchange the streams.
   */
  public final Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider;

  public final Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider;

  public ContentRepository_Factory(Provider<Application> applicationProvider,
      Provider<NetworkService> networkServiceProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<UserManager> userManagerProvider, Provider<Gson> gsonProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider) {
    this.applicationProvider = applicationProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.userManagerProvider = userManagerProvider;
    this.gsonProvider = gsonProvider;
    this.favoriteContentSubjectProvider = favoriteContentSubjectProvider;
    this.bookmarkContentSubjectProvider = bookmarkContentSubjectProvider;
  }

  @Override
  public ContentRepository get() {
    // Java evaluates these arguments left to right, so the Application is resolved first and the
    // bookmark subject last. If any provider throws, the later ones are not asked and no
    // repository is built.
    return newInstance(applicationProvider.get(), networkServiceProvider.get(), appExecutorsProvider.get(), userManagerProvider.get(), gsonProvider.get(), favoriteContentSubjectProvider.get(), bookmarkContentSubjectProvider.get());
  }

  public static ContentRepository_Factory create(Provider<Application> applicationProvider,
      Provider<NetworkService> networkServiceProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<UserManager> userManagerProvider, Provider<Gson> gsonProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubjectProvider,
      Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubjectProvider) {
    return new ContentRepository_Factory(applicationProvider, networkServiceProvider, appExecutorsProvider, userManagerProvider, gsonProvider, favoriteContentSubjectProvider, bookmarkContentSubjectProvider);
  }

  public static ContentRepository newInstance(Application application,
      NetworkService networkService, AppExecutors appExecutors, UserManager userManager, Gson gson,
      ReplaySubject<Resource<ArrayList<Content>>> favoriteContentSubject,
      ReplaySubject<Resource<ArrayList<Content>>> bookmarkContentSubject) {
    // The two ReplaySubject parameters are told apart only by position: the sixth is favorites,
    // the seventh bookmarks.
    return new ContentRepository(application, networkService, appExecutors, userManager, gson, favoriteContentSubject, bookmarkContentSubject);
  }
}
