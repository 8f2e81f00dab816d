/*
 * Supplies a FragmentManager to the dependency graph. Both get() and the static
 * provideFragmentManager call the module's method and fail fast on null. Nothing is cached here,
 * so each get() asks the module again.
 */
package net.brarelin.prana.di;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  public final FragmentModule module;

  public FragmentModule_ProvideFragmentManagerFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    return provideFragmentManager(module);
  }

  public static FragmentModule_ProvideFragmentManagerFactory create(FragmentModule module) {
    return new FragmentModule_ProvideFragmentManagerFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException carrying this message instead of a null
   * handed downstream.
   */
  public static FragmentManager provideFragmentManager(FragmentModule instance) {
    return Preconditions.checkNotNull(instance.provideFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
