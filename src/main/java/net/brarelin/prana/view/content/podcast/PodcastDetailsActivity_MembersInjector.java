/*
 * Fills the dependency fields of a PodcastDetailsActivity that already exists rather than
 * constructing one. injectMembers reads each of five providers once and writes the result into the
 * matching field through a static per-field setter. Those setters assign the activity's fields
 * directly, so the fields cannot be private and must keep the names the setters use. Until
 * injectMembers runs, the fields keep whatever values the activity gave them. Activity code that
 * uses the view model factory, user manager, image loader, HTTP client or player must therefore
 * run after injection.
 */
package net.brarelin.prana.view.content.podcast;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

import okhttp3.OkHttpClient;

public final class PodcastDetailsActivity_MembersInjector implements MembersInjector<PodcastDetailsActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The activity receives whatever this binding yields on each injection, either a fresh player or
   * a shared one.
   */
  public final Provider<SimpleExoPlayer> playerProvider;

  public PodcastDetailsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<SimpleExoPlayer> playerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.playerProvider = playerProvider;
  }

  public static MembersInjector<PodcastDetailsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<SimpleExoPlayer> playerProvider) {
    return new PodcastDetailsActivity_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider, okHttpClientProvider, playerProvider);
  }

  @Override
  public void injectMembers(PodcastDetailsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectPlayer(instance, playerProvider.get());
  }

  /**
   * Each static setter can be called on its own, for example to place a test double in one field
   * without touching the other four.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.content.podcast.PodcastDetailsActivity.viewModelFactory")
  public static void injectViewModelFactory(PodcastDetailsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.podcast.PodcastDetailsActivity.userManager")
  public static void injectUserManager(PodcastDetailsActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.podcast.PodcastDetailsActivity.picasso")
  public static void injectPicasso(PodcastDetailsActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.podcast.PodcastDetailsActivity.okHttpClient")
  public static void injectOkHttpClient(PodcastDetailsActivity instance,
      OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  /**
   * The player is assigned last, so it is the field most likely to be left unset when an earlier
   * provider fails.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.content.podcast.PodcastDetailsActivity.player")
  public static void injectPlayer(PodcastDetailsActivity instance, SimpleExoPlayer player) {
    instance.player = player;
  }
}
