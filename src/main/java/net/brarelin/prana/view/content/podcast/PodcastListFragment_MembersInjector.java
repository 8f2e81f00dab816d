/*
 * Fills three dependency fields of a PodcastListFragment that already exists: a view model
 * factory, a user manager and a Picasso image loader. injectMembers pulls one value from each
 * provider and writes it through a static setter that assigns the fragment's field directly, so
 * those fields cannot be private. The fragment keeps its own values in these fields until
 * injectMembers has run.
 */
package net.brarelin.prana.view.content.podcast;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class PodcastListFragment_MembersInjector implements MembersInjector<PodcastListFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  public PodcastListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<PodcastListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    return new PodcastListFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(PodcastListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * This setter is static, so a single field can be set without building the injector or supplying
   * the other providers.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.content.podcast.PodcastListFragment.viewModelFactory")
  public static void injectViewModelFactory(PodcastListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.podcast.PodcastListFragment.userManager")
  public static void injectUserManager(PodcastListFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.podcast.PodcastListFragment.picasso")
  public static void injectPicasso(PodcastListFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
