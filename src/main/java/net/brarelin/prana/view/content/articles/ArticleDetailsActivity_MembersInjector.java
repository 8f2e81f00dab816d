/*
 * Fills the three injectable fields of an already constructed ArticleDetailsActivity for Dagger.
 * injectMembers takes one value from each stored provider and passes it to a static setter that
 * assigns the field directly. Each setter can also be called on its own to set a single field.
 */
package net.brarelin.prana.view.content.articles;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.brarelin.prana.manager.UserManager;

public final class ArticleDetailsActivity_MembersInjector implements MembersInjector<ArticleDetailsActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<Picasso> picassoProvider;

  public final Provider<UserManager> userManagerProvider;

  /**
   * Keeps the providers unresolved; values are fetched only when injectMembers runs, so each
   * injection receives whatever the providers return at that moment.
   */
  public ArticleDetailsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Picasso> picassoProvider,
      Provider<UserManager> userManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.picassoProvider = picassoProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ArticleDetailsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Picasso> picassoProvider,
      Provider<UserManager> userManagerProvider) {
    return new ArticleDetailsActivity_MembersInjector(viewModelFactoryProvider, picassoProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(ArticleDetailsActivity instance) {
    // Writes the fields in the order view model factory, Picasso, user manager; if a provider
    // throws partway through, the earlier fields are already set and the later ones keep their
    // previous values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * The annotation records the exact field this setter writes; the direct assignment compiles only
   * because the field is reachable from this package, so making it private would break this line.
   */
  @InjectedFieldSignature("net.brarelin.prana.view.content.articles.ArticleDetailsActivity.viewModelFactory")
  public static void injectViewModelFactory(ArticleDetailsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.articles.ArticleDetailsActivity.picasso")
  public static void injectPicasso(ArticleDetailsActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("net.brarelin.prana.view.content.articles.ArticleDetailsActivity.userManager")
  public static void injectUserManager(ArticleDetailsActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
