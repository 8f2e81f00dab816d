/*
 * Injects the view model factory, user manager and Picasso fields into an existing
 * ArticleListFragment for Dagger. The providers stored at construction are resolved only inside
 * injectMembers, one at a time, and each value goes through a static setter that writes the
 * matching field.
 */
package net.brarelin.prana.view.content.articles;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class ArticleListFragment_MembersInjector implements MembersInjector<ArticleListFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  /**
   * Only stores the providers, in the same order that injectMembers later reads them.
   */
  public ArticleListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ArticleListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    return new ArticleListFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(ArticleListFragment instance) {
    // The order here is view model factory, user manager, Picasso, unlike the activity injector; a
    // provider that throws stops the sequence and leaves the later fields untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Assigns the fragment's field directly, which requires the field to stay non-private and in
   * this package; the annotation names that field.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.content.articles.ArticleListFragment.viewModelFactory")
  public static void injectViewModelFactory(ArticleListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.articles.ArticleListFragment.userManager")
  public static void injectUserManager(ArticleListFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.articles.ArticleListFragment.picasso")
  public static void injectPicasso(ArticleListFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
