/*
 * Fills the map from view-model class to provider that Hilt's view-model factory reads when a
 * screen asks for a view model. Every entry is one binding keyed by @ClassKey and marked with
 * @HiltViewModelMap, the qualifier that keeps this map apart from any other ViewModel map. Most
 * entries use @Binds, so Dagger constructs the class through its own injectable constructor, while
 * a single one is built by hand in a static @Provides method. Only the key matters for lookup, not
 * the method name.
 */
package at.talrerix.ts;

import androidx.lifecycle.ViewModel;
import at.talrerix.ts.features.account.WebSettingViewModel;
import at.talrerix.ts.features.developerSettings.DeveloperSettingsViewModel;
import at.talrerix.ts.features.discountCards.DiscountCardsViewModel;
import at.talrerix.ts.features.klimaticket.AddKlimaticketViewModel;
import at.talrerix.ts.features.landeLix.NewsletterDialogViewModel;
import dagger.Binds;
import dagger.Provides;
import dagger.Module;
import at.talrerix.ts.features.smartJourney.archive.SjArchiveViewModel;
import at.talrerix.ts.features.smartJourney.subscription.SjAddPaymentMethodViewModel;
import at.talrerix.ts.features.smartJourney.subscription.SjSettingsViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * How the view-model component builds each view model, as
 * {@code @Binds @IntoMap @ClassKey(X.class) @HiltViewModelMap abstract ViewModel x(X viewModel);}.
 */
@Module
abstract class ViewModelBindings {
  @Binds @IntoMap @ClassKey(SjArchiveViewModel.class) @HiltViewModelMap abstract ViewModel sjArchiveViewModel(SjArchiveViewModel viewModel);
  @Binds @IntoMap @ClassKey(SjAddPaymentMethodViewModel.class) @HiltViewModelMap abstract ViewModel sjAddPaymentMethodViewModel(SjAddPaymentMethodViewModel viewModel);
  @Binds @IntoMap @ClassKey(SjSettingsViewModel.class) @HiltViewModelMap abstract ViewModel sjSettingsViewModel(SjSettingsViewModel viewModel);
  /**
   * From here on, classes that are not imported are written with their full package name; the
   * binding works the same way as for the imported ones above.
   */
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.myTickets.current.CurrentJourneyViewModel.class) @HiltViewModelMap abstract ViewModel currentJourneyViewModel(at.talrerix.ts.features.myTickets.current.CurrentJourneyViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.myTickets.past.PastJourneyViewModel.class) @HiltViewModelMap abstract ViewModel pastJourneyViewModel(at.talrerix.ts.features.myTickets.past.PastJourneyViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.deviceTickets.DeviceTicketsViewModel.class) @HiltViewModelMap abstract ViewModel deviceTicketsViewModel(at.talrerix.ts.features.deviceTickets.DeviceTicketsViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.stripsScreen.MultiticketStripViewModel.class) @HiltViewModelMap abstract ViewModel multiticketStripViewModel(at.talrerix.ts.features.stripsScreen.MultiticketStripViewModel vm);
  @Binds @IntoMap @ClassKey(WebSettingViewModel.class) @HiltViewModelMap abstract ViewModel webSetting(WebSettingViewModel vm);
  /**
   * Adding a view model means adding one such line; without it, the factory has no provider for
   * that class.
   */
  @Binds @IntoMap @ClassKey(DeveloperSettingsViewModel.class) @HiltViewModelMap abstract ViewModel developerSettings(DeveloperSettingsViewModel vm);

  @Binds @IntoMap @ClassKey(NewsletterDialogViewModel.class) @HiltViewModelMap abstract ViewModel newsletterDialog(NewsletterDialogViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.home.HomeViewModel.class) @HiltViewModelMap abstract ViewModel homeViewModel(at.talrerix.ts.features.home.HomeViewModel vm);
  @Binds @IntoMap @ClassKey(DiscountCardsViewModel.class) @HiltViewModelMap abstract ViewModel discountCards(DiscountCardsViewModel vm);
  @Binds @IntoMap @ClassKey(AddKlimaticketViewModel.class) @HiltViewModelMap abstract ViewModel addKlimaticket(AddKlimaticketViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.web.WebViewModel.class) @HiltViewModelMap abstract ViewModel webViewModel(at.talrerix.ts.features.web.WebViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.widget.ticket.config.InfocardConfigViewModel.class) @HiltViewModelMap abstract ViewModel infocardConfig(at.talrerix.ts.features.widget.ticket.config.InfocardConfigViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.widget.discount.config.DiscountCardConfigViewModel.class) @HiltViewModelMap abstract ViewModel discountCardConfig(at.talrerix.ts.features.widget.discount.config.DiscountCardConfigViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.MainViewModel.class) @HiltViewModelMap abstract ViewModel mainViewModel(at.talrerix.ts.MainViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.splash.SplashViewModel.class) @HiltViewModelMap abstract ViewModel splashViewModel(at.talrerix.ts.features.splash.SplashViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.account.AccountViewModel.class) @HiltViewModelMap abstract ViewModel accountViewModel(at.talrerix.ts.features.account.AccountViewModel vm);
  @Binds @IntoMap @ClassKey(at.talrerix.ts.features.smartJourney.ticket.SjTicketViewModel.class) @HiltViewModelMap abstract ViewModel sjTicketViewModel(at.talrerix.ts.features.smartJourney.ticket.SjTicketViewModel vm);
  @Binds @IntoMap @ClassKey(landeLix.TermsAndConditionsDialogViewModel.class) @HiltViewModelMap abstract ViewModel termsAndConditionsDialog(landeLix.TermsAndConditionsDialogViewModel vm);
  /**
   * This entry is built without Dagger: the constructor takes no arguments and nothing is
   * injected. Since the method has no scope, Dagger calls it again every time the entry's provider
   * is asked for an instance. It is the only user of the Provides import.
   */
  @Provides @IntoMap @ClassKey(at.talrerix.ts.features.developerSettings.AndroidComponentsViewModel.class) @HiltViewModelMap static ViewModel androidComponents() { return new at.talrerix.ts.features.developerSettings.AndroidComponentsViewModel(); }
}
