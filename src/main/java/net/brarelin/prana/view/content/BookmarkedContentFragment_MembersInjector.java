/*
 * Gives a BookmarkedContentFragment a view-model factory, the user manager and a Picasso loader,
 * each obtained from a provider and assigned to the fragment's fields. create and the constructor
 * only store the providers; no value is fetched until injectMembers runs and calls the three
 * static setters in order. Because the fields are assigned directly from this class, they cannot
 * be private in the fragment.
 */
package net.brarelin.prana.view.content;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class BookmarkedContentFragment_MembersInjector implements MembersInjector<BookmarkedContentFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  public BookmarkedContentFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<BookmarkedContentFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    return new BookmarkedContentFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(BookmarkedContentFragment instance) {
    // Values are requested here, at injection time, not when the injector is built, so building
    // the injector never triggers a provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.BookmarkedContentFragment.viewModelFactory")
  public static void injectViewModelFactory(BookmarkedContentFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.BookmarkedContentFragment.userManager")
  public static void injectUserManager(BookmarkedContentFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.BookmarkedContentFragment.picasso")
  public static void injectPicasso(BookmarkedContentFragment instance, Picasso picasso) {
    // This overwrites any Picasso reference the fragment already held. Because the method is
    // static, a caller can also set the field without an injector instance.
    instance.picasso = picasso;
  }
}
