/*
 * Declares the view-scoped Dagger subcomponent for the app's custom views. It gathers the
 * custom-view injector interfaces, so Dagger generates the implementations of their methods in
 * this component. Adding injection for a further custom view means listing that view's injector
 * interface here. It installs no modules of its own, so every binding it uses comes from its
 * parent component. ViewScoped bindings live as long as one instance of this component.
 * Implementing ViewComponent marks it as Hilt's view component, and ActivityComponent's
 * ViewComponentBuilderEntryPoint is how Hilt's ViewComponentManager reaches its builder.
 */
package at.talrerix.ts;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;
import at.talrerix.ts.views.custom.CardViewInjector;
// import at.talrerix.ts.views.custom.CompoundViewInjector; // not in the build yet
// import at.talrerix.ts.views.custom.CustomViewInjector; // not in the build yet
import at.talrerix.ts.views.custom.FooterInjector;
import at.talrerix.ts.views.custom.GeneralInfoViewInjector;
import at.talrerix.ts.views.custom.InfoCardTitleViewInjector;
import at.talrerix.ts.views.custom.MultiticketStripListInjector;
import at.talrerix.ts.views.custom.SightValidationViewInjector;
import at.talrerix.ts.views.custom.SjNotificationBarInjector;
import at.talrerix.ts.views.custom.TravellersViewInjector;
import at.talrerix.ts.views.custom.TsButtonInjector;
import at.talrerix.ts.views.custom.TsCalendarPageViewInjector;
import at.talrerix.ts.views.custom.TsCheckBoxInjector;
import at.talrerix.ts.views.custom.TsImageButtonInjector;
import at.talrerix.ts.views.custom.TsImageViewInjector;
import at.talrerix.ts.views.custom.TsTextInputLayoutInjector;
import at.talrerix.ts.views.custom.TsTextViewInjector;
import at.talrerix.ts.views.custom.TsToolbarInjector;
// import at.talrerix.ts.views.custom.himinfo.HimInfoViewInjector; // not in the build yet
import at.talrerix.ts.views.custom.himinfo.InfoCardHimView_GeneratedInjector;
import at.talrerix.ts.views.custom.infocard.InfoCardPlatformAndDurationView_GeneratedInjector;
import at.talrerix.ts.views.custom.infocard.InfoCardTimeView_GeneratedInjector;
import at.talrerix.ts.views.custom.infocard.InfocardInfoIndicator_GeneratedInjector;
import at.talrerix.ts.views.custom.slider.SliderViewInjector;
import at.talrerix.ts.views.custom.vehicle.ConnectionStripView_GeneratedInjector;
import at.talrerix.ts.views.custom.web.TsWebView_GeneratedInjector;
import at.talrerix.ts.views.custom.web.UrlCheckWebView_GeneratedInjector;

/** View-level component implementing the custom view injectors. */
@ViewScoped
@Subcomponent
public abstract class ViewComponentBase
    implements
        // CustomViewInjector, // not in the build yet
        FooterInjector,
        at.talrerix.ts.views.custom.ConnectionViewInjector,
        at.talrerix.ts.views.custom.InfoCardTorreNorViewInjector,
        GeneralInfoViewInjector,
        InfoCardTitleViewInjector,
            // CompoundViewInjector, // not in the build yet
        MultiticketStripListInjector,
        CardViewInjector,
        SightValidationViewInjector,
        SjNotificationBarInjector,
        TravellersViewInjector,
        TsButtonInjector,
        TsCalendarPageViewInjector,
        TsCheckBoxInjector,
        TsImageButtonInjector,
        TsImageViewInjector,
        TsTextInputLayoutInjector,
        TsTextViewInjector,
        TsToolbarInjector,
            // HimInfoViewInjector, // not in the build yet
            InfoCardHimView_GeneratedInjector,
            InfoCardPlatformAndDurationView_GeneratedInjector,
            InfoCardTimeView_GeneratedInjector,
            InfocardInfoIndicator_GeneratedInjector,
            SliderViewInjector,
            ConnectionStripView_GeneratedInjector,
            TsWebView_GeneratedInjector,
            UrlCheckWebView_GeneratedInjector,
            ViewComponent,
        GeneratedComponent {

  /**
   * Dagger implements this builder. The View must be passed through the setter inherited from
   * ViewComponentBuilder before build(), because build() fails when the bound View is missing.
   */
  @Subcomponent.Builder
  interface Builder extends ViewComponentBuilder {}
}
