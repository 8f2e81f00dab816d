/*
 * Assigns the viewModelFactory and userManager fields of an existing SetPasswordFragment from two
 * stored providers. injectMembers resolves them in order and passes each value to a static setter.
 * Those setters write the fields directly and can also be called alone when the values are already
 * at hand.
 */
package net.brarelin.prana.view.authentication.forgetPassword;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class SetPasswordFragment_MembersInjector implements MembersInjector<SetPasswordFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public SetPasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<SetPasswordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new SetPasswordFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(SetPasswordFragment instance) {
    // Each call asks both providers again. Injecting one fragment twice therefore replaces both
    // fields with whatever the providers return the second time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.forgetPassword.SetPasswordFragment.viewModelFactory")
  public static void injectViewModelFactory(SetPasswordFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment needs the field to stay accessible from this package; no validation is
    // done on the factory passed in.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.forgetPassword.SetPasswordFragment.userManager")
  public static void injectUserManager(SetPasswordFragment instance, UserManager userManager) {
    // The user manager is stored as given, with no null check; whether it is shared depends on the
    // provider's binding.
    instance.userManager = userManager;
  }
}
