/*
 * Wires the app's object graph: one provider per dependency, from the Application and shared
 * preferences, through the user manager, JSON, HTTP interceptors and clients, up to the content
 * and user repositories and 26 ViewModel providers gathered into a class-keyed map behind one
 * ViewModelFactory. The private constructor runs initialize once, which assigns every provider
 * field in dependency order; wiring alone creates none of the objects, which appear only when a
 * provider's get() is called. The public inject overloads then fill the fields of activities,
 * fragments, the messaging service and the application by calling get() on those providers.
 * Builder supplies the two modules and falls back to a default instance for any left unset.
 */
package net.brarelin.prana.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Provider;

import net.brarelin.prana.MyApplication;
import net.brarelin.prana.MyApplication_MembersInjector;
import net.brarelin.prana.manager.UserManager;
import net.brarelin.prana.model.Content;
import net.brarelin.prana.model.InboxObservable;
import net.brarelin.prana.network.NetworkService;
import net.brarelin.prana.network.OauthService;
import net.brarelin.prana.repository.ContentRepository;
import net.brarelin.prana.repository.ContentRepository_Factory;
import net.brarelin.prana.repository.OAuthRepository;
import net.brarelin.prana.repository.OAuthRepository_Factory;
import net.brarelin.prana.repository.Resource;
import net.brarelin.prana.repository.UserRepository;
import net.brarelin.prana.repository.UserRepository_Factory;
import net.brarelin.prana.util.AppExecutors;
import net.brarelin.prana.util.AppExecutors_Factory;
import net.brarelin.prana.util.MyFirebaseMessagingService;
import net.brarelin.prana.util.MyFirebaseMessagingService_MembersInjector;
import net.brarelin.prana.util.NotificationUtils;
import net.brarelin.prana.util.OkHttpHeaderInterceptor;
import net.brarelin.prana.util.OkHttpLogInterceptor;
import net.brarelin.prana.util.OkHttpSecurityInterceptor;
import net.brarelin.prana.util.OkHttpSecurityInterceptor_Factory;
import net.brarelin.prana.view.MainActivity;
import net.brarelin.prana.view.MainActivity_MembersInjector;
import net.brarelin.prana.view.appointment.AppointmentDetailsActivity;
import net.brarelin.prana.view.appointment.AppointmentDetailsActivity_MembersInjector;
import net.brarelin.prana.view.appointment.AppointmentDetailsViewModel;
import net.brarelin.prana.view.appointment.AppointmentDetailsViewModel_Factory;
import net.brarelin.prana.view.authentication.AuthorizationViewModel;
import net.brarelin.prana.view.authentication.AuthorizationViewModel_Factory;
import net.brarelin.prana.view.authentication.forgetPassword.CheckTokenFragment;
import net.brarelin.prana.view.authentication.forgetPassword.CheckTokenFragment_MembersInjector;
import net.brarelin.prana.view.authentication.forgetPassword.ForgetPasswordFragment;
import net.brarelin.prana.view.authentication.forgetPassword.ForgetPasswordFragment_MembersInjector;
import net.brarelin.prana.view.authentication.forgetPassword.SetPasswordFragment;
import net.brarelin.prana.view.authentication.forgetPassword.SetPasswordFragment_MembersInjector;
import net.brarelin.prana.view.authentication.login.LoginFragment;
import net.brarelin.prana.view.authentication.login.LoginFragment_MembersInjector;
import net.brarelin.prana.view.authentication.myprana.MyPranaFragment;
import net.brarelin.prana.view.authentication.myprana.MyPranaFragment_MembersInjector;
import net.brarelin.prana.view.authentication.myprana.MyPranaLogoutFragment;
import net.brarelin.prana.view.authentication.myprana.MyPranaLogoutFragment_MembersInjector;
import net.brarelin.prana.view.authentication.profile.EditProfileFragment;
import net.brarelin.prana.view.authentication.signup.CompleteSignUpFragment;
import net.brarelin.prana.view.authentication.signup.CompleteSignUpFragment_MembersInjector;
import net.brarelin.prana.view.authentication.signup.SignUpFragment;
import net.brarelin.prana.view.authentication.signup.SignUpFragment_MembersInjector;
import net.brarelin.prana.view.calendar.TimeAndDatePickerFragment;
import net.brarelin.prana.view.calendar.TimeAndDatePickerFragment_MembersInjector;
import net.brarelin.prana.view.content.BookmarkedContentFragment;
import net.brarelin.prana.view.content.BookmarkedContentFragment_MembersInjector;
import net.brarelin.prana.view.content.BookmarkedContentViewModel;
import net.brarelin.prana.view.content.BookmarkedContentViewModel_Factory;
import net.brarelin.prana.view.content.articles.ArticleDetailViewModel;
import net.brarelin.prana.view.content.articles.ArticleDetailViewModel_Factory;
import net.brarelin.prana.view.content.articles.ArticleDetailsActivity;
import net.brarelin.prana.view.content.articles.ArticleDetailsActivity_MembersInjector;
import net.brarelin.prana.view.content.articles.ArticleListFragment;
import net.brarelin.prana.view.content.articles.ArticleListFragment_MembersInjector;
import net.brarelin.prana.view.content.articles.ArticleListViewModel;
import net.brarelin.prana.view.content.articles.ArticleListViewModel_Factory;
import net.brarelin.prana.view.content.news.NewsDetailViewModel;
import net.brarelin.prana.view.content.news.NewsDetailViewModel_Factory;
import net.brarelin.prana.view.content.news.NewsDetailsActivity;
import net.brarelin.prana.view.content.news.NewsDetailsActivity_MembersInjector;
import net.brarelin.prana.view.content.news.NewsListFragment;
import net.brarelin.prana.view.content.news.NewsListFragment_MembersInjector;
import net.brarelin.prana.view.content.news.NewsListViewModel;
import net.brarelin.prana.view.content.news.NewsListViewModel_Factory;
import net.brarelin.prana.view.content.podcast.PodcastDetailViewModel;
import net.brarelin.prana.view.content.podcast.PodcastDetailViewModel_Factory;
import net.brarelin.prana.view.content.podcast.PodcastDetailsActivity;
import net.brarelin.prana.view.content.podcast.PodcastDetailsActivity_MembersInjector;
import net.brarelin.prana.view.content.podcast.PodcastListFragment;
import net.brarelin.prana.view.content.podcast.PodcastListFragment_MembersInjector;
import net.brarelin.prana.view.content.podcast.PodcastListViewModel;
import net.brarelin.prana.view.content.podcast.PodcastListViewModel_Factory;
import net.brarelin.prana.view.content.search.ContentSearchFragment;
import net.brarelin.prana.view.content.search.ContentSearchFragment_MembersInjector;
import net.brarelin.prana.view.content.search.ContentSearchViewModel;
import net.brarelin.prana.view.content.search.ContentSearchViewModel_Factory;
import net.brarelin.prana.view.heal.HealerDetailsViewModel;
import net.brarelin.prana.view.heal.HealerDetailsViewModel_Factory;
import net.brarelin.prana.view.heal.UserHealFragment;
import net.brarelin.prana.view.heal.UserHealFragment_MembersInjector;
import net.brarelin.prana.view.heal.UserHealViewModel;
import net.brarelin.prana.view.heal.UserHealViewModel_Factory;
import net.brarelin.prana.view.heal.calendar.HealerCalendarFragment;
import net.brarelin.prana.view.heal.calendar.HealerCalendarFragment_MembersInjector;
import net.brarelin.prana.view.heal.calendar.HealerCalendarViewModel;
import net.brarelin.prana.view.heal.calendar.HealerCalendarViewModel_Factory;
import net.brarelin.prana.view.heal.checkout.CheckoutActivity;
import net.brarelin.prana.view.heal.checkout.CheckoutActivity_MembersInjector;
import net.brarelin.prana.view.heal.checkout.CheckoutViewModel;
import net.brarelin.prana.view.heal.checkout.CheckoutViewModel_Factory;
import net.brarelin.prana.view.heal.detail.HealerDetailsActivity;
import net.brarelin.prana.view.heal.detail.HealerDetailsActivity_MembersInjector;
import net.brarelin.prana.view.heal.list.HealersListFragment;
import net.brarelin.prana.view.heal.list.HealersListFragment_MembersInjector;
import net.brarelin.prana.view.heal.payment.PaymentResultActivity;
import net.brarelin.prana.view.heal.payment.PaymentResultActivity_MembersInjector;
import net.brarelin.prana.view.heal.payment.PaymentResultViewModel;
import net.brarelin.prana.view.heal.payment.PaymentResultViewModel_Factory;
import net.brarelin.prana.view.heal.rate.RatePickerFragment;
import net.brarelin.prana.view.heal.rate.RatePickerFragment_MembersInjector;
import net.brarelin.prana.view.heal.rate.RatePickerViewModel;
import net.brarelin.prana.view.heal.rate.RatePickerViewModel_Factory;
import net.brarelin.prana.view.heal.register.RegisterAsHealerFragment;
import net.brarelin.prana.view.heal.register.RegisterAsHealerFragment_MembersInjector;
import net.brarelin.prana.view.heal.register.RegisterAsHealerViewModel;
import net.brarelin.prana.view.heal.register.RegisterAsHealerViewModel_Factory;
import net.brarelin.prana.view.heal.search.HealerSearchFragment;
import net.brarelin.prana.view.heal.search.HealerSearchFragment_MembersInjector;
import net.brarelin.prana.view.heal.search.HealerSearchViewModel;
import net.brarelin.prana.view.heal.search.HealerSearchViewModel_Factory;
import net.brarelin.prana.view.heal.session.SessionListFragment;
import net.brarelin.prana.view.heal.session.SessionListFragment_MembersInjector;
import net.brarelin.prana.view.heal.session.SessionListViewModel;
import net.brarelin.prana.view.heal.session.SessionListViewModel_Factory;
import net.brarelin.prana.view.heal.summery.SummeryActivity;
import net.brarelin.prana.view.heal.summery.SummeryActivity_MembersInjector;
import net.brarelin.prana.view.heal.summery.SummeryViewModel;
import net.brarelin.prana.view.heal.summery.SummeryViewModel_Factory;
import net.brarelin.prana.view.home.HomeFragment;
import net.brarelin.prana.view.home.HomeFragment_MembersInjector;
import net.brarelin.prana.view.home.HomeViewModel;
import net.brarelin.prana.view.home.HomeViewModel_Factory;
import net.brarelin.prana.view.magazine.MagazineFragment;
import net.brarelin.prana.view.magazine.MagazineFragment_MembersInjector;
import net.brarelin.prana.view.magazine.MagazineViewModel;
import net.brarelin.prana.view.magazine.MagazineViewModel_Factory;
import net.brarelin.prana.view.magazine.MagazinesFragment;
import net.brarelin.prana.view.magazine.MagazinesFragment_MembersInjector;
import net.brarelin.prana.view.magazine.MagazinesViewModel;
import net.brarelin.prana.view.magazine.MagazinesViewModel_Factory;
import net.brarelin.prana.view.menu.SideMenuFragment;
import net.brarelin.prana.view.menu.SideMenuFragment_MembersInjector;
import net.brarelin.prana.view.messaging.ChatActivity;
import net.brarelin.prana.view.messaging.ChatActivity_MembersInjector;
import net.brarelin.prana.view.messaging.ChatViewModel;
import net.brarelin.prana.view.messaging.ChatViewModel_Factory;
import net.brarelin.prana.view.messaging.MessagingFragment;
import net.brarelin.prana.view.messaging.MessagingFragment_MembersInjector;
import net.brarelin.prana.view.messaging.MessagingViewModel;
import net.brarelin.prana.view.messaging.MessagingViewModel_Factory;
import net.brarelin.prana.view.splash.SplashActivity;
import net.brarelin.prana.view.splash.SplashActivity_MembersInjector;
import net.brarelin.prana.view.splash.SplashViewModel;
import net.brarelin.prana.view.splash.SplashViewModel_Factory;

