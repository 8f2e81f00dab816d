/*
 * Sets the viewModelFactory and userManager fields of an existing CheckTokenFragment.
 * injectMembers resolves both providers in turn and passes the results to static setters, which
 * write the fields directly. The setters can also be used on their own with ready values.
 */
package net.brarelin.prana.view.authentication.forgetPassword;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class CheckTokenFragment_MembersInjector implements MembersInjector<CheckTokenFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public CheckTokenFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<CheckTokenFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new CheckTokenFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(CheckTokenFragment instance) {
    // The factory is injected before the user manager. Neither setter reads the other field, so
    // swapping the two lines only changes which provider is asked first.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.forgetPassword.CheckTokenFragment.viewModelFactory")
  public static void injectViewModelFactory(CheckTokenFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a plain assignment, so the fragment must keep the field visible in this package.
    // Re-injecting overwrites the previous factory.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.forgetPassword.CheckTokenFragment.userManager")
  public static void injectUserManager(CheckTokenFragment instance, UserManager userManager) {
    // The user manager is stored exactly as the provider returned it; no null check happens here.
    instance.userManager = userManager;
  }
}
