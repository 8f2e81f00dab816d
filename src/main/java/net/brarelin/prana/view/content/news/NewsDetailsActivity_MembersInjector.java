/*
 * Fills the view model factory, user manager and Picasso fields of an existing NewsDetailsActivity
 * for Dagger. injectMembers resolves each stored provider in turn and hands the value to a static
 * setter that assigns the activity's field.
 */
package net.brarelin.prana.view.content.news;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class NewsDetailsActivity_MembersInjector implements MembersInjector<NewsDetailsActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  /**
   * Holds the providers unresolved until injectMembers, so construction itself never touches the
   * dependencies.
   */
  public NewsDetailsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<NewsDetailsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    return new NewsDetailsActivity_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(NewsDetailsActivity instance) {
    // Injects in the order view model factory, user manager, Picasso; a failure in one provider
    // leaves the fields after it unassigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Writes the field named in the annotation directly, so that field must remain visible to this
   * package for the assignment to compile.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.content.news.NewsDetailsActivity.viewModelFactory")
  public static void injectViewModelFactory(NewsDetailsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.news.NewsDetailsActivity.userManager")
  public static void injectUserManager(NewsDetailsActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.news.NewsDetailsActivity.picasso")
  public static void injectPicasso(NewsDetailsActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
