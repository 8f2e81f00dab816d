/*
 * Fills three fields of a SummeryActivity: the view-model factory, the user manager and a Picasso
 * image loader. injectMembers resolves each stored provider in turn and passes each value to its
 * own static setter, which assigns the activity's field directly. The order is factory, then user
 * manager, then Picasso. The setters take plain values, so any one field can also be set without
 * going through a provider.
 */
package net.brarelin.prana.view.heal.summery;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class SummeryActivity_MembersInjector implements MembersInjector<SummeryActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  public SummeryActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<SummeryActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    return new SummeryActivity_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(SummeryActivity instance) {
    // Fields are set one after another. If a provider throws, the fields before it keep their new
    // values and the fields after it stay unassigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.heal.summery.SummeryActivity.viewModelFactory")
  public static void injectViewModelFactory(SummeryActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Overwrites whatever user manager the activity already holds, with no null check.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.heal.summery.SummeryActivity.userManager")
  public static void injectUserManager(SummeryActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * The annotation names the exact field written, in fully qualified form.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.heal.summery.SummeryActivity.picasso")
  public static void injectPicasso(SummeryActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
