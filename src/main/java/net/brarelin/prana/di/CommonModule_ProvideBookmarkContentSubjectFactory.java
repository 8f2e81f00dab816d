package net.brarelin.prana.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

import net.brarelin.prana.model.Content;
import net.brarelin.prana.repository.Resource;

/**
 * Factory for the @Named("Bookmark") subject; it has the same type as the favorite one; each get()
 * asks the module again, so sharing comes from the component's scoping.
 */
public final class CommonModule_ProvideBookmarkContentSubjectFactory implements Factory<ReplaySubject<Resource<ArrayList<Content>>>> {
  public final CommonModule module;

  public CommonModule_ProvideBookmarkContentSubjectFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public ReplaySubject<Resource<ArrayList<Content>>> get() {
    return provideBookmarkContentSubject(module);
  }

  public static CommonModule_ProvideBookmarkContentSubjectFactory create(CommonModule module) {
    return new CommonModule_ProvideBookmarkContentSubjectFactory(module);
  }

  public static ReplaySubject<Resource<ArrayList<Content>>> provideBookmarkContentSubject(
      CommonModule instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    // Because the Kotlin return type is non-null, this check only guards against a changed
    // declaration.
    return Preconditions.checkNotNull(instance.provideBookmarkContentSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
