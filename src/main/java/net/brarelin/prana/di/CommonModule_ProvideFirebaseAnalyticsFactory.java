/*
 * Gets FirebaseAnalytics through CommonModule for a given Application. create stores the module
 * and provider without resolving anything. get() resolves the Application on each call and
 * delegates to the static provideFirebaseAnalytics.
 */
package net.brarelin.prana.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for FirebaseAnalytics; each get() asks the module again, so sharing comes from the
 * component's scoping.
 */
public final class CommonModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  public final CommonModule module;

  public final Provider<Application> applicationProvider;

  public CommonModule_ProvideFirebaseAnalyticsFactory(CommonModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // No caching happens here; the module method runs on every get().
    return provideFirebaseAnalytics(module, applicationProvider.get());
  }

  public static CommonModule_ProvideFirebaseAnalyticsFactory create(CommonModule module,
      Provider<Application> applicationProvider) {
    return new CommonModule_ProvideFirebaseAnalyticsFactory(module, applicationProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(CommonModule instance,
      Application application) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // get() never returns null.
    return Preconditions.checkNotNull(instance.provideFirebaseAnalytics(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
