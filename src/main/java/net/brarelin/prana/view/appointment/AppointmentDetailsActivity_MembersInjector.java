/*
 * Sets three fields on an existing AppointmentDetailsActivity: a ViewModelProvider.Factory, a
 * UserManager and a Picasso instance. The constructor or create keeps one provider per field.
 * injectMembers resolves each provider and hands the value to a static setter that writes the
 * field directly. The setters can also be called alone with ready values, without going through
 * the providers.
 */
package net.brarelin.prana.view.appointment;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class AppointmentDetailsActivity_MembersInjector implements MembersInjector<AppointmentDetailsActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  public AppointmentDetailsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<AppointmentDetailsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    return new AppointmentDetailsActivity_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(AppointmentDetailsActivity instance) {
    // Fields are filled in the order factory, user manager, Picasso. No setter reads another
    // field, so the order only decides which provider is asked first.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.appointment.AppointmentDetailsActivity.viewModelFactory")
  public static void injectViewModelFactory(AppointmentDetailsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly, so it must stay accessible from this package. A second
    // injection replaces the earlier value.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.appointment.AppointmentDetailsActivity.userManager")
  public static void injectUserManager(AppointmentDetailsActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.appointment.AppointmentDetailsActivity.picasso")
  public static void injectPicasso(AppointmentDetailsActivity instance, Picasso picasso) {
    // The Picasso instance comes from whatever its provider returns; this setter does no checks,
    // so a null from the provider is stored as is.
    instance.picasso = picasso;
  }
}
