/*
 * Fills the userManager field of an already constructed MainActivity with the value from a
 * UserManager provider. The static injectUserManager can set the field alone with a ready value.
 */
package net.brarelin.prana.view;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public final Provider<UserManager> userManagerProvider;

  public MainActivity_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<UserManager> userManagerProvider) {
    return new MainActivity_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is asked on each injection, so injecting the same activity twice overwrites the
    // field.
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.MainActivity.userManager")
  public static void injectUserManager(MainActivity instance, UserManager userManager) {
    // This is a direct field write, so MainActivity must keep userManager non-private within this
    // package.
    instance.userManager = userManager;
  }
}
