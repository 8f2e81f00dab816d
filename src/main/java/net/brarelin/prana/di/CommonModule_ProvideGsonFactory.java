package net.brarelin.prana.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

/**
 * Factory for the Gson used by both Retrofit services and the repositories; each get() asks the
 * module again, so sharing comes from the component's scoping.
 */
public final class CommonModule_ProvideGsonFactory implements Factory<Gson> {
  public final CommonModule module;

  public final Provider<UserManager> userManagerProvider;

  public CommonModule_ProvideGsonFactory(CommonModule module,
      Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public Gson get() {
    // A UserManager is fetched and passed on every call even though the module's build shown does
    // not read it. The Gson returned is whatever provideGson configures.
    return provideGson(module, userManagerProvider.get());
  }

  public static CommonModule_ProvideGsonFactory create(CommonModule module,
      Provider<UserManager> userManagerProvider) {
    return new CommonModule_ProvideGsonFactory(module, userManagerProvider);
  }

  public static Gson provideGson(CommonModule instance, UserManager userManager) {
    return Preconditions.checkNotNull(instance.provideGson(userManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
