/*
 * Sets the userRepository field of a MyApplication. The static injectUserRepository writes the
 * field directly from a repository it is given. injectMembers first obtains a repository from the
 * stored provider and then delegates to injectUserRepository, so both routes end in the same
 * assignment.
 */
package net.brarelin.prana;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.repository.UserRepository;

/**
 * Fills the one injected field of MyApplication; it is unset until injectMembers runs.
 */
public final class MyApplication_MembersInjector implements MembersInjector<MyApplication> {
  public final Provider<UserRepository> userRepositoryProvider;

  public MyApplication_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<MyApplication> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new MyApplication_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(MyApplication instance) {
    // The provider is asked on every call, so injecting twice may assign a different repository
    // unless its binding is scoped.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  @InjectedFieldSignature("net.brarelin.prana.MyApplication.userRepository")
  public static void injectUserRepository(MyApplication instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
