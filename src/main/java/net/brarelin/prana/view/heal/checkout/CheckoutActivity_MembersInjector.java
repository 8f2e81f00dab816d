/*
 * Injects a view model factory, a UserManager and a Picasso instance into a CheckoutActivity that
 * already exists. Providers are captured once, through the constructor or the static create
 * method. Each injectMembers call reads every provider exactly once and routes the value through a
 * static setter that assigns the corresponding activity field. The activity is constructed before
 * injection, so code in its constructor cannot see these fields.
 */
package net.brarelin.prana.view.heal.checkout;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class CheckoutActivity_MembersInjector implements MembersInjector<CheckoutActivity> {
    /**
     * Storing the provider rather than a value defers the lookup until injectMembers runs, and
     * each later call performs a new lookup.
     */
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public final Provider<UserManager> userManagerProvider;

    public final Provider<Picasso> picassoProvider;

    public CheckoutActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
                                            Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.userManagerProvider = userManagerProvider;
        this.picassoProvider = picassoProvider;
    }

    /**
     * Only wraps the constructor and returns the result typed as the MembersInjector interface.
     */
    public static MembersInjector<CheckoutActivity> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
        return new CheckoutActivity_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
    }

    @Override
    public void injectMembers(CheckoutActivity instance) {
        // Order is factory, user manager, then image loader. A provider that throws leaves the
        // fields set so far assigned and the rest untouched.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectUserManager(instance, userManagerProvider.get());
        injectPicasso(instance, picassoProvider.get());
    }

    /**
     * Each setter assigns the field named in its annotation and can be invoked directly to set
     * that field alone.
     */
    @InjectedFieldSignature("net.brarelin.prana.view.heal.checkout.CheckoutActivity"
            + ".viewModelFactory")
    public static void injectViewModelFactory(CheckoutActivity instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @InjectedFieldSignature("net.brarelin.prana.view.heal.checkout.CheckoutActivity"
            + ".userManager")
    public static void injectUserManager(CheckoutActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    @InjectedFieldSignature("net.brarelin.prana.view.heal.checkout.CheckoutActivity.picasso")
    public static void injectPicasso(CheckoutActivity instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
