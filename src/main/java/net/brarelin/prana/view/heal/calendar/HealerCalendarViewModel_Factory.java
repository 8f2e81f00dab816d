package net.brarelin.prana.view.heal.calendar;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

/**
 * Builds a HealerCalendarViewModel from an executor set and a user repository, fetching both anew
 * on every get().
 */
public final class HealerCalendarViewModel_Factory implements Factory<HealerCalendarViewModel> {
    public final Provider<AppExecutors> executorsProvider;

    public final Provider<UserRepository> userRepositoryProvider;

    public HealerCalendarViewModel_Factory(Provider<AppExecutors> executorsProvider,
                                           Provider<UserRepository> userRepositoryProvider) {
        this.executorsProvider = executorsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public HealerCalendarViewModel get() {
        // Every call returns a new view model; caching, if any, lies with the caller.
        return newInstance(executorsProvider.get(), userRepositoryProvider.get());
    }

    public static HealerCalendarViewModel_Factory create(
            Provider<AppExecutors> executorsProvider,
            Provider<UserRepository> userRepositoryProvider) {
        return new HealerCalendarViewModel_Factory(executorsProvider, userRepositoryProvider);
    }

    /**
     * Static entry point that skips the providers, for callers that already hold the dependencies.
     */
    public static HealerCalendarViewModel newInstance(AppExecutors executors,
                                                      UserRepository userRepository) {
        return new HealerCalendarViewModel(executors, userRepository);
    }
}
