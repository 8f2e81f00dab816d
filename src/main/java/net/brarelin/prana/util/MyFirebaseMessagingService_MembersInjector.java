/*
 * Sets the dependencies a MyFirebaseMessagingService needs after the service exists. create builds
 * the injector with one provider per dependency. injectMembers asks each provider for a value and
 * passes it to the matching static method, which assigns it straight to the service's field. Each
 * static method can also be called alone to set one field. Nothing is cached, so every
 * injectMembers call asks all four providers again.
 */
package net.brarelin.prana.util;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.objectbox.BoxStore;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

import net.brarelin.prana.model.InboxObservable;
import net.brarelin.prana.repository.UserRepository;

/**
 * Fills the four injected fields of MyFirebaseMessagingService, in this fixed order.
 */
public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<BoxStore> boxStoreProvider;

  public final Provider<NotificationUtils> notificationUtilsProvider;

  public final Provider<PublishSubject<InboxObservable>> inboxSubjectProvider;

  /**
   * The providers are only stored here and are not called until injectMembers runs, so building
   * the injector creates no dependency.
   */
  public MyFirebaseMessagingService_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<BoxStore> boxStoreProvider, Provider<NotificationUtils> notificationUtilsProvider,
      Provider<PublishSubject<InboxObservable>> inboxSubjectProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.boxStoreProvider = boxStoreProvider;
    this.notificationUtilsProvider = notificationUtilsProvider;
    this.inboxSubjectProvider = inboxSubjectProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<UserRepository> userRepositoryProvider, Provider<BoxStore> boxStoreProvider,
      Provider<NotificationUtils> notificationUtilsProvider,
      Provider<PublishSubject<InboxObservable>> inboxSubjectProvider) {
    return new MyFirebaseMessagingService_MembersInjector(userRepositoryProvider, boxStoreProvider, notificationUtilsProvider, inboxSubjectProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // Each line calls get on its provider. Whether two services share one repository, store,
    // utilities object or subject depends on how those providers are bound, not on this class.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectBoxStore(instance, boxStoreProvider.get());
    injectNotificationUtils(instance, notificationUtilsProvider.get());
    injectInboxSubject(instance, inboxSubjectProvider.get());
  }

  /**
   * The annotation names the exact field the method writes. The field is assigned directly, so it
   * must be visible from this package.
   */
  @InjectedFieldSignature("net.brarelin.prana.util.MyFirebaseMessagingService.userRepository")
  public static void injectUserRepository(MyFirebaseMessagingService instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  @InjectedFieldSignature("net.brarelin.prana.util.MyFirebaseMessagingService.boxStore")
  public static void injectBoxStore(MyFirebaseMessagingService instance, BoxStore boxStore) {
    instance.boxStore = boxStore;
  }

  @InjectedFieldSignature("net.brarelin.prana.util.MyFirebaseMessagingService.notificationUtils")
  public static void injectNotificationUtils(MyFirebaseMessagingService instance,
      NotificationUtils notificationUtils) {
    instance.notificationUtils = notificationUtils;
  }

  @InjectedFieldSignature("net.brarelin.prana.util.MyFirebaseMessagingService.inboxSubject")
  public static void injectInboxSubject(MyFirebaseMessagingService instance,
      PublishSubject<InboxObservable> inboxSubject) {
    instance.inboxSubject = inboxSubject;
  }
}
