/*
 * Sets a MyPranaFragment's user manager and Picasso image loader from two providers. The providers
 * are stored at construction, and injectMembers asks each for a value and passes it to a static
 * setter that assigns the field on the given fragment. Nothing is checked for null, so a null
 * provider fails with a NullPointerException only when injectMembers calls get().
 */
package net.brarelin.prana.view.authentication.myprana;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class MyPranaFragment_MembersInjector implements MembersInjector<MyPranaFragment> {
  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  public MyPranaFragment_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<Picasso> picassoProvider) {
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<MyPranaFragment> create(Provider<UserManager> userManagerProvider,
      Provider<Picasso> picassoProvider) {
    return new MyPranaFragment_MembersInjector(userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(MyPranaFragment instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.myprana.MyPranaFragment.userManager")
  public static void injectUserManager(MyPranaFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.myprana.MyPranaFragment.picasso")
  public static void injectPicasso(MyPranaFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
