package net.brarelin.prana.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Application that MyApplication stores in onCreate; each get() asks the module
 * again, so sharing comes from the component's scoping.
 */
public final class CommonModule_ProvidesApplicationFactory implements Factory<Application> {
  public final CommonModule module;

  public CommonModule_ProvidesApplicationFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication(module);
  }

  public static CommonModule_ProvidesApplicationFactory create(CommonModule module) {
    return new CommonModule_ProvidesApplicationFactory(module);
  }

  public static Application providesApplication(CommonModule instance) {
    // If appContext is still null, the module's !! throws before this check runs. This check
    // therefore never sees a null returned from the module.
    return Preconditions.checkNotNull(instance.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
