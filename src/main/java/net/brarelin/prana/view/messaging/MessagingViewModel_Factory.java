/*
 * Creates MessagingViewModel instances from providers of AppExecutors, ContentRepository and a
 * PublishSubject of InboxObservable. get pulls one value from each provider and passes them to
 * newInstance, which calls the constructor. Nothing is cached, so each get returns a new view
 * model.
 */
package net.brarelin.prana.view.messaging;

import dagger.internal.Factory;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

import net.brarelin.prana.model.InboxObservable;
import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class MessagingViewModel_Factory implements Factory<MessagingViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<ContentRepository> repositoryProvider;

  /**
   * If this provider hands out one shared subject, this view model and any other holder of that
   * subject work on the same InboxObservable stream.
   */
  public final Provider<PublishSubject<InboxObservable>> subjectProvider;

  public MessagingViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider,
      Provider<PublishSubject<InboxObservable>> subjectProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
    this.subjectProvider = subjectProvider;
  }

  @Override
  public MessagingViewModel get() {
    return newInstance(executorsProvider.get(), repositoryProvider.get(), subjectProvider.get());
  }

  public static MessagingViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider,
      Provider<PublishSubject<InboxObservable>> subjectProvider) {
    return new MessagingViewModel_Factory(executorsProvider, repositoryProvider, subjectProvider);
  }

  /**
   * Takes values that are already resolved, for callers that skip the providers.
   */
  public static MessagingViewModel newInstance(AppExecutors executors,
      ContentRepository repository, PublishSubject<InboxObservable> subject) {
    return new MessagingViewModel(executors, repository, subject);
  }
}
