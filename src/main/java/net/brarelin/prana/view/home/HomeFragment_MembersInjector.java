/*
 * Fills the four injected fields of a HomeFragment: a ViewModelProvider.Factory, a UserManager, a
 * Gson and a Picasso. The constructor or create stores one Provider per field. injectMembers then
 * calls get on each provider and hands the value to the matching static setter, which assigns the
 * fragment's field directly. Each static setter can also be called alone to set a single field
 * without any provider.
 */
package net.brarelin.prana.view.home;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Each provider is read again on every injectMembers call. Whether get returns a shared object
   * or a new one depends on the provider passed in.
   */
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Picasso> picassoProvider;

  public HomeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Gson> gsonProvider,
      Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.gsonProvider = gsonProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Gson> gsonProvider,
      Provider<Picasso> picassoProvider) {
    return new HomeFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, gsonProvider, picassoProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Fields are set in the order factory, user manager, Gson, Picasso. If a provider's get
    // throws, the fields before it stay set and the later ones are left untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectGson(instance, gsonProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * The annotation names the target field. The setter writes it with no null check, so a null
   * argument leaves the field null.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.home.HomeFragment.viewModelFactory")
  public static void injectViewModelFactory(HomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.home.HomeFragment.userManager")
  public static void injectUserManager(HomeFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.home.HomeFragment.gson")
  public static void injectGson(HomeFragment instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.home.HomeFragment.picasso")
  public static void injectPicasso(HomeFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
