/*
 * Supplies a Context to the dependency graph by asking the FragmentModule on every get() call, and
 * a null from the module is turned into an exception rather than passed on.
 */
package net.brarelin.prana.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ContextFactory implements Factory<Context> {
  public final FragmentModule module;

  public FragmentModule_ContextFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return context(module);
  }

  public static FragmentModule_ContextFactory create(FragmentModule module) {
    return new FragmentModule_ContextFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with the message below when the module
   * returns null.
   */
  public static Context context(FragmentModule instance) {
    return Preconditions.checkNotNull(instance.context(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
