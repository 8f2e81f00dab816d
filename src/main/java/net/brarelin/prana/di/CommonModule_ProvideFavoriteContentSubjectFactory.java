package net.brarelin.prana.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

import net.brarelin.prana.model.Content;
import net.brarelin.prana.repository.Resource;

/**
 * Factory for the @Named("Favorite") subject; it has the same type as the bookmark one; each get()
 * asks the module again, so sharing comes from the component's scoping.
 */
public final class CommonModule_ProvideFavoriteContentSubjectFactory implements Factory<ReplaySubject<Resource<ArrayList<Content>>>> {
  public final CommonModule module;

  public CommonModule_ProvideFavoriteContentSubjectFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public ReplaySubject<Resource<ArrayList<Content>>> get() {
    return provideFavoriteContentSubject(module);
  }

  public static CommonModule_ProvideFavoriteContentSubjectFactory create(CommonModule module) {
    return new CommonModule_ProvideFavoriteContentSubjectFactory(module);
  }

  public static ReplaySubject<Resource<ArrayList<Content>>> provideFavoriteContentSubject(
      CommonModule instance) {
    // Has the same type as the bookmark factory, so wiring it to the wrong @Named slot still
    // compiles but swaps the two lists.
    return Preconditions.checkNotNull(instance.provideFavoriteContentSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
