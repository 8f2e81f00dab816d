/*
 * Supplies a SignUpFragment with its view-model factory and user manager. Each injector holds the
 * two providers it was built with. injectMembers resolves the factory first, then the user
 * manager, and writes each into the fragment through a static method that does a plain field
 * assignment.
 */
package net.brarelin.prana.view.authentication.signup;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public SignUpFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Returns a new injector typed as MembersInjector, so callers depend only on that interface.
   * Each call builds a separate instance.
   */
  public static MembersInjector<SignUpFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new SignUpFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.signup.SignUpFragment.viewModelFactory")
  public static void injectViewModelFactory(SignUpFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The value is not checked, so passing null leaves the fragment with a null factory.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.signup.SignUpFragment.userManager")
  public static void injectUserManager(SignUpFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
