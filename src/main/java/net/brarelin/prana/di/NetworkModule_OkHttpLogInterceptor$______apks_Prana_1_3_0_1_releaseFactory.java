package net.brarelin.prana.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brarelin.prana.util.OkHttpLogInterceptor;

/**
 * Factory for the log interceptor binding; it needs no other dependency and calls the module anew
 * on every get().
 */
public final class NetworkModule_OkHttpLogInterceptor$______apks_Prana_1_3_0_1_releaseFactory implements Factory<OkHttpLogInterceptor> {
  public final NetworkModule module;

  public NetworkModule_OkHttpLogInterceptor$______apks_Prana_1_3_0_1_releaseFactory(
      NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpLogInterceptor get() {
    return okHttpLogInterceptor$______apks_Prana_1_3_0_1_release(module);
  }

  public static NetworkModule_OkHttpLogInterceptor$______apks_Prana_1_3_0_1_releaseFactory create(
      NetworkModule module) {
    return new NetworkModule_OkHttpLogInterceptor$______apks_Prana_1_3_0_1_releaseFactory(module);
  }

  public static OkHttpLogInterceptor okHttpLogInterceptor$______apks_Prana_1_3_0_1_release(
      NetworkModule instance) {
    // A null from the module throws NullPointerException here, since the binding is declared
    // non-null.
    return Preconditions.checkNotNull(instance.okHttpLogInterceptor$______apks_Prana_1_3_0_1_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
