/*
 * Populates the view model factory, user manager and Picasso fields of an existing
 * NewsListFragment for Dagger. The stored providers are read only when injectMembers runs, and
 * each value is written by its own static setter.
 */
package net.brarelin.prana.view.content.news;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class NewsListFragment_MembersInjector implements MembersInjector<NewsListFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  /**
   * Stores the providers without resolving them; each later injection fetches fresh values from
   * them.
   */
  public NewsListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<NewsListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    return new NewsListFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(NewsListFragment instance) {
    // Injects the view model factory first, then the user manager, then Picasso; if any provider
    // throws, the remaining fields are not set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Assigns the field named in the annotation straight onto the fragment, which only compiles
   * while that field is accessible from this package.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.content.news.NewsListFragment.viewModelFactory")
  public static void injectViewModelFactory(NewsListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.news.NewsListFragment.userManager")
  public static void injectUserManager(NewsListFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.news.NewsListFragment.picasso")
  public static void injectPicasso(NewsListFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