import okhttp3.OkHttpClient;

/**
 * Implements ApplicationComponent with one Provider field per binding. The 23 fields wrapped in
 * DoubleCheck each hold a single shared instance for this component's lifetime. The 26 ViewModel
 * providers and the map provider are left unwrapped, so this class adds no caching to them.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Root of the graph: shared preferences, both repositories, BoxStore, Firebase analytics,
   * Picasso, the player, the notification helper and two ViewModels are all built from this one
   * Application provider.
   */
  private Provider<Application> application;

  private Provider<SharedPreferences> sharedPreferences;

  /**
   * Injected directly into 32 of the 40 injection targets. It is also fed to gson, the header
   * interceptor, the OAuth and security layers, both repositories and SessionListViewModel.
   * Because it is built from sharedPreferences, its first get() also creates the preferences and
   * the Application.
   */
  private Provider<UserManager> userManager;

  private Provider<AppExecutors> appExecutors;

  private Provider<OkHttpLogInterceptor> okHttpLogInterceptor;

  private Provider<OkHttpHeaderInterceptor> okHttpHeaderInterceptor;

  /**
   * Built from userManager and scoped, so one Gson instance is shared by both network services,
   * the security interceptor, both repositories and HomeFragment.
   */
  private Provider<Gson> gson;

  private Provider<OauthService> oauthService;

  private Provider<OAuthRepository> oAuthRepository;

  private Provider<OkHttpSecurityInterceptor> okHttpSecurityInterceptor;

  /**
   * The only client given all three interceptors; networkService and PodcastDetailsActivity use
   * it, while oauthService is assembled without it.
   */
  private Provider<OkHttpClient> okHttpClient;

  private Provider<NetworkService> networkService;

  /**
   * Shared by contentRepository, the article and podcast detail ViewModels and
   * BookmarkedContentViewModel. Because it is scoped, all of them hold the same subject, and a
   * ReplaySubject re-emits its earlier items to subscribers that attach later.
   */
  private Provider<ReplaySubject<Resource<ArrayList<Content>>>> favoriteContentSubject;

  /**
   * Same sharing as favoriteContentSubject, with the same set of consumers, but a separate subject
   * instance, so favorite and bookmark streams never mix.
   */
  private Provider<ReplaySubject<Resource<ArrayList<Content>>>> bookmarkContentSubject;

  private Provider<ContentRepository> contentRepository;

  private Provider<HomeViewModel> homeViewModel;

  private Provider<ArticleListViewModel> articleListViewModel;

  private Provider<ArticleDetailViewModel> articleDetailViewModel;

  private Provider<NewsDetailViewModel> newsDetailViewModel;

  private Provider<NewsListViewModel> newsListViewModel;

  private Provider<PodcastDetailViewModel> podcastDetailViewModel;

  private Provider<PodcastListViewModel> podcastListViewModel;

  private Provider<UserRepository> userRepository;

  private Provider<AuthorizationViewModel> authorizationViewModel;

  private Provider<SplashViewModel> splashViewModel;

  private Provider<UserHealViewModel> userHealViewModel;

  private Provider<MagazinesViewModel> magazinesViewModel;

  private Provider<MagazineViewModel> magazineViewModel;

  private Provider<HealerDetailsViewModel> healerDetailsViewModel;

  private Provider<CheckoutViewModel> checkoutViewModel;

  private Provider<RegisterAsHealerViewModel> registerAsHealerViewModel;

  private Provider<BookmarkedContentViewModel> bookmarkedContentViewModel;

  /**
   * Single PublishSubject shared by MyFirebaseMessagingService and the messaging and chat
   * ViewModels. A PublishSubject delivers only items emitted after a subscriber attaches, so a
   * ViewModel created later does not see earlier inbox events.
   */
  private Provider<PublishSubject<InboxObservable>> inboxSubject;

  private Provider<MessagingViewModel> messagingViewModel;

  private Provider<ChatViewModel> chatViewModel;

  private Provider<HealerCalendarViewModel> healerCalendarViewModel;

  private Provider<AppointmentDetailsViewModel> appointmentDetailsViewModel;

  private Provider<SummeryViewModel> summeryViewModel;

  private Provider<PaymentResultViewModel> paymentResultViewModel;

  private Provider<SessionListViewModel> sessionListViewModel;

  private Provider<RatePickerViewModel> ratePickerViewModel;

  /**
   * One store per component; the two search ViewModels, the messaging and chat screens and the
   * messaging service all receive this same instance.
   */
  private Provider<BoxStore> boxStore;

  private Provider<FirebaseAnalytics> firebaseAnalytics;

  private Provider<HealerSearchViewModel> healerSearchViewModel;

  private Provider<ContentSearchViewModel> contentSearchViewModel;

  /**
   * Maps each ViewModel class to its unscoped provider. The map holds providers rather than
   * ViewModels, so a ViewModel is only built when something looks up its class and calls get() on
   * the provider found there.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMap;

  /**
   * One factory shared by every target that takes a viewModelFactory; it is the only consumer of
   * viewModelMap.
   */
  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<Picasso> picasso;

  /**
   * Scoped, so every PodcastDetailsActivity injection receives the same player object rather than
   * a new one.
   */
  private Provider<SimpleExoPlayer> exoPlayer;

  private Provider<NotificationUtils> notificationUtils;

  /**
   * Private, so instances come only from Builder; the constructor does nothing but wire providers
   * through initialize.
   */
  private DaggerApplicationComponent(NetworkModule networkModuleParam,
      CommonModule commonModuleParam) {

    initialize(networkModuleParam, commonModuleParam);
  }

  /**
   * Returns a fresh Builder; a module needs to be set on it only to replace the default that
   * build() would otherwise create.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a component built with both default modules, equivalent to builder().build() with
   * no setters called.
   */
  public static ApplicationComponent create() {
    return new Builder()
        .build();
  }

  /**
   * Assigns all 50 provider fields in dependency order. Each create call reads the current field
   * values, so a provider must be assigned before any later line that passes it; moving a line
   * above its dependencies would hand a null provider to that factory. Example: contentRepository
   * needs networkService, which needs okHttpClient, which needs okHttpSecurityInterceptor, so
   * those three lines must stay above it. The unchecked warning being suppressed comes from the
   * raw Provider casts used to fill viewModelMap.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final CommonModule commonModuleParam) {
    // Each singleton below wraps its factory in DoubleCheck.provider, so the first get() builds
    // the value and later calls, from any thread, return that same object.
    this.application = DoubleCheck.provider(CommonModule_ProvidesApplicationFactory.create(commonModuleParam));
    // Depends on application, the earliest provider, which is why sharedPreferences comes second
    // and userManager, built from it, third.
    this.sharedPreferences = DoubleCheck.provider(CommonModule_ProvideSharedPreferencesFactory.create(commonModuleParam, application));
    this.userManager = DoubleCheck.provider(CommonModule_ProvideUserManagerFactory.create(commonModuleParam, sharedPreferences));
    // Takes no dependencies, so its only ordering rule is to be assigned before oauthService, its
    // first consumer.
    this.appExecutors = DoubleCheck.provider(AppExecutors_Factory.create());
    this.okHttpLogInterceptor = DoubleCheck.provider(NetworkModule_OkHttpLogInterceptor$______apks_Prana_1_3_0_2_releaseFactory.create(networkModuleParam));
    // The header interceptor reads from userManager, so this line must stay below the userManager
    // assignment.
    this.okHttpHeaderInterceptor = DoubleCheck.provider(NetworkModule_OkHttpHeaderInterceptor$______apks_Prana_1_3_0_2_releaseFactory.create(networkModuleParam, userManager));
    this.gson = DoubleCheck.provider(CommonModule_ProvideGsonFactory.create(commonModuleParam, userManager));
    // The OAuth service gets gson, the executors and the log and header interceptors, but not
    // okHttpClient. Since okHttpClient depends on the security interceptor, which depends on
    // oAuthRepository and through it on this service, passing okHttpClient here would form a
    // dependency cycle.
    this.oauthService = DoubleCheck.provider(NetworkModule_ProvideOauthService$______apks_Prana_1_3_0_2_releaseFactory.create(networkModuleParam, gson, appExecutors, okHttpLogInterceptor, okHttpHeaderInterceptor));
    // Combines the OAuth service with userManager and becomes the input of the security
    // interceptor on the next line.
    this.oAuthRepository = DoubleCheck.provider(OAuthRepository_Factory.create(oauthService, userManager));
    // The security interceptor needs oAuthRepository, userManager and gson, so it can only be
    // wired once all three exist.
    this.okHttpSecurityInterceptor = DoubleCheck.provider(OkHttpSecurityInterceptor_Factory.create(oAuthRepository, userManager, gson));
    // Assembles the main client from all three interceptors; this is where the OAuth service,
    // OAuth repository and security interceptor chain first becomes part of ordinary network
    // traffic.
    this.okHttpClient = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$______apks_Prana_1_3_0_2_releaseFactory.create(networkModuleParam, okHttpLogInterceptor, okHttpHeaderInterceptor, okHttpSecurityInterceptor));
    // The main network service is built from okHttpClient, so its first get() also creates the
    // client and, through it, the whole security chain.
    this.networkService = DoubleCheck.provider(NetworkModule_ProvideNetworkService$______apks_Prana_1_3_0_2_releaseFactory.create(networkModuleParam, okHttpClient, gson, appExecutors));
    // Both content subjects take only the module, but they must be assigned before
    // contentRepository and the detail ViewModels that share them.
    this.favoriteContentSubject = DoubleCheck.provider(CommonModule_ProvideFavoriteContentSubjectFactory.create(commonModuleParam));
    this.bookmarkContentSubject = DoubleCheck.provider(CommonModule_ProvideBookmarkContentSubjectFactory.create(commonModuleParam));
    // Scoped, so every ViewModel below that takes contentRepository works against one shared
    // repository and the same pair of content subjects.
    this.contentRepository = DoubleCheck.provider(ContentRepository_Factory.create(application, networkService, appExecutors, userManager, gson, favoriteContentSubject, bookmarkContentSubject));
    // ViewModel providers from here on are not wrapped in DoubleCheck, so this component caches
    // none of them; each get() goes straight to its factory.
    this.homeViewModel = HomeViewModel_Factory.create(appExecutors, contentRepository);
    this.articleListViewModel = ArticleListViewModel_Factory.create(appExecutors, contentRepository);
    // The article and podcast detail ViewModels receive the favorite and bookmark subjects
    // directly, alongside a repository built with those same subjects.
    this.articleDetailViewModel = ArticleDetailViewModel_Factory.create(appExecutors, contentRepository, favoriteContentSubject, bookmarkContentSubject);
    this.newsDetailViewModel = NewsDetailViewModel_Factory.create(appExecutors, contentRepository);
    this.newsListViewModel = NewsListViewModel_Factory.create(appExecutors, contentRepository);
    this.podcastDetailViewModel = PodcastDetailViewModel_Factory.create(appExecutors, contentRepository, favoriteContentSubject, bookmarkContentSubject);
    this.podcastListViewModel = PodcastListViewModel_Factory.create(appExecutors, contentRepository);
    // userRepository is assigned only here, after the content ViewModels but before
    // AuthorizationViewModel on the next line, its earliest consumer among the ViewModels.
    this.userRepository = DoubleCheck.provider(UserRepository_Factory.create(application, networkService, appExecutors, userManager, sharedPreferences, gson));
    // The only ViewModel that combines both repositories with oAuthRepository and the Application.
    this.authorizationViewModel = AuthorizationViewModel_Factory.create(appExecutors, application, userRepository, contentRepository, oAuthRepository);
    this.splashViewModel = SplashViewModel_Factory.create(userRepository, appExecutors);
    this.userHealViewModel = UserHealViewModel_Factory.create(appExecutors, contentRepository, userRepository);
    this.magazinesViewModel = MagazinesViewModel_Factory.create(appExecutors, contentRepository);
    this.magazineViewModel = MagazineViewModel_Factory.create(appExecutors, contentRepository);
    this.healerDetailsViewModel = HealerDetailsViewModel_Factory.create(appExecutors, contentRepository, userRepository);
    this.checkoutViewModel = CheckoutViewModel_Factory.create(appExecutors, userRepository);
    this.registerAsHealerViewModel = RegisterAsHealerViewModel_Factory.create(appExecutors, application, userRepository);
    this.bookmarkedContentViewModel = BookmarkedContentViewModel_Factory.create(contentRepository, appExecutors, favoriteContentSubject, bookmarkContentSubject);
    // inboxSubject is assigned just before the messaging and chat ViewModels, its first consumers
    // in this method.
    this.inboxSubject = DoubleCheck.provider(CommonModule_ProvideInboxSubjectFactory.create(commonModuleParam));
    this.messagingViewModel = MessagingViewModel_Factory.create(appExecutors, contentRepository, inboxSubject);
    this.chatViewModel = ChatViewModel_Factory.create(appExecutors, contentRepository, inboxSubject);
    this.healerCalendarViewModel = HealerCalendarViewModel_Factory.create(appExecutors, userRepository);
    this.appointmentDetailsViewModel = AppointmentDetailsViewModel_Factory.create(appExecutors, userRepository);
    this.summeryViewModel = SummeryViewModel_Factory.create(appExecutors, userRepository);
    this.paymentResultViewModel = PaymentResultViewModel_Factory.create(appExecutors, contentRepository);
    // The only ViewModel that takes userManager directly instead of reaching it through a
    // repository.
    this.sessionListViewModel = SessionListViewModel_Factory.create(appExecutors, userManager, userRepository);
    this.ratePickerViewModel = RatePickerViewModel_Factory.create(appExecutors, userRepository);
    // BoxStore and analytics are wired after most ViewModels because only the two search
    // ViewModels that follow, among the ViewModels, need them.
    this.boxStore = DoubleCheck.provider(CommonModule_ProvideBoxStoreFactory.create(commonModuleParam, application));
    this.firebaseAnalytics = DoubleCheck.provider(CommonModule_ProvideFirebaseAnalyticsFactory.create(commonModuleParam, application));
    // Both search ViewModels receive the same scoped BoxStore and analytics objects, paired with
    // the user or content repository respectively.
    this.healerSearchViewModel = HealerSearchViewModel_Factory.create(appExecutors, userRepository, boxStore, firebaseAnalytics);
    this.contentSearchViewModel = ContentSearchViewModel_Factory.create(appExecutors, contentRepository, boxStore, firebaseAnalytics);
    // Builds the class-to-provider map sized for its 26 entries. The raw (Provider) casts let a
    // Provider<HomeViewModel> sit in a map typed to Provider<ViewModel>, which Java generics would
    // otherwise reject. A ViewModel left off this list is absent from the map, so adding one needs
    // both a field wired above and a put here.
    this.viewModelMap = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(26)
        .put(HomeViewModel.class, (Provider) homeViewModel)
        .put(ArticleListViewModel.class, (Provider) articleListViewModel)
        .put(ArticleDetailViewModel.class, (Provider) articleDetailViewModel)
        .put(NewsDetailViewModel.class, (Provider) newsDetailViewModel)
        .put(NewsListViewModel.class, (Provider) newsListViewModel)
        .put(PodcastDetailViewModel.class, (Provider) podcastDetailViewModel)
        .put(PodcastListViewModel.class, (Provider) podcastListViewModel)
        .put(AuthorizationViewModel.class, (Provider) authorizationViewModel)
        .put(SplashViewModel.class, (Provider) splashViewModel)
        .put(UserHealViewModel.class, (Provider) userHealViewModel)
        .put(MagazinesViewModel.class, (Provider) magazinesViewModel)
        .put(MagazineViewModel.class, (Provider) magazineViewModel)
        .put(HealerDetailsViewModel.class, (Provider) healerDetailsViewModel)
        .put(CheckoutViewModel.class, (Provider) checkoutViewModel)
        .put(RegisterAsHealerViewModel.class, (Provider) registerAsHealerViewModel)
        .put(BookmarkedContentViewModel.class, (Provider) bookmarkedContentViewModel)
        .put(MessagingViewModel.class, (Provider) messagingViewModel)
        .put(ChatViewModel.class, (Provider) chatViewModel)
        .put(HealerCalendarViewModel.class, (Provider) healerCalendarViewModel)
        .put(AppointmentDetailsViewModel.class, (Provider) appointmentDetailsViewModel)
        .put(SummeryViewModel.class, (Provider) summeryViewModel)
        .put(PaymentResultViewModel.class, (Provider) paymentResultViewModel)
        .put(SessionListViewModel.class, (Provider) sessionListViewModel)
        .put(RatePickerViewModel.class, (Provider) ratePickerViewModel)
        .put(HealerSearchViewModel.class, (Provider) healerSearchViewModel)
        .put(ContentSearchViewModel.class, (Provider) contentSearchViewModel)
        .build();
    // The factory takes viewModelMap, so this line must follow the map's construction; wrapping it
    // in DoubleCheck gives every screen the same factory.
    this.viewModelFactory = DoubleCheck.provider(ViewModelFactory_Factory.create(viewModelMap));
    // Picasso, the player and the notification helper depend only on a module and the application,
    // and no earlier provider uses them, so they can safely come last.
    this.picasso = DoubleCheck.provider(NetworkModule_ProvidePicasso$______apks_Prana_1_3_0_2_releaseFactory.create(networkModuleParam, application));
    this.exoPlayer = DoubleCheck.provider(CommonModule_ProvideExoPlayerFactory.create(commonModuleParam, application));
    this.notificationUtils = DoubleCheck.provider(CommonModule_ProvideNotificationUtilsFactory.create(commonModuleParam, application));
  }

  /**
   * Each inject overload delegates to a private helper that sets the target's fields and returns
   * it; the returned instance is discarded here. Values are fetched with get() at that moment, so
   * the first injection of a screen may be what creates shared singletons such as userManager or
   * picasso.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  @Override
  public void inject(ArticleListFragment articleListFragment) {
    injectArticleListFragment(articleListFragment);
  }

  @Override
  public void inject(ArticleDetailsActivity articleDetailsActivity) {
    injectArticleDetailsActivity(articleDetailsActivity);
  }

  @Override
  public void inject(NewsListFragment newsListFragment) {
    injectNewsListFragment(newsListFragment);
  }

  @Override
  public void inject(NewsDetailsActivity newsDetailsActivity) {
    injectNewsDetailsActivity(newsDetailsActivity);
  }

  @Override
  public void inject(PodcastListFragment podcastListFragment) {
    injectPodcastListFragment(podcastListFragment);
  }

  @Override
  public void inject(PodcastDetailsActivity podcastDetailsActivity) {
    injectPodcastDetailsActivity(podcastDetailsActivity);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void inject(SignUpFragment signUpFragment) {
    injectSignUpFragment(signUpFragment);
  }

  @Override
  public void inject(CompleteSignUpFragment completeSignUpFragment) {
    injectCompleteSignUpFragment(completeSignUpFragment);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(MyPranaLogoutFragment myPranaLogoutFragment) {
    injectMyPranaLogoutFragment(myPranaLogoutFragment);
  }

  @Override
  public void inject(UserHealFragment userHealFragment) {
    injectUserHealFragment(userHealFragment);
  }

  @Override
  public void inject(MagazinesFragment magazinesFragment) {
    injectMagazinesFragment(magazinesFragment);
  }

  @Override
  public void inject(MagazineFragment magazineFragment) {
    injectMagazineFragment(magazineFragment);
  }

  @Override
  public void inject(HealersListFragment healersListFragment) {
    injectHealersListFragment(healersListFragment);
  }

  @Override
  public void inject(CheckoutActivity checkoutActivity) {
    injectCheckoutActivity(checkoutActivity);
  }

  @Override
  public void inject(TimeAndDatePickerFragment timeAndDatePickerFragment) {
    injectTimeAndDatePickerFragment(timeAndDatePickerFragment);
  }

  @Override
  public void inject(SideMenuFragment sideMenuFragment) {
    injectSideMenuFragment(sideMenuFragment);
  }

  @Override
  public void inject(RegisterAsHealerFragment registerAsHealerFragment) {
    injectRegisterAsHealerFragment(registerAsHealerFragment);
  }

  @Override
  public void inject(MyPranaFragment myPranaFragment) {
    injectMyPranaFragment(myPranaFragment);
  }

  @Override
  public void inject(BookmarkedContentFragment bookmarkedContentFragment) {
    injectBookmarkedContentFragment(bookmarkedContentFragment);
  }

  @Override
  public void inject(MessagingFragment messagingFragment) {
    injectMessagingFragment(messagingFragment);
  }

  @Override
  public void inject(ChatActivity chatActivity) {
    injectChatActivity(chatActivity);
  }

  @Override
  public void inject(HealerCalendarFragment healerCalendarFragment) {
    injectHealerCalendarFragment(healerCalendarFragment);
  }

  @Override
  public void inject(EditProfileFragment editProfileFragment) {
    injectEditProfileFragment(editProfileFragment);
  }

  @Override
  public void inject(AppointmentDetailsActivity appointmentDetailsActivity) {
    injectAppointmentDetailsActivity(appointmentDetailsActivity);
  }

  @Override
  public void inject(ForgetPasswordFragment forgetPasswordFragment) {
    injectForgetPasswordFragment(forgetPasswordFragment);
  }

  @Override
  public void inject(SetPasswordFragment setPasswordFragment) {
    injectSetPasswordFragment(setPasswordFragment);
  }

  @Override
  public void inject(CheckTokenFragment checkTokenFragment) {
    injectCheckTokenFragment(checkTokenFragment);
  }

  @Override
  public void inject(SummeryActivity summeryActivity) {
    injectSummeryActivity(summeryActivity);
  }

  @Override
  public void inject(PaymentResultActivity paymentResultActivity) {
    injectPaymentResultActivity(paymentResultActivity);
  }

  @Override
  public void inject(HealerDetailsActivity healerDetailsActivity) {
    injectHealerDetailsActivity(healerDetailsActivity);
  }

  @Override
  public void inject(SessionListFragment sessionListFragment) {
    injectSessionListFragment(sessionListFragment);
  }

  @Override
  public void inject(RatePickerFragment ratePickerFragment) {
    injectRatePickerFragment(ratePickerFragment);
  }

  /**
   * The service and the messaging and chat ViewModels hold the same inboxSubject instance, so
   * anything the service publishes there reaches those ViewModels' current subscribers.
   */
  @Override
  public void inject(MyFirebaseMessagingService myFirebaseMessagingService) {
    injectMyFirebaseMessagingService(myFirebaseMessagingService);
  }

  @Override
  public void inject(HealerSearchFragment healerSearchFragment) {
    injectHealerSearchFragment(healerSearchFragment);
  }

  @Override
  public void inject(ContentSearchFragment contentSearchFragment) {
    injectContentSearchFragment(contentSearchFragment);
  }

  /**
   * Injects the Application object itself with userRepository; the first such get() builds the
   * repository and, through networkService, the whole HTTP and OAuth chain.
   */
  @Override
  public void inject(MyApplication myApplication) {
    injectMyApplication(myApplication);
  }

  /**
   * MainActivity receives only userManager and no viewModelFactory.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  /**
   * Fields are set with viewModelFactory first; its first get() builds the one shared factory, but
   * none of the ViewModels in its map.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    HomeFragment_MembersInjector.injectUserManager(instance, userManager.get());
    HomeFragment_MembersInjector.injectGson(instance, gson.get());
    HomeFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private ArticleListFragment injectArticleListFragment(ArticleListFragment instance) {
    ArticleListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    ArticleListFragment_MembersInjector.injectUserManager(instance, userManager.get());
    ArticleListFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private ArticleDetailsActivity injectArticleDetailsActivity(ArticleDetailsActivity instance) {
    ArticleDetailsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    ArticleDetailsActivity_MembersInjector.injectPicasso(instance, picasso.get());
    ArticleDetailsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private NewsListFragment injectNewsListFragment(NewsListFragment instance) {
    NewsListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    NewsListFragment_MembersInjector.injectUserManager(instance, userManager.get());
    NewsListFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private NewsDetailsActivity injectNewsDetailsActivity(NewsDetailsActivity instance) {
    NewsDetailsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    NewsDetailsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    NewsDetailsActivity_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private PodcastListFragment injectPodcastListFragment(PodcastListFragment instance) {
    PodcastListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    PodcastListFragment_MembersInjector.injectUserManager(instance, userManager.get());
    PodcastListFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  /**
   * Besides the usual three fields, the podcast screen receives the shared okHttpClient, with its
   * security interceptor, and the single scoped player.
   */
  private PodcastDetailsActivity injectPodcastDetailsActivity(PodcastDetailsActivity instance) {
    PodcastDetailsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    PodcastDetailsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    PodcastDetailsActivity_MembersInjector.injectPicasso(instance, picasso.get());
    PodcastDetailsActivity_MembersInjector.injectOkHttpClient(instance, okHttpClient.get());
    PodcastDetailsActivity_MembersInjector.injectPlayer(instance, exoPlayer.get());
    return instance;
  }

  private LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    LoginFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
    SignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    SignUpFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private CompleteSignUpFragment injectCompleteSignUpFragment(CompleteSignUpFragment instance) {
    CompleteSignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    CompleteSignUpFragment_MembersInjector.injectUserManager(instance, userManager.get());
    CompleteSignUpFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    SplashActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private MyPranaLogoutFragment injectMyPranaLogoutFragment(MyPranaLogoutFragment instance) {
    MyPranaLogoutFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private UserHealFragment injectUserHealFragment(UserHealFragment instance) {
    UserHealFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    UserHealFragment_MembersInjector.injectUserManager(instance, userManager.get());
    UserHealFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private MagazinesFragment injectMagazinesFragment(MagazinesFragment instance) {
    MagazinesFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    MagazinesFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private MagazineFragment injectMagazineFragment(MagazineFragment instance) {
    MagazineFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    MagazineFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private HealersListFragment injectHealersListFragment(HealersListFragment instance) {
    HealersListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    HealersListFragment_MembersInjector.injectUserManager(instance, userManager.get());
    HealersListFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private CheckoutActivity injectCheckoutActivity(CheckoutActivity instance) {
    CheckoutActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    CheckoutActivity_MembersInjector.injectUserManager(instance, userManager.get());
    CheckoutActivity_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private TimeAndDatePickerFragment injectTimeAndDatePickerFragment(
      TimeAndDatePickerFragment instance) {
    TimeAndDatePickerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    TimeAndDatePickerFragment_MembersInjector.injectUserManager(instance, userManager.get());
    TimeAndDatePickerFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private SideMenuFragment injectSideMenuFragment(SideMenuFragment instance) {
    SideMenuFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private RegisterAsHealerFragment injectRegisterAsHealerFragment(RegisterAsHealerFragment instance) {
    RegisterAsHealerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    RegisterAsHealerFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private MyPranaFragment injectMyPranaFragment(MyPranaFragment instance) {
    MyPranaFragment_MembersInjector.injectUserManager(instance, userManager.get());
    MyPranaFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private BookmarkedContentFragment injectBookmarkedContentFragment(
      BookmarkedContentFragment instance) {
    BookmarkedContentFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BookmarkedContentFragment_MembersInjector.injectUserManager(instance, userManager.get());
    BookmarkedContentFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private MessagingFragment injectMessagingFragment(MessagingFragment instance) {
    MessagingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    MessagingFragment_MembersInjector.injectUserManager(instance, userManager.get());
    MessagingFragment_MembersInjector.injectBoxStore(instance, boxStore.get());
    MessagingFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  /**
   * Chat receives the shared BoxStore and notification helper, the same instances
   * MyFirebaseMessagingService is given.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    ChatActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    ChatActivity_MembersInjector.injectPicasso(instance, picasso.get());
    ChatActivity_MembersInjector.injectUserManager(instance, userManager.get());
    ChatActivity_MembersInjector.injectBoxStore(instance, boxStore.get());
    ChatActivity_MembersInjector.injectNotificationUtils(instance, notificationUtils.get());
    return instance;
  }

  private HealerCalendarFragment injectHealerCalendarFragment(HealerCalendarFragment instance) {
    HealerCalendarFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    HealerCalendarFragment_MembersInjector.injectUserManager(instance, userManager.get());
    HealerCalendarFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  /**
   * Uses CompleteSignUpFragment's injector, which compiles only because EditProfileFragment is a
   * subtype of CompleteSignUpFragment; it therefore receives the same factory, userManager and
   * Picasso fields.
   */
  private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
    CompleteSignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    CompleteSignUpFragment_MembersInjector.injectUserManager(instance, userManager.get());
    CompleteSignUpFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private AppointmentDetailsActivity injectAppointmentDetailsActivity(
      AppointmentDetailsActivity instance) {
    AppointmentDetailsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    AppointmentDetailsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    AppointmentDetailsActivity_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private ForgetPasswordFragment injectForgetPasswordFragment(ForgetPasswordFragment instance) {
    ForgetPasswordFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    ForgetPasswordFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private SetPasswordFragment injectSetPasswordFragment(SetPasswordFragment instance) {
    SetPasswordFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    SetPasswordFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private CheckTokenFragment injectCheckTokenFragment(CheckTokenFragment instance) {
    CheckTokenFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    CheckTokenFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private SummeryActivity injectSummeryActivity(SummeryActivity instance) {
    SummeryActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    SummeryActivity_MembersInjector.injectUserManager(instance, userManager.get());
    SummeryActivity_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  /**
   * Receives only viewModelFactory, with no userManager or Picasso.
   */
  private PaymentResultActivity injectPaymentResultActivity(PaymentResultActivity instance) {
    PaymentResultActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    return instance;
  }

  private HealerDetailsActivity injectHealerDetailsActivity(HealerDetailsActivity instance) {
    HealerDetailsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    HealerDetailsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    HealerDetailsActivity_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private SessionListFragment injectSessionListFragment(SessionListFragment instance) {
    SessionListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    SessionListFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  /**
   * As with PaymentResultActivity, only the factory is set; this fragment gets no userManager or
   * Picasso.
   */
  private RatePickerFragment injectRatePickerFragment(RatePickerFragment instance) {
    RatePickerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    return instance;
  }

  /**
   * A service rather than a screen, so it gets no viewModelFactory; instead it receives
   * userRepository, BoxStore, the notification helper and inboxSubject, each a scoped singleton
   * shared with other targets.
   */
  private MyFirebaseMessagingService injectMyFirebaseMessagingService(
      MyFirebaseMessagingService instance) {
    MyFirebaseMessagingService_MembersInjector.injectUserRepository(instance, userRepository.get());
    MyFirebaseMessagingService_MembersInjector.injectBoxStore(instance, boxStore.get());
    MyFirebaseMessagingService_MembersInjector.injectNotificationUtils(instance, notificationUtils.get());
    MyFirebaseMessagingService_MembersInjector.injectInboxSubject(instance, inboxSubject.get());
    return instance;
  }

  private HealerSearchFragment injectHealerSearchFragment(HealerSearchFragment instance) {
    HealerSearchFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    HealerSearchFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private ContentSearchFragment injectContentSearchFragment(ContentSearchFragment instance) {
    ContentSearchFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    ContentSearchFragment_MembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private MyApplication injectMyApplication(MyApplication instance) {
    MyApplication_MembersInjector.injectUserRepository(instance, userRepository.get());
    return instance;
  }

  /**
   * Collects the two modules before the component is built; each one is optional.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private CommonModule commonModule;

    private Builder() {
    }

    /**
     * Any module not set through its setter is replaced here by a new default instance. Calling
     * build() twice on one Builder passes the same module objects to both components, though each
     * component still creates its own singletons.
     */
    public ApplicationComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      return new DaggerApplicationComponent(networkModule, commonModule);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException,
     * rather than letting build() fall back to a default module.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Same null rule as networkModule; a later call replaces an earlier one, since the field is
     * simply overwritten.
     */
    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }
  }
}
