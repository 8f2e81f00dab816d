/*
 * Declares the application-wide Dagger graph, built from NetworkModule, CommonModule and
 * ViewModelModule, with one members-injection method for each class that receives dependencies
 * through injected fields. Dagger generates the implementation. A caller builds it, then passes an
 * instance of a listed class to the matching inject overload, which sets that instance's injected
 * fields. Those fields are uninitialized until that call has run.
 */
package net.brarelin.prana.di

import dagger.Component

import javax.inject.Singleton

import net.brarelin.prana.MyApplication
import net.brarelin.prana.util.MyFirebaseMessagingService
import net.brarelin.prana.view.MainActivity
import net.brarelin.prana.view.appointment.AppointmentDetailsActivity
import net.brarelin.prana.view.authentication.forgetPassword.CheckTokenFragment
import net.brarelin.prana.view.authentication.forgetPassword.ForgetPasswordFragment
import net.brarelin.prana.view.authentication.forgetPassword.SetPasswordFragment
import net.brarelin.prana.view.authentication.login.LoginFragment
import net.brarelin.prana.view.authentication.myprana.MyPranaFragment
import net.brarelin.prana.view.authentication.myprana.MyPranaLogoutFragment
import net.brarelin.prana.view.authentication.profile.EditProfileFragment
import net.brarelin.prana.view.authentication.signup.CompleteSignUpFragment
import net.brarelin.prana.view.authentication.signup.SignUpFragment
import net.brarelin.prana.view.calendar.TimeAndDatePickerFragment
import net.brarelin.prana.view.content.BookmarkedContentFragment
import net.brarelin.prana.view.content.articles.ArticleDetailsActivity
import net.brarelin.prana.view.content.articles.ArticleListFragment
import net.brarelin.prana.view.content.news.NewsDetailsActivity
import net.brarelin.prana.view.content.news.NewsListFragment
import net.brarelin.prana.view.content.podcast.PodcastDetailsActivity
import net.brarelin.prana.view.content.podcast.PodcastListFragment
import net.brarelin.prana.view.content.search.ContentSearchFragment
import net.brarelin.prana.view.heal.UserHealFragment
import net.brarelin.prana.view.heal.calendar.HealerCalendarFragment
import net.brarelin.prana.view.heal.checkout.CheckoutActivity
import net.brarelin.prana.view.heal.detail.HealerDetailsActivity
import net.brarelin.prana.view.heal.list.HealersListFragment
import net.brarelin.prana.view.heal.payment.PaymentResultActivity
import net.brarelin.prana.view.heal.rate.RatePickerFragment
import net.brarelin.prana.view.heal.register.RegisterAsHealerFragment
import net.brarelin.prana.view.heal.search.HealerSearchFragment
import net.brarelin.prana.view.heal.session.SessionListFragment
import net.brarelin.prana.view.heal.summery.SummeryActivity
import net.brarelin.prana.view.home.HomeFragment
import net.brarelin.prana.view.magazine.MagazineFragment
import net.brarelin.prana.view.magazine.MagazinesFragment
import net.brarelin.prana.view.menu.SideMenuFragment
import net.brarelin.prana.view.messaging.ChatActivity
import net.brarelin.prana.view.messaging.MessagingFragment
import net.brarelin.prana.view.splash.SplashActivity

@Singleton
@Component(modules = [NetworkModule::class, CommonModule::class, ViewModelModule::class])
interface ApplicationComponent {

    fun inject(myApplication: MyApplication)

    fun inject(injectable: MyFirebaseMessagingService)

    /**
     * The overload is chosen by the argument's static type, so the caller must pass a reference
     * typed as the concrete class; a value typed only as a supertype matches no overload and fails
     * to compile.
     */
    fun inject(injectable: MainActivity)
    fun inject(injectable: AppointmentDetailsActivity)

    fun inject(injectable: CheckTokenFragment)
    fun inject(injectable: ForgetPasswordFragment)
    fun inject(injectable: SetPasswordFragment)

    fun inject(injectable: LoginFragment)

    fun inject(injectable: MyPranaFragment)
    fun inject(injectable: MyPranaLogoutFragment)
    fun inject(injectable: EditProfileFragment)

    fun inject(injectable: CompleteSignUpFragment)
    fun inject(injectable: SignUpFragment)

    fun inject(injectable: TimeAndDatePickerFragment)

    fun inject(injectable: BookmarkedContentFragment)
    fun inject(injectable: ArticleDetailsActivity)
    fun inject(injectable: ArticleListFragment)

    fun inject(injectable: NewsDetailsActivity)
    fun inject(injectable: NewsListFragment)

    fun inject(injectable: PodcastDetailsActivity)
    fun inject(injectable: PodcastListFragment)

    fun inject(injectable: ContentSearchFragment)

    /**
     * Dagger checks at compile time that every field type requested by each listed class can be
     * supplied by these modules, so a missing binding fails the build rather than failing at
     * runtime.
     */
    fun inject(injectable: UserHealFragment)
    fun inject(injectable: HealerCalendarFragment)
    fun inject(injectable: CheckoutActivity)
    fun inject(injectable: HealerDetailsActivity)
    fun inject(injectable: HealersListFragment)
    fun inject(injectable: PaymentResultActivity)
    fun inject(injectable: RatePickerFragment)
    fun inject(injectable: RegisterAsHealerFragment)
    fun inject(injectable: HealerSearchFragment)
    fun inject(injectable: SessionListFragment)
    fun inject(injectable: SummeryActivity)

    fun inject(injectable: HomeFragment)

    fun inject(injectable: MagazineFragment)
    fun inject(injectable: MagazinesFragment)

    fun inject(injectable: SideMenuFragment)

    fun inject(injectable: ChatActivity)
    fun inject(injectable: MessagingFragment)

    fun inject(injectable: SplashActivity)
}
