/*
 * Builds HealerDetailsViewModel instances. The constructor or create() stores providers for
 * executors, the content repository and the user repository. Each get() reads all three once, in
 * that order, and hands them to newInstance, which calls the view model constructor.
 */
package net.brarelin.prana.view.heal;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class HealerDetailsViewModel_Factory implements Factory<HealerDetailsViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<ContentRepository> repositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public HealerDetailsViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public HealerDetailsViewModel get() {
    // A null provider is not rejected when it is stored. It fails here with a
    // NullPointerException.
    return newInstance(executorsProvider.get(), repositoryProvider.get(), userRepositoryProvider.get());
  }

  public static HealerDetailsViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<ContentRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new HealerDetailsViewModel_Factory(executorsProvider, repositoryProvider, userRepositoryProvider);
  }

  /**
   * Can be called without providers, for example to build the view model with hand-made
   * repositories in a test.
   */
  public static HealerDetailsViewModel newInstance(AppExecutors executors,
      ContentRepository repository, UserRepository userRepository) {
    return new HealerDetailsViewModel(executors, repository, userRepository);
  }
}
