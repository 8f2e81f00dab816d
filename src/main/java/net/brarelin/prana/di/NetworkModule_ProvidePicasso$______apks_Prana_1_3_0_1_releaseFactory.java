package net.brarelin.prana.di;

import android.app.Application;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the Picasso binding; the Application is obtained through a Provider, so it is only
 * resolved when get() is called.
 */
public final class NetworkModule_ProvidePicasso$______apks_Prana_1_3_0_1_releaseFactory implements Factory<Picasso> {
  public final NetworkModule module;

  public final Provider<Application> applicationProvider;

  public NetworkModule_ProvidePicasso$______apks_Prana_1_3_0_1_releaseFactory(NetworkModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Picasso get() {
    // Each call asks the module for a Picasso instance; any reuse of a single instance depends on
    // component scoping.
    return providePicasso$______apks_Prana_1_3_0_1_release(module, applicationProvider.get());
  }

  public static NetworkModule_ProvidePicasso$______apks_Prana_1_3_0_1_releaseFactory create(
      NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvidePicasso$______apks_Prana_1_3_0_1_releaseFactory(module, applicationProvider);
  }

  public static Picasso providePicasso$______apks_Prana_1_3_0_1_release(NetworkModule instance,
      Application application) {
    // A null Picasso from the module throws NullPointerException, since the binding is not
    // @Nullable.
    return Preconditions.checkNotNull(instance.providePicasso$______apks_Prana_1_3_0_1_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
