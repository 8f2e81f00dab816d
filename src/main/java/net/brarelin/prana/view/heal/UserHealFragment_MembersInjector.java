/*
 * Sets the view model factory, user manager and Picasso image loader fields on a UserHealFragment
 * that already exists. injectMembers reads each provider once, in field order, and passes the
 * value to a static setter that assigns the field directly, so those fields must be visible within
 * this package rather than private. The fragment cannot rely on these fields before injectMembers
 * has run, since only the injector writes them here.
 */
package net.brarelin.prana.view.heal;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class UserHealFragment_MembersInjector implements MembersInjector<UserHealFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  public UserHealFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<UserHealFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    return new UserHealFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(UserHealFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.heal.UserHealFragment.viewModelFactory")
  public static void injectViewModelFactory(UserHealFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * This static setter can be used on its own to replace only the user manager, for example with a
   * stub.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.heal.UserHealFragment.userManager")
  public static void injectUserManager(UserHealFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.heal.UserHealFragment.picasso")
  public static void injectPicasso(UserHealFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
