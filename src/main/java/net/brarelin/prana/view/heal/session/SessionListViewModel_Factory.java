/*
 * Creates SessionListViewModel objects from providers of executors, the user manager and the user
 * repository. get resolves the three providers in that order and passes the results to
 * newInstance, which calls the constructor in the same order. The constructor and create only
 * store the providers, so no dependency is resolved until get runs.
 */
package net.brarelin.prana.view.heal.session;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;
import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class SessionListViewModel_Factory implements Factory<SessionListViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<UserRepository> repositoryProvider;

  public SessionListViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<UserManager> userManagerProvider, Provider<UserRepository> repositoryProvider) {
    this.executorsProvider = executorsProvider;
    this.userManagerProvider = userManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SessionListViewModel get() {
    // Each call builds a separate view model with freshly resolved arguments.
    return newInstance(executorsProvider.get(), userManagerProvider.get(), repositoryProvider.get());
  }

  public static SessionListViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<UserManager> userManagerProvider, Provider<UserRepository> repositoryProvider) {
    return new SessionListViewModel_Factory(executorsProvider, userManagerProvider, repositoryProvider);
  }

  /**
   * Lets a caller build the view model from values it already holds, bypassing the providers
   * entirely.
   */
  public static SessionListViewModel newInstance(AppExecutors executors, UserManager userManager,
      UserRepository repository) {
    return new SessionListViewModel(executors, userManager, repository);
  }
}
