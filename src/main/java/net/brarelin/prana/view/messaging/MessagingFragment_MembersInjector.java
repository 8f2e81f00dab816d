/*
 * Sets four fields on a MessagingFragment: the view model factory, the UserManager, the ObjectBox
 * BoxStore and Picasso. The constructor or create keeps one provider per field. injectMembers
 * reads each provider once and assigns the value through the matching static setter. The setters
 * write the fragment's fields directly and can be called on their own to set one field.
 */
package net.brarelin.prana.view.messaging;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.objectbox.BoxStore;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class MessagingFragment_MembersInjector implements MembersInjector<MessagingFragment> {
  /**
   * Only stored here; get is first called in injectMembers.
   */
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<BoxStore> boxStoreProvider;

  public final Provider<Picasso> picassoProvider;

  public MessagingFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<BoxStore> boxStoreProvider,
      Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.boxStoreProvider = boxStoreProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<MessagingFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<BoxStore> boxStoreProvider,
      Provider<Picasso> picassoProvider) {
    return new MessagingFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, boxStoreProvider, picassoProvider);
  }

  @Override
  public void injectMembers(MessagingFragment instance) {
    // Assignment runs in the order factory, user manager, box store, Picasso. A get that throws
    // stops the sequence, leaving earlier fields set and later ones as they were.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectBoxStore(instance, boxStoreProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.messaging.MessagingFragment.viewModelFactory")
  public static void injectViewModelFactory(MessagingFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.messaging.MessagingFragment.userManager")
  public static void injectUserManager(MessagingFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * A plain field write with no null check, so passing null leaves boxStore null.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.messaging.MessagingFragment.boxStore")
  public static void injectBoxStore(MessagingFragment instance, BoxStore boxStore) {
    instance.boxStore = boxStore;
  }

  /**
   * The annotation names the field this setter writes.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.messaging.MessagingFragment.picasso")
  public static void injectPicasso(MessagingFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
