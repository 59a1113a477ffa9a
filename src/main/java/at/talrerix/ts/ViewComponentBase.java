package at.talrerix.ts;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;
// import at.talrerix.ts.views.custom.CardViewInjector; // not in the build yet
// import at.talrerix.ts.views.custom.CompoundViewInjector; // not in the build yet
// import at.talrerix.ts.views.custom.CustomViewInjector; // not in the build yet
import at.talrerix.ts.views.custom.FooterInjector;
import at.talrerix.ts.views.custom.GeneralInfoViewInjector;
// import at.talrerix.ts.views.custom.InfoCardTitleViewInjector; // not in the build yet
// import at.talrerix.ts.views.custom.MultiticketStripListInjector; // not in the build yet
import at.talrerix.ts.views.custom.SightValidationViewInjector;
// import at.talrerix.ts.views.custom.SjNotificationBarInjector; // not in the build yet
// import at.talrerix.ts.views.custom.TravellersViewInjector; // not in the build yet
import at.talrerix.ts.views.custom.TsButtonInjector;
// import at.talrerix.ts.views.custom.TsCalendarPageViewInjector; // not in the build yet
import at.talrerix.ts.views.custom.TsCheckBoxInjector;
import at.talrerix.ts.views.custom.TsImageButtonInjector;
import at.talrerix.ts.views.custom.TsImageViewInjector;
// import at.talrerix.ts.views.custom.TsTextInputLayoutInjector; // not in the build yet
import at.talrerix.ts.views.custom.TsTextViewInjector;
import at.talrerix.ts.views.custom.TsToolbarInjector;
// import at.talrerix.ts.views.custom.himinfo.HimInfoViewInjector; // not in the build yet
// import at.talrerix.ts.views.custom.infocard.InfoCardPlatformAndDurationView_GeneratedInjector; // not in the build yet
// import at.talrerix.ts.views.custom.infocard.InfoCardTimeView_GeneratedInjector; // not in the build yet
// import at.talrerix.ts.views.custom.infocard.InfocardInfoIndicator_GeneratedInjector; // not in the build yet
// import at.talrerix.ts.views.custom.slider.SliderViewInjector; // not in the build yet
// import at.talrerix.ts.views.custom.vehicle.ConnectionStripView_GeneratedInjector; // not in the build yet
// import at.talrerix.ts.views.custom.web.TsWebView_GeneratedInjector; // not in the build yet
// import at.talrerix.ts.views.custom.web.UrlCheckWebView_GeneratedInjector; // not in the build yet

/** View-level component implementing the custom view injectors. */
@ViewScoped
@Subcomponent
public abstract class ViewComponentBase
    implements
        // CustomViewInjector, // not in the build yet
        FooterInjector,
        GeneralInfoViewInjector,
        // InfoCardTitleViewInjector, // not in the build yet
            // CompoundViewInjector, // not in the build yet
        // MultiticketStripListInjector, // not in the build yet
        // CardViewInjector, // not in the build yet
        SightValidationViewInjector,
        // SjNotificationBarInjector, // not in the build yet
        // TravellersViewInjector, // not in the build yet
        TsButtonInjector,
        // TsCalendarPageViewInjector, // not in the build yet
        TsCheckBoxInjector,
        TsImageButtonInjector,
        TsImageViewInjector,
        // TsTextInputLayoutInjector, // not in the build yet
        TsTextViewInjector,
        TsToolbarInjector,
            // HimInfoViewInjector, // not in the build yet
            // InfoCardPlatformAndDurationView_GeneratedInjector, // not in the build yet
            // InfoCardTimeView_GeneratedInjector, // not in the build yet
            // InfocardInfoIndicator_GeneratedInjector, // not in the build yet
            // SliderViewInjector, // not in the build yet
            // ConnectionStripView_GeneratedInjector, // not in the build yet
            // TsWebView_GeneratedInjector, // not in the build yet
            // UrlCheckWebView_GeneratedInjector, // not in the build yet
            ViewComponent,
        GeneratedComponent {

  @Subcomponent.Builder
  interface Builder extends ViewComponentBuilder {}
}
