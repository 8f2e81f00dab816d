/*
 * Assigns the view model factory, UserManager and Picasso fields of a constructed
 * HealerDetailsActivity. Three providers are stored at construction, directly or through create.
 * injectMembers reads each provider once and hands the result to a static setter that writes one
 * activity field. The activity must already exist before injection, so anything that uses these
 * fields has to run after injectMembers returns.
 */
package net.brarelin.prana.view.heal.detail;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class HealerDetailsActivity_MembersInjector implements MembersInjector<HealerDetailsActivity> {
    /**
     * Held as a provider so the actual factory is fetched at injection time, once for each
     * injectMembers call.
     */
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public final Provider<UserManager> userManagerProvider;

    public final Provider<Picasso> picassoProvider;

    public HealerDetailsActivity_MembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.userManagerProvider = userManagerProvider;
        this.picassoProvider = picassoProvider;
    }

    /**
     * Static wrapper around the constructor; it performs no validation of the providers passed in.
     */
    public static MembersInjector<HealerDetailsActivity> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
        return new HealerDetailsActivity_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
    }

    @Override
    public void injectMembers(HealerDetailsActivity instance) {
        // Each provider's get() is called in this sequence. Its result is assigned without a null
        // check, so a null value ends up in the field.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectUserManager(instance, userManagerProvider.get());
        injectPicasso(instance, picassoProvider.get());
    }

    /**
     * The annotation gives the target field's full name; the setter works standalone to assign
     * only that field.
     */
    @InjectedFieldSignature("net.brarelin.prana.view.heal.detail.HealerDetailsActivity"
            + ".viewModelFactory")
    public static void injectViewModelFactory(HealerDetailsActivity instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @InjectedFieldSignature("net.brarelin.prana.view.heal.detail.HealerDetailsActivity"
            + ".userManager")
    public static void injectUserManager(HealerDetailsActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    @InjectedFieldSignature("net.brarelin.prana.view.heal.detail.HealerDetailsActivity"
            + ".picasso")
    public static void injectPicasso(HealerDetailsActivity instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
