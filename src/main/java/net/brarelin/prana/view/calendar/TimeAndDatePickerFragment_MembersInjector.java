/*
 * Injects a view-model factory, the user manager and a Picasso loader into a
 * TimeAndDatePickerFragment. The providers are captured once at construction and queried on every
 * injectMembers call, so the same injector can serve each new fragment instance. Each static
 * setter assigns one field directly and accepts any value, which lets callers inject a chosen
 * object without a provider.
 */
package net.brarelin.prana.view.calendar;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

/**
 * The injector keeps no per-fragment state; its only fields are the three final providers.
 */
public final class TimeAndDatePickerFragment_MembersInjector implements MembersInjector<TimeAndDatePickerFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  public TimeAndDatePickerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<TimeAndDatePickerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    return new TimeAndDatePickerFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(TimeAndDatePickerFragment instance) {
    // The factory, user manager and Picasso values are fetched and written one after another. If a
    // get() throws, fields already written stay set and the later ones are left untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.calendar.TimeAndDatePickerFragment.viewModelFactory")
  public static void injectViewModelFactory(TimeAndDatePickerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.calendar.TimeAndDatePickerFragment.userManager")
  public static void injectUserManager(TimeAndDatePickerFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.calendar.TimeAndDatePickerFragment.picasso")
  public static void injectPicasso(TimeAndDatePickerFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
