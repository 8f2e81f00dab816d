/*
 * Sets the three injectable fields of an existing HealersListFragment from Dagger providers.
 * create or the constructor captures the providers. injectMembers fetches a value from each one
 * and passes it to the matching static setter, which writes straight into the fragment. The
 * fragment's constructor therefore runs before any of these fields hold a value.
 */
package net.brarelin.prana.view.heal.list;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class HealersListFragment_MembersInjector implements MembersInjector<HealersListFragment> {
  /**
   * Each injectMembers call asks this provider again; whether the same factory comes back depends
   * on the provider.
   */
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  public HealersListFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Returns a new injector over the given providers, exactly as the constructor would.
   */
  public static MembersInjector<HealersListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    return new HealersListFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(HealersListFragment instance) {
    // Runs factory, user manager, then Picasso. A failure in a later provider leaves the earlier
    // fields already assigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * The setter writes only the field named in the annotation and may be called directly for that
   * field alone.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.heal.list.HealersListFragment.viewModelFactory")
  public static void injectViewModelFactory(HealersListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.heal.list.HealersListFragment.userManager")
  public static void injectUserManager(HealersListFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.heal.list.HealersListFragment.picasso")
  public static void injectPicasso(HealersListFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
