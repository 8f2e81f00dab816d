/*
 * Populates the viewModelFactory and picasso fields of a MagazinesFragment. The constructor or
 * create keeps one provider per field. injectMembers asks each provider for a value once per call
 * and assigns it through the matching static setter, and those setters can also be called directly
 * to set just one field.
 */
package net.brarelin.prana.view.magazine;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MagazinesFragment_MembersInjector implements MembersInjector<MagazinesFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<Picasso> picassoProvider;

  public MagazinesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<MagazinesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Picasso> picassoProvider) {
    return new MagazinesFragment_MembersInjector(viewModelFactoryProvider, picassoProvider);
  }

  @Override
  public void injectMembers(MagazinesFragment instance) {
    // The order is factory, then Picasso. If the first get throws, neither field is set; if the
    // second throws, only the factory is set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.magazine.MagazinesFragment.viewModelFactory")
  public static void injectViewModelFactory(MagazinesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Writes the field with no null check, so a null argument leaves picasso null.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.magazine.MagazinesFragment.picasso")
  public static void injectPicasso(MagazinesFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
