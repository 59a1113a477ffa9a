/*
 * Declares which view-model classes Hilt's view-model factory may create by injection. Each
 * provider adds its class as a @ClassKey entry to a multibound map under the
 * @HiltViewModelMap.KeySet qualifier, with true as the value. Only the keys are read; the boolean
 * carries nothing. The module is abstract and its providers are static, so Dagger calls them
 * without instantiating the class. The factory checks a requested class against these keys and
 * passes a class that is not listed to its delegate factory.
 */
package at.talrerix.ts;

import at.talrerix.ts.features.account.WebSettingViewModel;
import at.talrerix.ts.features.developerSettings.DeveloperSettingsViewModel;
import at.talrerix.ts.features.discountCards.DiscountCardsViewModel;
import at.talrerix.ts.features.klimaticket.AddKlimaticketViewModel;
import at.talrerix.ts.features.landeLix.NewsletterDialogViewModel;
import dagger.Module;
import at.talrerix.ts.features.smartJourney.archive.SjArchiveViewModel;
import at.talrerix.ts.features.smartJourney.subscription.SjAddPaymentMethodViewModel;
import at.talrerix.ts.features.smartJourney.subscription.SjSettingsViewModel;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The view models the activity's view-model factory may build, each as
 * {@code @Provides @IntoMap @ClassKey(X.class) @HiltViewModelMap.KeySet static boolean x() { return true; }}.
 */
@Module
abstract class ViewModelKeys {
  /**
   * Dagger rejects two contributions with the same class key to one map at compile time, so each
   * view model may be listed only once. Adding a view model means adding one such line, and its
   * method name only has to be unique within the class.
   */
  @Provides @IntoMap @ClassKey(SjArchiveViewModel.class) @HiltViewModelMap.KeySet static boolean sjArchiveViewModel() { return true; }
  @Provides @IntoMap @ClassKey(SjAddPaymentMethodViewModel.class) @HiltViewModelMap.KeySet static boolean sjAddPaymentMethodViewModel() { return true; }
  @Provides @IntoMap @ClassKey(SjSettingsViewModel.class) @HiltViewModelMap.KeySet static boolean sjSettingsViewModel() { return true; }
  /**
   * Classes that are not imported are written with their full package name. The key is the class
   * literal, so both forms give the same entry.
   */
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.myTickets.current.CurrentJourneyViewModel.class) @HiltViewModelMap.KeySet static boolean currentJourneyViewModel() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.myTickets.past.PastJourneyViewModel.class) @HiltViewModelMap.KeySet static boolean pastJourneyViewModel() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.deviceTickets.DeviceTicketsViewModel.class) @HiltViewModelMap.KeySet static boolean deviceTicketsViewModel() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.stripsScreen.MultiticketStripViewModel.class) @HiltViewModelMap.KeySet static boolean multiticketStripViewModel() { return true; }
  /**
   * Method names need not match the class; Dagger only uses them to tell providers apart.
   */
  @Provides @IntoMap @ClassKey(WebSettingViewModel.class) @HiltViewModelMap.KeySet static boolean webSetting() { return true; }
  @Provides @IntoMap @ClassKey(DeveloperSettingsViewModel.class) @HiltViewModelMap.KeySet static boolean developerSettings() { return true; }

  /**
   * Provider order has no effect, because the map is keyed by class; where a line sits does not
   * change what the factory may build.
   */
  @Provides @IntoMap @ClassKey(NewsletterDialogViewModel.class) @HiltViewModelMap.KeySet static boolean newsletterDialog() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.home.HomeViewModel.class) @HiltViewModelMap.KeySet static boolean homeViewModel() { return true; }
  @Provides @IntoMap @ClassKey(DiscountCardsViewModel.class) @HiltViewModelMap.KeySet static boolean discountCards() { return true; }
  @Provides @IntoMap @ClassKey(AddKlimaticketViewModel.class) @HiltViewModelMap.KeySet static boolean addKlimaticket() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.web.WebViewModel.class) @HiltViewModelMap.KeySet static boolean webViewModel() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.widget.ticket.config.InfocardConfigViewModel.class) @HiltViewModelMap.KeySet static boolean infocardConfig() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.widget.discount.config.DiscountCardConfigViewModel.class) @HiltViewModelMap.KeySet static boolean discountCardConfig() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.MainViewModel.class) @HiltViewModelMap.KeySet static boolean mainViewModel() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.splash.SplashViewModel.class) @HiltViewModelMap.KeySet static boolean splashViewModel() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.account.AccountViewModel.class) @HiltViewModelMap.KeySet static boolean accountViewModel() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.smartJourney.ticket.SjTicketViewModel.class) @HiltViewModelMap.KeySet static boolean sjTicketViewModel() { return true; }
  @Provides @IntoMap @ClassKey(landeLix.TermsAndConditionsDialogViewModel.class) @HiltViewModelMap.KeySet static boolean termsAndConditionsDialog() { return true; }
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.developerSettings.AndroidComponentsViewModel.class) @HiltViewModelMap.KeySet static boolean androidComponents() { return true; }
}
