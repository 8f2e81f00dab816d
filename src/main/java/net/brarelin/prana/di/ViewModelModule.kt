/*
 * Registers ViewModel classes with Dagger's map multibinding so that ViewModelFactory can create
 * them by class. Each @IntoMap binding adds an entry keyed by its @ViewModelKey class, and the
 * value is a Provider that builds that ViewModel with its dependencies. Dagger gathers the entries
 * into the Map<Class<out ViewModel>, Provider<ViewModel>> that ViewModelFactory's constructor
 * takes. The factory looks up the requested class, calls get and casts the result. The module is
 * abstract because @Binds methods are declarations that Dagger reads and never calls.
 */
package net.brarelin.prana.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import net.brarelin.prana.view.appointment.AppointmentDetailsViewModel
import net.brarelin.prana.view.authentication.AuthorizationViewModel
import net.brarelin.prana.view.content.BookmarkedContentViewModel
import net.brarelin.prana.view.content.articles.ArticleDetailViewModel
import net.brarelin.prana.view.content.articles.ArticleListViewModel
import net.brarelin.prana.view.content.news.NewsDetailViewModel
import net.brarelin.prana.view.content.news.NewsListViewModel
import net.brarelin.prana.view.content.podcast.PodcastDetailViewModel
import net.brarelin.prana.view.content.podcast.PodcastListViewModel
import net.brarelin.prana.view.content.search.ContentSearchViewModel
import net.brarelin.prana.view.heal.HealerDetailsViewModel
import net.brarelin.prana.view.heal.UserHealViewModel
import net.brarelin.prana.view.heal.calendar.HealerCalendarViewModel
import net.brarelin.prana.view.heal.checkout.CheckoutViewModel
import net.brarelin.prana.view.heal.payment.PaymentResultViewModel
import net.brarelin.prana.view.heal.rate.RatePickerViewModel
import net.brarelin.prana.view.heal.register.RegisterAsHealerViewModel
import net.brarelin.prana.view.heal.search.HealerSearchViewModel
import net.brarelin.prana.view.heal.session.SessionListViewModel
import net.brarelin.prana.view.heal.summery.SummeryViewModel
import net.brarelin.prana.view.home.HomeViewModel
import net.brarelin.prana.view.magazine.MagazineViewModel
import net.brarelin.prana.view.magazine.MagazinesViewModel
import net.brarelin.prana.view.messaging.ChatViewModel
import net.brarelin.prana.view.messaging.MessagingViewModel
import net.brarelin.prana.view.splash.SplashViewModel

/*
* ViewModel cannot get instantiated when constructor has parameter.
* We'll use our custom ViewModelFactory to add ViewModel to Dagger.
* */
@Module
abstract class ViewModelModule {

    /**
     * The key must name the same class as the parameter, because the factory casts whatever the
     * provider under the requested key returns; a key naming another class would hand the caller a
     * ViewModel of the wrong type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AppointmentDetailsViewModel::class)
    internal abstract fun AppointmentDetailsViewModel(viewModel: AppointmentDetailsViewModel): ViewModel

    /**
     * These bindings carry no scope, so each Provider.get builds a new instance unless the class
     * itself is scoped; ViewModelProvider calls the factory only when its store has no instance of
     * that class yet.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuthorizationViewModel::class)
    internal abstract fun AuthorizationViewModel(viewModel: AuthorizationViewModel): ViewModel

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * If a class requested from the factory has no entry here, the lookup finds no provider, so
     * each ViewModel obtained through the factory needs a binding like this.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BookmarkedContentViewModel::class)
    internal abstract fun BookmarkedContentViewModel(viewModel: BookmarkedContentViewModel): ViewModel

    /**
     * For example, a request for ArticleDetailViewModel finds this entry's provider;
     * ArticleListViewModel below has its own key and its own instance.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ArticleDetailViewModel::class)
    internal abstract fun ArticleDetailViewModel(viewModel: ArticleDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ArticleListViewModel::class)
    internal abstract fun ArticleListViewModel(viewModel: ArticleListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NewsDetailViewModel::class)
    internal abstract fun NewsDetailViewModel(viewModel: NewsDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NewsListViewModel::class)
    internal abstract fun NewsListViewModel(viewModel: NewsListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PodcastDetailViewModel::class)
    internal abstract fun PodcastDetailViewModel(viewModel: PodcastDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PodcastListViewModel::class)
    internal abstract fun PodcastListViewModel(viewModel: PodcastListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ContentSearchViewModel::class)
    internal abstract fun ContentSearchViewModel(viewModel: ContentSearchViewModel): ViewModel

    /**
     * Each key may appear only once in the map; a second binding keyed by the same class makes
     * Dagger reject the graph at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(UserHealViewModel::class)
    internal abstract fun UserHealViewModel(viewModel: UserHealViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HealerCalendarViewModel::class)
    internal abstract fun HealerCalendarViewModel(viewModel: HealerCalendarViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CheckoutViewModel::class)
    internal abstract fun CheckoutViewModel(viewModel: CheckoutViewModel): ViewModel

    /**
     * Dagger reads only the return type, parameter and annotations of these methods, so method
     * names that match class names cause no conflict.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HealerDetailsViewModel::class)
    internal abstract fun HealerDetailsViewModel(viewModel: HealerDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentResultViewModel::class)
    internal abstract fun PaymentResultViewModel(viewModel: PaymentResultViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RatePickerViewModel::class)
    internal abstract fun RatePickerViewModel(viewModel: RatePickerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegisterAsHealerViewModel::class)
    internal abstract fun RegisterAsHealerViewModel(viewModel: RegisterAsHealerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HealerSearchViewModel::class)
    internal abstract fun HealerSearchViewModel(viewModel: HealerSearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SessionListViewModel::class)
    internal abstract fun SessionListViewModel(viewModel: SessionListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SummeryViewModel::class)
    internal abstract fun SummeryViewModel(viewModel: SummeryViewModel): ViewModel

    /**
     * The parameter type must itself be obtainable from this component, through an injectable
     * constructor or a provider in another module, or the build fails.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    internal abstract fun HomeViewModel(viewModel: HomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MagazineViewModel::class)
    internal abstract fun MagazineViewModel(viewModel: MagazineViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MagazinesViewModel::class)
    internal abstract fun MagazinesViewModel(viewModel: MagazinesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChatViewModel::class)
    internal abstract fun ChatViewModel(viewModel: ChatViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MessagingViewModel::class)
    internal abstract fun MessagingViewModel(viewModel: MessagingViewModel): ViewModel

    /**
     * The map has no order and the factory looks entries up by key alone, so the position of a
     * binding in this module does not matter.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    internal abstract fun SplashViewModel(viewModel: SplashViewModel): ViewModel
}
