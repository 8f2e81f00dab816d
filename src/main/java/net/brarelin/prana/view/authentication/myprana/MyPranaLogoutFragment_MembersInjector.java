/*
 * Gives a MyPranaLogoutFragment its user manager: injectMembers takes one value from the stored
 * provider and writes it straight into the fragment's userManager field through injectUserManager.
 */
package net.brarelin.prana.view.authentication.myprana;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class MyPranaLogoutFragment_MembersInjector implements MembersInjector<MyPranaLogoutFragment> {
  public final Provider<UserManager> userManagerProvider;

  public MyPranaLogoutFragment_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<MyPranaLogoutFragment> create(
      Provider<UserManager> userManagerProvider) {
    return new MyPranaLogoutFragment_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(MyPranaLogoutFragment instance) {
    // get() runs on each call, so injecting the same fragment twice overwrites the field with
    // whatever the provider returns the second time.
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.myprana.MyPranaLogoutFragment.userManager")
  public static void injectUserManager(MyPranaLogoutFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
