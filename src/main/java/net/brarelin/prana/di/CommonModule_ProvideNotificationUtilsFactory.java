/*
 * Builds NotificationUtils through CommonModule. get() asks the Application provider, then the
 * static provideNotificationUtils passes it to the module and refuses a null result.
 */
package net.brarelin.prana.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brarelin.prana.util.NotificationUtils;

/**
 * Factory for the chat notifications helper; each get() asks the module again, so sharing comes
 * from the component's scoping.
 */
public final class CommonModule_ProvideNotificationUtilsFactory implements Factory<NotificationUtils> {
  public final CommonModule module;

  /**
   * This provider is resolved on each get(), not at construction, so the Application only needs to
   * be available by the first request.
   */
  public final Provider<Application> applicationProvider;

  public CommonModule_ProvideNotificationUtilsFactory(CommonModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationUtils get() {
    // Every call builds a fresh helper, since this class keeps no instance.
    return provideNotificationUtils(module, applicationProvider.get());
  }

  public static CommonModule_ProvideNotificationUtilsFactory create(CommonModule module,
      Provider<Application> applicationProvider) {
    return new CommonModule_ProvideNotificationUtilsFactory(module, applicationProvider);
  }

  public static NotificationUtils provideNotificationUtils(CommonModule instance,
      Application application) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideNotificationUtils(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
