/*
 * Sets two fields on a RegisterAsHealerFragment, the view-model factory and the user manager, from
 * the providers held here. injectMembers resolves each provider and delegates to one static setter
 * per field. The setters write straight into the fragment's fields, so those fields must be
 * reachable from this package. Callers can also use a setter alone to assign a single field
 * without a provider.
 */
package net.brarelin.prana.view.heal.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class RegisterAsHealerFragment_MembersInjector implements MembersInjector<RegisterAsHealerFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public RegisterAsHealerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<RegisterAsHealerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new RegisterAsHealerFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(RegisterAsHealerFragment instance) {
    // The factory is assigned before the user manager. If the factory provider throws, the user
    // manager field stays untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.heal.register.RegisterAsHealerFragment.viewModelFactory")
  public static void injectViewModelFactory(RegisterAsHealerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the value as given, with no check, so a null argument is stored as null.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.heal.register.RegisterAsHealerFragment.userManager")
  public static void injectUserManager(RegisterAsHealerFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
