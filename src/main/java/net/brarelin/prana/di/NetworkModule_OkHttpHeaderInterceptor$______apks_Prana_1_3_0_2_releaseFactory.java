/*
 * Builds an OkHttpHeaderInterceptor for the graph from the NetworkModule and a UserManager. On
 * each get() the UserManager provider is resolved first, and its result goes to the module method
 * through the static helper, which rejects a null result. The static helper can also be called
 * directly with a UserManager already in hand.
 */
package net.brarelin.prana.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;
import net.brarelin.prana.util.OkHttpHeaderInterceptor;

public final class NetworkModule_OkHttpHeaderInterceptor$______apks_Prana_1_3_0_2_releaseFactory implements Factory<OkHttpHeaderInterceptor> {
  public final NetworkModule module;

  /**
   * Kept as a Provider and only asked for a UserManager when get() runs, never at construction.
   */
  public final Provider<UserManager> userManagerProvider;

  public NetworkModule_OkHttpHeaderInterceptor$______apks_Prana_1_3_0_2_releaseFactory(
      NetworkModule module, Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public OkHttpHeaderInterceptor get() {
    return okHttpHeaderInterceptor$______apks_Prana_1_3_0_2_release(module, userManagerProvider.get());
  }

  public static NetworkModule_OkHttpHeaderInterceptor$______apks_Prana_1_3_0_2_releaseFactory create(
      NetworkModule module, Provider<UserManager> userManagerProvider) {
    return new NetworkModule_OkHttpHeaderInterceptor$______apks_Prana_1_3_0_2_releaseFactory(module, userManagerProvider);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static OkHttpHeaderInterceptor okHttpHeaderInterceptor$______apks_Prana_1_3_0_2_release(
      NetworkModule instance, UserManager userManager) {
    return Preconditions.checkNotNull(instance.okHttpHeaderInterceptor$______apks_Prana_1_3_0_2_release(userManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
