/*
 * Creates AppointmentDetailsViewModel objects from an AppExecutors provider and a UserRepository
 * provider. get resolves both on each call and forwards them to newInstance, which calls the
 * constructor, while create only stores the providers.
 */
package net.brarelin.prana.view.appointment;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class AppointmentDetailsViewModel_Factory implements Factory<AppointmentDetailsViewModel> {
  public final Provider<AppExecutors> appExecutorsProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public AppointmentDetailsViewModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AppointmentDetailsViewModel get() {
    // The executors come first and the repository second, matching newInstance. This is the
    // reverse of the order BaseUploadPhotoViewModel_Factory uses.
    return newInstance(appExecutorsProvider.get(), userRepositoryProvider.get());
  }

  public static AppointmentDetailsViewModel_Factory create(
      Provider<AppExecutors> appExecutorsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AppointmentDetailsViewModel_Factory(appExecutorsProvider, userRepositoryProvider);
  }

  public static AppointmentDetailsViewModel newInstance(AppExecutors appExecutors,
      UserRepository userRepository) {
    return new AppointmentDetailsViewModel(appExecutors, userRepository);
  }
}
