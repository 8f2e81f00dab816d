/*
 * Fills the three injectable fields of an already constructed HealerCalendarFragment with values
 * from Dagger providers. The constructor or create stores one provider per field. injectMembers
 * then pulls one value from each provider and passes it to the matching static setter, which
 * writes the fragment field directly. Because an existing instance is required, the fragment's own
 * constructor runs before any of these fields are set.
 */
package net.brarelin.prana.view.heal.calendar;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class HealerCalendarFragment_MembersInjector implements MembersInjector<HealerCalendarFragment> {
    /**
     * Providers are kept instead of values, so each injectMembers call asks them again; whether
     * that yields a shared or a fresh object is decided by the provider, not here.
     */
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public final Provider<UserManager> userManagerProvider;

    public final Provider<Picasso> picassoProvider;

    public HealerCalendarFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
                                                  Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.userManagerProvider = userManagerProvider;
        this.picassoProvider = picassoProvider;
    }

    /**
     * Static equivalent of the constructor; it adds no caching and no argument checks.
     */
    public static MembersInjector<HealerCalendarFragment> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
        return new HealerCalendarFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
    }

    @Override
    public void injectMembers(HealerCalendarFragment instance) {
        // Fields are set in this fixed order. No value is checked, so a null returned by a
        // provider is written into the fragment unchanged.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectUserManager(instance, userManagerProvider.get());
        injectPicasso(instance, picassoProvider.get());
    }

    /**
     * The annotation names the fully qualified field being written; the static setter can also be
     * called on its own to set only that one field.
     */
    @InjectedFieldSignature("net.brarelin.prana.view.heal.calendar.HealerCalendarFragment"
            + ".viewModelFactory")
    public static void injectViewModelFactory(HealerCalendarFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @InjectedFieldSignature("net.brarelin.prana.view.heal.calendar.HealerCalendarFragment"
            + ".userManager")
    public static void injectUserManager(HealerCalendarFragment instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    @InjectedFieldSignature("net.brarelin.prana.view.heal.calendar.HealerCalendarFragment"
            + ".picasso")
    public static void injectPicasso(HealerCalendarFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

}
