/*
 * Creates the ObjectBox store through CommonModule. get() pulls the Application from its provider,
 * then the static provideBoxStore calls the module with it and checks the result.
 */
package net.brarelin.prana.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

/**
 * Factory for the ObjectBox store; each get() asks the module again, so sharing comes from the
 * component's scoping.
 */
public final class CommonModule_ProvideBoxStoreFactory implements Factory<BoxStore> {
  public final CommonModule module;

  public final Provider<Application> applicationProvider;

  public CommonModule_ProvideBoxStoreFactory(CommonModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BoxStore get() {
    // The Application is fetched again on each get(), before the module runs.
    return provideBoxStore(module, applicationProvider.get());
  }

  public static CommonModule_ProvideBoxStoreFactory create(CommonModule module,
      Provider<Application> applicationProvider) {
    return new CommonModule_ProvideBoxStoreFactory(module, applicationProvider);
  }

  public static BoxStore provideBoxStore(CommonModule instance, Application application) {
    // checkNotNull throws NullPointerException with this message if the module ever returns null,
    // so callers never receive a null store.
    return Preconditions.checkNotNull(instance.provideBoxStore(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
