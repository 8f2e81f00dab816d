/*
 * Sets the view model factory and Picasso fields of a MagazineFragment. The two providers passed
 * to create or the constructor are held until injectMembers runs. That method reads each provider
 * once and assigns the result through a static setter, and the setters can also be called on their
 * own.
 */
package net.brarelin.prana.view.magazine;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MagazineFragment_MembersInjector implements MembersInjector<MagazineFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<Picasso> picassoProvider;

  public MagazineFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<MagazineFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Picasso> picassoProvider) {
    return new MagazineFragment_MembersInjector(viewModelFactoryProvider, picassoProvider);
  }

  @Override
  public void injectMembers(MagazineFragment instance) {
    // The factory is set before Picasso. If get fails on the factory provider, both fields stay
    // unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Assigns the field as given, with no null check.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.magazine.MagazineFragment.viewModelFactory")
  public static void injectViewModelFactory(MagazineFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.magazine.MagazineFragment.picasso")
  public static void injectPicasso(MagazineFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
