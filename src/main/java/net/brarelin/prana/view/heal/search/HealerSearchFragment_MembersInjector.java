/*
 * Assigns the view-model factory and a Picasso image loader to a HealerSearchFragment.
 * injectMembers pulls one value from each stored provider and passes it to a matching static
 * setter, which writes the fragment's field directly. The setters need no provider, so the same
 * assignment can be made with values obtained elsewhere.
 */
package net.brarelin.prana.view.heal.search;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HealerSearchFragment_MembersInjector implements MembersInjector<HealerSearchFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<Picasso> picassoProvider;

  public HealerSearchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<HealerSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Picasso> picassoProvider) {
    return new HealerSearchFragment_MembersInjector(viewModelFactoryProvider, picassoProvider);
  }

  @Override
  public void injectMembers(HealerSearchFragment instance) {
    // Both providers are resolved anew on each call. Whether the same Picasso object comes back
    // depends on the provider passed to the constructor.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.heal.search.HealerSearchFragment.viewModelFactory")
  public static void injectViewModelFactory(HealerSearchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The annotation records the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.heal.search.HealerSearchFragment.picasso")
  public static void injectPicasso(HealerSearchFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
