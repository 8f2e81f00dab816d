/*
 * Fills five fields of a ChatActivity: a ViewModelProvider.Factory, a Picasso, a UserManager, an
 * ObjectBox BoxStore and a NotificationUtils. The constructor or create stores one provider per
 * field, and none is read until injectMembers runs. That method pulls one value from each provider
 * and passes it to the matching static setter, which writes the activity's field directly. Each
 * setter can also be called alone to set a single field.
 */
package net.brarelin.prana.view.messaging;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.objectbox.BoxStore;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;
import net.brarelin.prana.util.NotificationUtils;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  /**
   * The providers are only stored at construction and read inside injectMembers, so building this
   * injector calls get on none of them.
   */
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<Picasso> picassoProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<BoxStore> boxStoreProvider;

  public final Provider<NotificationUtils> notificationUtilsProvider;

  public ChatActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Picasso> picassoProvider, Provider<UserManager> userManagerProvider,
      Provider<BoxStore> boxStoreProvider, Provider<NotificationUtils> notificationUtilsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.picassoProvider = picassoProvider;
    this.userManagerProvider = userManagerProvider;
    this.boxStoreProvider = boxStoreProvider;
    this.notificationUtilsProvider = notificationUtilsProvider;
  }

  public static MembersInjector<ChatActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Picasso> picassoProvider, Provider<UserManager> userManagerProvider,
      Provider<BoxStore> boxStoreProvider, Provider<NotificationUtils> notificationUtilsProvider) {
    return new ChatActivity_MembersInjector(viewModelFactoryProvider, picassoProvider, userManagerProvider, boxStoreProvider, notificationUtilsProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // Values are fetched and assigned one at a time in the order factory, Picasso, user manager,
    // box store, notification helper. If one provider's get throws, the fields before it are
    // already set and the fields after it stay as they were.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectBoxStore(instance, boxStoreProvider.get());
    injectNotificationUtils(instance, notificationUtilsProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.view.messaging.ChatActivity.viewModelFactory")
  public static void injectViewModelFactory(ChatActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.messaging.ChatActivity.picasso")
  public static void injectPicasso(ChatActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.messaging.ChatActivity.userManager")
  public static void injectUserManager(ChatActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * Assigns the BoxStore reference as given, with no null check.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.messaging.ChatActivity.boxStore")
  public static void injectBoxStore(ChatActivity instance, BoxStore boxStore) {
    instance.boxStore = boxStore;
  }

  /**
   * This follows the same pattern as the other setters: a plain field write that the annotation
   * ties to ChatActivity.notificationUtils.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.messaging.ChatActivity.notificationUtils")
  public static void injectNotificationUtils(ChatActivity instance,
      NotificationUtils notificationUtils) {
    instance.notificationUtils = notificationUtils;
  }
}
