/*
 * Produces HealerSearchViewModel instances from four providers: executors, the user repository, an
 * ObjectBox BoxStore and FirebaseAnalytics. get resolves them in that order and hands them to
 * newInstance, which forwards them to the constructor in the same order. create wraps the public
 * constructor, and neither one resolves a provider. Building this factory is therefore cheap, and
 * dependencies are fetched only on each get.
 */
package net.brarelin.prana.view.heal.search;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.util.AppExecutors;

public final class HealerSearchViewModel_Factory implements Factory<HealerSearchViewModel> {
  public final Provider<AppExecutors> executorsProvider;

  public final Provider<UserRepository> repositoryProvider;

  public final Provider<BoxStore> boxStoreProvider;

  public final Provider<FirebaseAnalytics> analyticsProvider;

  public HealerSearchViewModel_Factory(Provider<AppExecutors> executorsProvider,
      Provider<UserRepository> repositoryProvider, Provider<BoxStore> boxStoreProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.executorsProvider = executorsProvider;
    this.repositoryProvider = repositoryProvider;
    this.boxStoreProvider = boxStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public HealerSearchViewModel get() {
    // Every call constructs a new view model, and the four providers are queried again each time,
    // left to right.
    return newInstance(executorsProvider.get(), repositoryProvider.get(), boxStoreProvider.get(), analyticsProvider.get());
  }

  public static HealerSearchViewModel_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<UserRepository> repositoryProvider, Provider<BoxStore> boxStoreProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new HealerSearchViewModel_Factory(executorsProvider, repositoryProvider, boxStoreProvider, analyticsProvider);
  }

  /**
   * Usable without any providers, for example to build the view model directly from dependencies
   * already held.
   */
  public static HealerSearchViewModel newInstance(AppExecutors executors, UserRepository repository,
      BoxStore boxStore, FirebaseAnalytics analytics) {
    return new HealerSearchViewModel(executors, repository, boxStore, analytics);
  }
}
