/*
 * Creates UserHealViewModel instances from providers of executors, the content repository and the
 * user repository. get() asks each provider once per call and forwards the values to newInstance.
 * Each call therefore yields a new view model, even when the dependencies it receives are shared.
 */
package net.brarelin.prana.view.heal;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class UserHealViewModel_Factory implements Factory<UserHealViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<ContentRepository> repositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public UserHealViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserHealViewModel get() {
    return newInstance(executorsProvider.get(), repositoryProvider.get(), userRepositoryProvider.get());
  }

  public static UserHealViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UserHealViewModel_Factory(executorsProvider, repositoryProvider, userRepositoryProvider);
  }

  /**
   * Skips the providers entirely, so callers supply the three dependencies already built.
   */
  public static UserHealViewModel newInstance(AppExecutors executors, ContentRepository repository,
      UserRepository userRepository) {
    return new UserHealViewModel(executors, repository, userRepository);
  }
}
