/*
 * Creates a UserManager through CommonModule from the preferences that get() pulls from its
 * provider. The static provideUserManager calls the module with those preferences and rejects a
 * null result.
 */
package net.brarelin.prana.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

/**
 * Factory for the UserManager over the app's preferences; each get() asks the module again, so
 * sharing comes from the component's scoping.
 */
public final class CommonModule_ProvideUserManagerFactory implements Factory<UserManager> {
  public final CommonModule module;

  /**
   * The preferences are requested only in get(), once per call, so a scoped preferences binding
   * hands every UserManager the same file.
   */
  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public CommonModule_ProvideUserManagerFactory(CommonModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserManager get() {
    return provideUserManager(module, sharedPreferencesProvider.get());
  }

  public static CommonModule_ProvideUserManagerFactory create(CommonModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CommonModule_ProvideUserManagerFactory(module, sharedPreferencesProvider);
  }

  public static UserManager provideUserManager(CommonModule instance,
      SharedPreferences sharedPreferences) {
    // checkNotNull raises NullPointerException with this message instead of returning null.
    return Preconditions.checkNotNull(instance.provideUserManager(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
