/*
 * Writes the two dependency fields of a ContentSearchFragment that already exists, a view model
 * factory and a Picasso image loader. injectMembers reads each provider once and assigns the
 * result through static per-field setters. Those setters reach the fragment's fields directly, so
 * the fields cannot be private and must keep these names.
 */
package net.brarelin.prana.view.content.search;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ContentSearchFragment_MembersInjector implements MembersInjector<ContentSearchFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<Picasso> picassoProvider;

  public ContentSearchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ContentSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Picasso> picassoProvider) {
    return new ContentSearchFragment_MembersInjector(viewModelFactoryProvider, picassoProvider);
  }

  @Override
  public void injectMembers(ContentSearchFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.search.ContentSearchFragment.viewModelFactory")
  public static void injectViewModelFactory(ContentSearchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * This setter can be called on its own to supply only the image loader, for example a stub in a
   * test.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.content.search.ContentSearchFragment.picasso")
  public static void injectPicasso(ContentSearchFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
