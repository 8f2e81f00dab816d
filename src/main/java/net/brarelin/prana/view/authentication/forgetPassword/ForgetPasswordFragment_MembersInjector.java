/*
 * Injects a ViewModelProvider.Factory and a UserManager into the matching fields of a
 * ForgetPasswordFragment that already exists. The two providers are kept from construction or
 * create. On each injectMembers call, each provider is resolved once and the value goes to a
 * static setter that assigns the field.
 */
package net.brarelin.prana.view.authentication.forgetPassword;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class ForgetPasswordFragment_MembersInjector implements MembersInjector<ForgetPasswordFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public ForgetPasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ForgetPasswordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new ForgetPasswordFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordFragment instance) {
    // The factory provider is resolved first, then the user manager provider, once each per
    // injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.forgetPassword.ForgetPasswordFragment.viewModelFactory")
  public static void injectViewModelFactory(ForgetPasswordFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is written straight from here, so it must not become private in
    // ForgetPasswordFragment. A later injection replaces the value.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.forgetPassword.ForgetPasswordFragment.userManager")
  public static void injectUserManager(ForgetPasswordFragment instance, UserManager userManager) {
    // The value is stored without checks; a null from the provider ends up in the field.
    instance.userManager = userManager;
  }
}
