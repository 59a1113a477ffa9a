package at.talrerix.ts;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.scopes.FragmentScoped;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.ViewComponentManager;
// import at.talrerix.ts.features.account.AccountFragmentInjector; // not in the build yet
// import landeLix.TermsAndConditionsDialogInjector; // not in the build yet
// import at.talrerix.ts.features.account.LanguageSelectionFragmentInjector; // not in the build yet
import at.talrerix.ts.features.account.TicketSettingsFragmentInjector;
// import at.talrerix.ts.features.account.WebSettingsFragmentInjector; // not in the build yet
// import at.talrerix.ts.features.developerSettings.AndroidComponentsFragmentInjector; // not in the build yet
// import at.talrerix.ts.features.developerSettings.DeveloperSettingsFragmentInjector; // not in the build yet
import at.talrerix.ts.features.developerSettings.FeatureTogglesFragmentInjector;
// import at.talrerix.ts.features.developerSettings.gallery.GalleryFragmentInjector; // not in the build yet
import at.talrerix.ts.features.deviceTickets.DeviceTicketDetailFragmentInjector;
import at.talrerix.ts.features.deviceTickets.DeviceTicketsFragmentInjector;
// import at.talrerix.ts.features.discountCards.AddDiscountCardFragmentInjector; // not in the build yet
import at.talrerix.ts.features.discountCards.DiscountCardDetailFragmentInjector;
import at.talrerix.ts.features.discountCards.DiscountCardsFragmentInjector;
import at.talrerix.ts.features.generalInfoDetail.GeneralInfoDetailFragmentInjector;
import at.talrerix.ts.features.himDetail.HimDetailBottomSheetInjector;
// import at.talrerix.ts.features.home.HomeFragmentInjector; // not in the build yet
import at.talrerix.ts.features.klimaticket.KlimaticketFragmentInjector;
import at.talrerix.ts.features.libraries.LibrariesFragmentInjector;
// import at.talrerix.ts.features.myTickets.myTicket.MyTicketFragmentInjector; // not in the build yet
// import at.talrerix.ts.features.onboarding.OnboardingPageFragmentInjector; // not in the build yet
// import at.talrerix.ts.features.onboarding.OnboardingStepFragmentInjector; // not in the build yet
// import at.talrerix.ts.features.shoppingCart.ShoppingCartFragmentInjector; // not in the build yet
// import at.talrerix.ts.features.smartJourney.SmartJourneyDetailFragmentInjector; // not in the build yet
// import at.talrerix.ts.features.smartJourney.SmartJourneyFragmentInjector; // not in the build yet
import at.talrerix.ts.features.smartJourney.SjNotificationBottomSheetFragmentInjector;
// import at.talrerix.ts.features.smartJourney.SmartJourneyOverviewFragmentInjector; // not in the build yet
import at.talrerix.ts.features.smartJourney.archive.ArchiveFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.AccountActivationFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.AddPaymentMethodFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.BirthdateFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.EditPaymentMethodFragmentInjector;
// import at.talrerix.ts.features.smartJourney.subscription.OnboardingFragmentInjector; // not in the build yet
import at.talrerix.ts.features.smartJourney.subscription.PaymentWebviewFragmentInjector;
// import at.talrerix.ts.features.smartJourney.subscription.SettingsFragmentInjector; // not in the build yet
// import at.talrerix.ts.features.smartJourney.ticket.SjTicketFragmentComponent; // not in the build yet
// import at.talrerix.ts.features.splash.SplashFragmentComponent; // not in the build yet
// import at.talrerix.ts.features.stripsScreen.MultiticketStripScreenComponent; // not in the build yet
import at.talrerix.ts.features.support.SupportFragmentInjector;
// import at.talrerix.ts.features.web.WebFragmentInjector; // not in the build yet

// import fragments.FeatureFragmentInjector; // not in the build yet
// import fragments.FeatureListFragmentInjector; // not in the build yet

// import pages.PageFragmentInjector; // not in the build yet

// import screens.ScreenFragmentInjector; // not in the build yet

/** Fragment-level component implementing the fragment injectors. */
@FragmentScoped
@Subcomponent(modules = {ComponentBuilderModules.ViewWithFragmentModule.class})
public abstract class FeatureComponentBase
    implements
        // AccountFragmentInjector, // not in the build yet
        // TermsAndConditionsDialogInjector, // not in the build yet
            // LanguageSelectionFragmentInjector, // not in the build yet
        TicketSettingsFragmentInjector,
        // WebSettingsFragmentInjector, // not in the build yet
            // AndroidComponentsFragmentInjector, // not in the build yet
        // DeveloperSettingsFragmentInjector, // not in the build yet
        FeatureTogglesFragmentInjector,
            // GalleryFragmentInjector, // not in the build yet
            DeviceTicketsFragmentInjector,
            DeviceTicketDetailFragmentInjector,
            DiscountCardsFragmentInjector,
            DiscountCardDetailFragmentInjector,
            // AddDiscountCardFragmentInjector, // not in the build yet
            // FeatureFragmentInjector, // not in the build yet
            // FeatureListFragmentInjector, // not in the build yet
            GeneralInfoDetailFragmentInjector,
        HimDetailBottomSheetInjector,
        // HomeFragmentInjector, // not in the build yet
            KlimaticketFragmentInjector,
        LibrariesFragmentInjector,
        // ScreenFragmentInjector, // not in the build yet
            // MyTicketFragmentInjector, // not in the build yet
            // PageFragmentInjector, // not in the build yet
            // OnboardingPageFragmentInjector, // not in the build yet
            // OnboardingStepFragmentInjector, // not in the build yet
            // ShoppingCartFragmentInjector, // not in the build yet
            // SmartJourneyFragmentInjector, // not in the build yet
            SjNotificationBottomSheetFragmentInjector,
            // SmartJourneyDetailFragmentInjector, // not in the build yet
            // SmartJourneyOverviewFragmentInjector, // not in the build yet
        ArchiveFragmentInjector,
        AccountActivationFragmentInjector,
        AddPaymentMethodFragmentInjector,
        BirthdateFragmentInjector,
        EditPaymentMethodFragmentInjector,
        // OnboardingFragmentInjector, // not in the build yet
        PaymentWebviewFragmentInjector,
        // SettingsFragmentInjector, // not in the build yet
        // SjTicketFragmentComponent, // not in the build yet
            // SplashFragmentComponent, // not in the build yet
        // MultiticketStripScreenComponent, // not in the build yet
            SupportFragmentInjector,
        // WebFragmentInjector, // not in the build yet
        FragmentComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            GeneratedComponent {

  @Subcomponent.Builder
  interface Builder extends FragmentComponentBuilder {}
}
