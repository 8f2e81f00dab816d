/*
 * Fills a SplashActivity's view-model factory and user manager fields from two Dagger providers.
 * injectMembers takes one value from each provider and passes it to the matching static setter,
 * which assigns the field directly; the setters can also be called on their own with values
 * already at hand.
 */
package net.brarelin.prana.view.splash;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public SplashActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Static alternative to the constructor; it only wraps the two providers.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new SplashActivity_MembersInjector(viewModelFactoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each call asks both providers again, so whether the activity gets a shared or fresh object
    // follows each provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * The annotation records the exact field this setter writes.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.splash.SplashActivity.viewModelFactory")
  public static void injectViewModelFactory(SplashActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain assignment with no null check, so the field must be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.splash.SplashActivity.userManager")
  public static void injectUserManager(SplashActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
