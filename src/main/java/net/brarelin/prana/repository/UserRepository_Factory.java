/*
 * Creates UserRepository objects from six providers. create only stores them. Each get() resolves
 * all six in constructor order, left to right, and newInstance passes the results straight to the
 * constructor. A provider that throws stops the build before the constructor runs.
 */
package net.brarelin.prana.repository;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;
import net.brarelin.prana.network.NetworkService;
import net.brarelin.prana.util.AppExecutors;

/**
 * Builds a UserRepository; argument order follows the constructor.
 */
public final class UserRepository_Factory implements Factory<UserRepository> {
  public final Provider<Application> applicationProvider;

  public final Provider<NetworkService> networkServiceProvider;

  public final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Both UserManager and SharedPreferences are passed in. When both come from CommonModule, the
   * UserManager wraps the same singleton preferences that the repository gets directly.
   */
  public final Provider<UserManager> userManagerProvider;

  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public final Provider<Gson> gsonProvider;

  public UserRepository_Factory(Provider<Application> applicationProvider,
      Provider<NetworkService> networkServiceProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.applicationProvider = applicationProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.userManagerProvider = userManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserRepository get() {
    // Nothing is cached here, so each call yields a new repository.
    return newInstance(applicationProvider.get(), networkServiceProvider.get(), appExecutorsProvider.get(), userManagerProvider.get(), sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static UserRepository_Factory create(Provider<Application> applicationProvider,
      Provider<NetworkService> networkServiceProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new UserRepository_Factory(applicationProvider, networkServiceProvider, appExecutorsProvider, userManagerProvider, sharedPreferencesProvider, gsonProvider);
  }

  public static UserRepository newInstance(Application application, NetworkService networkService,
      AppExecutors appExecutors, UserManager userManager, SharedPreferences sharedPreferences,
      Gson gson) {
    // Provider and parameter order must match. Each parameter has a distinct type, so a mix-up
    // here fails to compile rather than passing the wrong objects.
    return new UserRepository(application, networkService, appExecutors, userManager, sharedPreferences, gson);
  }
}
