/*
 * Fills the view-model factory field of a RatePickerFragment from a stored provider. injectMembers
 * asks the provider for a value on each call and hands it to the static setter, which writes the
 * fragment's field directly.
 */
package net.brarelin.prana.view.heal.rate;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RatePickerFragment_MembersInjector implements MembersInjector<RatePickerFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public RatePickerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RatePickerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new RatePickerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RatePickerFragment instance) {
    // The provider is queried on every call, so injecting the same fragment twice may assign a
    // different factory object each time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.heal.rate.RatePickerFragment.viewModelFactory")
  public static void injectViewModelFactory(RatePickerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
