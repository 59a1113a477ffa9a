package at.talrerix.ts;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.scopes.FragmentScoped;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import at.talrerix.ts.features.account.AccountFragmentInjector;
import landeLix.TermsAndConditionsDialogInjector;
import at.talrerix.ts.features.account.LanguageSelectionFragmentInjector;
import at.talrerix.ts.features.account.TicketSettingsFragmentInjector;
import at.talrerix.ts.features.account.WebSettingsFragmentInjector;
import at.talrerix.ts.features.developerSettings.AndroidComponentsFragmentInjector;
import at.talrerix.ts.features.developerSettings.DeveloperSettingsFragmentInjector;
import at.talrerix.ts.features.developerSettings.FeatureTogglesFragmentInjector;
import at.talrerix.ts.features.developerSettings.gallery.GalleryFragmentInjector;
import at.talrerix.ts.features.deviceTickets.DeviceTicketDetailFragmentInjector;
import at.talrerix.ts.features.deviceTickets.DeviceTicketsFragmentInjector;
// import at.talrerix.ts.features.discountCards.AddDiscountCardFragmentInjector; // not in the build yet
import at.talrerix.ts.features.discountCards.DiscountCardDetailFragmentInjector;
import at.talrerix.ts.features.discountCards.DiscountCardsFragmentInjector;
import at.talrerix.ts.features.generalInfoDetail.GeneralInfoDetailFragmentInjector;
import at.talrerix.ts.features.himDetail.HimDetailBottomSheetInjector;
import at.talrerix.ts.features.home.HomeFragmentInjector;
import at.talrerix.ts.features.klimaticket.KlimaticketFragmentInjector;
import at.talrerix.ts.features.libraries.LibrariesFragmentInjector;
import at.talrerix.ts.features.myTickets.myTicket.MyTicketFragmentInjector;
// import at.talrerix.ts.features.onboarding.OnboardingPageFragmentInjector; // not in the build yet
// import at.talrerix.ts.features.onboarding.OnboardingStepFragmentInjector; // not in the build yet
import at.talrerix.ts.features.shoppingCart.ShoppingCartFragmentInjector;
// import at.talrerix.ts.features.smartJourney.SmartJourneyDetailFragmentInjector; // not in the build yet
import at.talrerix.ts.features.smartJourney.SmartJourneyFragmentInjector;
import at.talrerix.ts.features.smartJourney.SjNotificationBottomSheetFragmentInjector;
// import at.talrerix.ts.features.smartJourney.SmartJourneyOverviewFragmentInjector; // not in the build yet
import at.talrerix.ts.features.smartJourney.archive.ArchiveFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.AccountActivationFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.AddPaymentMethodFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.BirthdateFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.EditPaymentMethodFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.OnboardingFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.PaymentWebviewFragmentInjector;
import at.talrerix.ts.features.smartJourney.subscription.SettingsFragmentInjector;
import at.talrerix.ts.features.smartJourney.ticket.SjTicketFragmentComponent;
import at.talrerix.ts.features.splash.SplashFragmentComponent;
import at.talrerix.ts.features.stripsScreen.MultiticketStripScreenComponent;
import at.talrerix.ts.features.support.SupportFragmentInjector;
import at.talrerix.ts.features.web.WebFragmentInjector;

// import fragments.FeatureFragmentInjector; // not in the build yet
// import fragments.FeatureListFragmentInjector; // not in the build yet

// import pages.PageFragmentInjector; // not in the build yet

// import screens.ScreenFragmentInjector; // not in the build yet

/** Fragment-level component implementing the fragment injectors. */
@FragmentScoped
@Subcomponent(modules = {ComponentBuilderModules.ViewWithFragmentModule.class})
public abstract class FeatureComponentBase
    implements
        AccountFragmentInjector,
        TermsAndConditionsDialogInjector,
            LanguageSelectionFragmentInjector,
        TicketSettingsFragmentInjector,
        WebSettingsFragmentInjector,
            AndroidComponentsFragmentInjector,
        DeveloperSettingsFragmentInjector,
        FeatureTogglesFragmentInjector,
            GalleryFragmentInjector,
            DeviceTicketsFragmentInjector,
            DeviceTicketDetailFragmentInjector,
            DiscountCardsFragmentInjector,
            DiscountCardDetailFragmentInjector,
            // AddDiscountCardFragmentInjector, // not in the build yet
            // FeatureFragmentInjector, // not in the build yet
            // FeatureListFragmentInjector, // not in the build yet
            GeneralInfoDetailFragmentInjector,
        HimDetailBottomSheetInjector,
        HomeFragmentInjector,
        tickets.TicketsFragmentInjector,
        app.tickets.infocards.TicketInfoCardFragmentInjector,
        at.talrerix.ts.features.smartJourney.SjLoginFragmentInjector,
            KlimaticketFragmentInjector,
        LibrariesFragmentInjector,
        // ScreenFragmentInjector, // not in the build yet
            MyTicketFragmentInjector,
            // PageFragmentInjector, // not in the build yet
            // OnboardingPageFragmentInjector, // not in the build yet
            // OnboardingStepFragmentInjector, // not in the build yet
            ShoppingCartFragmentInjector,
            SmartJourneyFragmentInjector,
            SjNotificationBottomSheetFragmentInjector,
            // SmartJourneyDetailFragmentInjector, // not in the build yet
            // SmartJourneyOverviewFragmentInjector, // not in the build yet
        ArchiveFragmentInjector,
        AccountActivationFragmentInjector,
        AddPaymentMethodFragmentInjector,
        BirthdateFragmentInjector,
        EditPaymentMethodFragmentInjector,
        OnboardingFragmentInjector,
        PaymentWebviewFragmentInjector,
        SettingsFragmentInjector,
        SjTicketFragmentComponent,
            SplashFragmentComponent,
        MultiticketStripScreenComponent,
            SupportFragmentInjector,
        WebFragmentInjector,
        FragmentComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            GeneratedComponent {

  @Subcomponent.Builder
  interface Builder extends FragmentComponentBuilder {}
}
