package net.brarelin.prana.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import net.brarelin.prana.model.InboxObservable;

/**
 * Factory for the inbox subject shared by the push service and the messaging screens; each get()
 * asks the module again, so sharing comes from the component's scoping.
 */
public final class CommonModule_ProvideInboxSubjectFactory implements Factory<PublishSubject<InboxObservable>> {
  public final CommonModule module;

  public CommonModule_ProvideInboxSubjectFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public PublishSubject<InboxObservable> get() {
    // Each get asks the module, and the module creates a new PublishSubject each time. Unless the
    // component caches it, sender and listeners would hold different subjects.
    return provideInboxSubject(module);
  }

  public static CommonModule_ProvideInboxSubjectFactory create(CommonModule module) {
    return new CommonModule_ProvideInboxSubjectFactory(module);
  }

  public static PublishSubject<InboxObservable> provideInboxSubject(CommonModule instance) {
    return Preconditions.checkNotNull(instance.provideInboxSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
