/*
 * Builds ChatViewModel objects from three providers: AppExecutors, ContentRepository and a
 * PublishSubject of InboxObservable. get reads each provider once and hands the three values to
 * newInstance, which calls the constructor, so each get returns a new view model.
 */
package net.brarelin.prana.view.messaging;

import dagger.internal.Factory;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

import net.brarelin.prana.model.InboxObservable;
import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.util.AppExecutors;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<ContentRepository> repositoryProvider;

  /**
   * Whether separate view models receive the same subject, and so see the same InboxObservable
   * events, depends on what this provider returns.
   */
  public final Provider<PublishSubject<InboxObservable>> subjectProvider;

  public ChatViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider,
      Provider<PublishSubject<InboxObservable>> subjectProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
    this.subjectProvider = subjectProvider;
  }

  @Override
  public ChatViewModel get() {
    return newInstance(executorsProvider.get(), repositoryProvider.get(), subjectProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider,
      Provider<PublishSubject<InboxObservable>> subjectProvider) {
    return new ChatViewModel_Factory(executorsProvider, repositoryProvider, subjectProvider);
  }

  /**
   * The argument order must match the constructor: executors, repository, subject.
   */
  public static ChatViewModel newInstance(AppExecutors executors, ContentRepository repository,
      PublishSubject<InboxObservable> subject) {
    return new ChatViewModel(executors, repository, subject);
  }
}
