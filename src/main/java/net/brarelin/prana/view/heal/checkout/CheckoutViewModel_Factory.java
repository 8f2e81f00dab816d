/*
 * Creates CheckoutViewModel objects from an AppExecutors and a UserRepository obtained through
 * Dagger providers. get() reads the executors provider first, then the repository provider, and
 * forwards both values to newInstance, which calls the view model constructor.
 */
package net.brarelin.prana.view.heal.checkout;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
    public final Provider<AppExecutors> executorsProvider;

    public final Provider<UserRepository> userRepositoryProvider;

    public CheckoutViewModel_Factory(Provider<AppExecutors> executorsProvider,
                                     Provider<UserRepository> userRepositoryProvider) {
        this.executorsProvider = executorsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public CheckoutViewModel get() {
        // A new view model is built on every call, so any reuse of one instance must be handled by
        // whoever keeps the result.
        return newInstance(executorsProvider.get(), userRepositoryProvider.get());
    }

    public static CheckoutViewModel_Factory create(Provider<AppExecutors> executorsProvider,
                                                   Provider<UserRepository> userRepositoryProvider) {
        return new CheckoutViewModel_Factory(executorsProvider, userRepositoryProvider);
    }

    /**
     * Accepts ready values instead of providers, for callers that already hold both dependencies.
     */
    public static CheckoutViewModel newInstance(AppExecutors executors,
                                                UserRepository userRepository) {
        return new CheckoutViewModel(executors, userRepository);
    }
}
