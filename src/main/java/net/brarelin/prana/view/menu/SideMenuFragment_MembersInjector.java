/*
 * Supplies a SideMenuFragment with its UserManager. injectMembers reads the single provider given
 * to create or the constructor and assigns the value through injectUserManager, which can also be
 * called on its own.
 */
package net.brarelin.prana.view.menu;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class SideMenuFragment_MembersInjector implements MembersInjector<SideMenuFragment> {
  public final Provider<UserManager> userManagerProvider;

  public SideMenuFragment_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<SideMenuFragment> create(
      Provider<UserManager> userManagerProvider) {
    return new SideMenuFragment_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(SideMenuFragment instance) {
    // The provider is read again on each call, so injecting twice may hand over a different
    // object, depending on the provider.
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.menu.SideMenuFragment.userManager")
  public static void injectUserManager(SideMenuFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
