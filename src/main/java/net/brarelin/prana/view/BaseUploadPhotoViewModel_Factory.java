/*
 * Builds BaseUploadPhotoViewModel objects from three providers, for a UserRepository, AppExecutors
 * and the Application. create only stores the providers. get resolves each one and passes the
 * values to newInstance, which calls the view model constructor. Code that already holds the three
 * dependencies can call newInstance directly and skip the providers.
 */
package net.brarelin.prana.view;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class BaseUploadPhotoViewModel_Factory implements Factory<BaseUploadPhotoViewModel> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<AppExecutors> appExecutorsProvider;

  public final Provider<Application> applicationProvider;

  public BaseUploadPhotoViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Application> applicationProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BaseUploadPhotoViewModel get() {
    // Each call asks all three providers again, so whether the dependencies are shared across view
    // models depends on how they are bound. The argument order must match newInstance.
    return newInstance(userRepositoryProvider.get(), appExecutorsProvider.get(), applicationProvider.get());
  }

  public static BaseUploadPhotoViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<Application> applicationProvider) {
    return new BaseUploadPhotoViewModel_Factory(userRepositoryProvider, appExecutorsProvider, applicationProvider);
  }

  public static BaseUploadPhotoViewModel newInstance(UserRepository userRepository,
      AppExecutors appExecutors, Application application) {
    return new BaseUploadPhotoViewModel(userRepository, appExecutors, application);
  }
}
