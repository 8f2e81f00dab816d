/*
 * Injects a single field, the view model factory, into an existing PaymentResultActivity. The
 * provider is stored at construction or by create. Each injectMembers call fetches one factory
 * from it and assigns it through the static setter. Because the activity is created first, its
 * constructor runs before this field is set.
 */
package net.brarelin.prana.view.heal.payment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PaymentResultActivity_MembersInjector implements MembersInjector<PaymentResultActivity> {
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public PaymentResultActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<PaymentResultActivity> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new PaymentResultActivity_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(PaymentResultActivity instance) {
        // The value is assigned without a check, so a null from the provider is stored in the
        // activity as-is.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * The annotation names the target field; calling the setter directly assigns only that field.
     */
    @InjectedFieldSignature("net.brarelin.prana.view.heal.payment.PaymentResultActivity"
            + ".viewModelFactory")
    public static void injectViewModelFactory(PaymentResultActivity instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
