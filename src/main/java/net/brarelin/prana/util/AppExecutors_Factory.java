package net.brarelin.prana.util;

import dagger.internal.Factory;

/**
 * Builds AppExecutors with its default pools through the no-argument @Inject constructor.
 */
public final class AppExecutors_Factory implements Factory<AppExecutors> {
  @Override
  public AppExecutors get() {
    return newInstance();
  }

  public static AppExecutors_Factory create() {
    return new AppExecutors_Factory();
  }

  public static AppExecutors newInstance() {
    // Nothing is cached here, so every get builds a new AppExecutors unless the component scopes
    // it.
    return new AppExecutors();
  }
}
