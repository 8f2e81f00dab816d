/*
 * Obtains the app's preferences through CommonModule. get() resolves the Application, and the
 * static provideSharedPreferences passes it to the module and checks the result for null.
 */
package net.brarelin.prana.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the app's preferences file; each get() asks the module again, so sharing comes from
 * the component's scoping.
 */
public final class CommonModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  public final CommonModule module;

  /**
   * This provider is read lazily in get(), so the Application need not exist when the factory is
   * created.
   */
  public final Provider<Application> applicationProvider;

  public CommonModule_ProvideSharedPreferencesFactory(CommonModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The module calls getSharedPreferences again on each get(); nothing is cached in this class.
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static CommonModule_ProvideSharedPreferencesFactory create(CommonModule module,
      Provider<Application> applicationProvider) {
    return new CommonModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(CommonModule instance,
      Application application) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
