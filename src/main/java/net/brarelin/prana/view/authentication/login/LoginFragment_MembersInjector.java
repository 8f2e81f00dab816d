/*
 * Fills a LoginFragment's view-model factory and user manager from two Dagger providers. The
 * constructor or create stores the providers, and later injectMembers pulls one value from each,
 * in that order. It hands each value to the matching static method, which writes the fragment
 * field directly. The static methods can also be called alone with any value, skipping the
 * providers.
 */
package net.brarelin.prana.view.authentication.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  /**
   * This provider is read again on every injectMembers call, so one injector can serve many
   * fragments. Whether those fragments share one factory depends on the binding behind this
   * provider, not on this class.
   */
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public LoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new LoginFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.login.LoginFragment.viewModelFactory")
  public static void injectViewModelFactory(LoginFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.login.LoginFragment.userManager")
  public static void injectUserManager(LoginFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
