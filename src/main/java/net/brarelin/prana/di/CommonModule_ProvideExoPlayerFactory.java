/*
 * Creates the player through CommonModule. get() first resolves the Application, then hands it
 * with the module to the static provideExoPlayer, which needs no factory instance and can be
 * called directly.
 */
package net.brarelin.prana.di;

import android.app.Application;

import com.google.android.exoplayer2.SimpleExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the podcast player; each get() asks the module again, so sharing comes from the
 * component's scoping.
 */
public final class CommonModule_ProvideExoPlayerFactory implements Factory<SimpleExoPlayer> {
  public final CommonModule module;

  public final Provider<Application> applicationProvider;

  public CommonModule_ProvideExoPlayerFactory(CommonModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SimpleExoPlayer get() {
    // This class caches nothing, so each get() runs the module again and builds a new player.
    return provideExoPlayer(module, applicationProvider.get());
  }

  public static CommonModule_ProvideExoPlayerFactory create(CommonModule module,
      Provider<Application> applicationProvider) {
    return new CommonModule_ProvideExoPlayerFactory(module, applicationProvider);
  }

  public static SimpleExoPlayer provideExoPlayer(CommonModule instance, Application application) {
    // A null from the module is turned into a NullPointerException carrying this message rather
    // than returned.
    return Preconditions.checkNotNull(instance.provideExoPlayer(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
