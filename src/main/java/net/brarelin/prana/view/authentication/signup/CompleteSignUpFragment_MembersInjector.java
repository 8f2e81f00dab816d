/*
 * Wires three dependencies into a CompleteSignUpFragment: a view-model factory, the user manager
 * and a Picasso loader. The constructor keeps one provider for each, and injectMembers resolves
 * them in declaration order and passes each result to its static setter. Each setter assigns a
 * fragment field in the same package. The fragment must be injected before it reads these fields,
 * because nothing here writes them earlier.
 */
package net.brarelin.prana.view.authentication.signup;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class CompleteSignUpFragment_MembersInjector implements MembersInjector<CompleteSignUpFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<Picasso> picassoProvider;

  public CompleteSignUpFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<CompleteSignUpFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserManager> userManagerProvider, Provider<Picasso> picassoProvider) {
    // All three providers have distinct types, so passing them in the wrong order fails to
    // compile.
    return new CompleteSignUpFragment_MembersInjector(viewModelFactoryProvider, userManagerProvider, picassoProvider);
  }

  @Override
  public void injectMembers(CompleteSignUpFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this method writes. If the fragment field
   * is renamed, this string and the assignment below must change together.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.authentication.signup.CompleteSignUpFragment.viewModelFactory")
  public static void injectViewModelFactory(CompleteSignUpFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.signup.CompleteSignUpFragment.userManager")
  public static void injectUserManager(CompleteSignUpFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.authentication.signup.CompleteSignUpFragment.picasso")
  public static void injectPicasso(CompleteSignUpFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
