/*
 * Produces PaymentResultViewModel objects from an AppExecutors and a ContentRepository obtained
 * through Dagger providers. get() reads the executors provider first and the content repository
 * provider second, then passes both values to newInstance, which invokes the view model
 * constructor.
 */
package net.brarelin.prana.view.heal.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class PaymentResultViewModel_Factory implements Factory<PaymentResultViewModel> {
    public final Provider<AppExecutors> executorsProvider;

    public final Provider<ContentRepository> contentRepositoryProvider;

    public PaymentResultViewModel_Factory(Provider<AppExecutors> executorsProvider,
                                          Provider<ContentRepository> contentRepositoryProvider) {
        this.executorsProvider = executorsProvider;
        this.contentRepositoryProvider = contentRepositoryProvider;
    }

    @Override
    public PaymentResultViewModel get() {
        // Each call builds a separate view model; reuse of one instance has to be handled by the
        // code that stores the result.
        return newInstance(executorsProvider.get(), contentRepositoryProvider.get());
    }

    public static PaymentResultViewModel_Factory create(Provider<AppExecutors> executorsProvider,
                                                        Provider<ContentRepository> contentRepositoryProvider) {
        return new PaymentResultViewModel_Factory(executorsProvider, contentRepositoryProvider);
    }

    /**
     * Takes both dependencies as ready values, bypassing the providers entirely, for callers that
     * already hold them.
     */
    public static PaymentResultViewModel newInstance(AppExecutors executors,
                                                     ContentRepository contentRepository) {
        return new PaymentResultViewModel(executors, contentRepository);
    }
}
