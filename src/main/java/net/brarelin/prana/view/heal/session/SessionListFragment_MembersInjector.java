/*
 * Writes the view-model factory and the user manager into a SessionListFragment. injectMembers
 * fetches one value from each provider, factory first, and hands it to a static setter for that
 * field. Each setter assigns the fragment's field directly with no checks, so a null from a
 * provider is stored as null.
 */
package net.brarelin.prana.view.heal.session;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class SessionListFragment_MembersInjector implements MembersInjector<SessionListFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public SessionListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<SessionListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new SessionListFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(SessionListFragment instance) {
    // Order matters only on failure: if the factory provider throws, the user manager is not
    // assigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.heal.session.SessionListFragment.viewModelFactory")
  public static void injectViewModelFactory(SessionListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Can be called alone to replace just the user manager on an existing fragment.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.heal.session.SessionListFragment.userManager")
  public static void injectUserManager(SessionListFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
