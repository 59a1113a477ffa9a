/*
 * Declares the activity-scoped Dagger subcomponent. Hilt keeps one instance per activity, and that
 * instance holds the ActivityScoped bindings. Its generated implementation performs injection for
 * MainActivity and for each other injector interface listed. It installs the fragment and view
 * builder modules, Hilt's activity and default-ViewModel-factory modules, and ViewModelKeys.
 * Through its ViewModel-factory, fragment-builder and view-builder entry points, Hilt code goes
 * from an activity's component to the default ViewModel factories and to the builders of the child
 * fragment and view components.
 */
package at.talrerix.ts;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import at.talrerix.ts.features.developerSettings.WebViewDebugActivityInjector;
import at.talrerix.ts.features.onboarding.OnboardingActivityInjector;
import at.talrerix.ts.features.splash.SplashActivityInjector;
import at.talrerix.ts.features.widget.discount.config.DiscountWidgetConfigInjector;
import at.talrerix.ts.features.widget.ticket.config.TicketWidgetConfigInjector;

/** Activity-level component implementing the activity injectors. */
@ActivityScoped
@Subcomponent(modules = {ComponentBuilderModules.FragmentModule.class, ComponentBuilderModules.ViewModule.class,
    HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, ViewModelKeys.class})
public abstract class ActivityComponent
    implements
        MainActivityInjector,
        WebViewDebugActivityInjector,
        OnboardingActivityInjector,
        SplashActivityInjector,
        DiscountWidgetConfigInjector,
        TicketWidgetConfigInjector,
        dagger.hilt.android.components.ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {

  // Dagger implements this builder. Because it extends Hilt's ActivityComponentBuilder, the
  // Activity must be passed through the inherited activity(...) setter before build(), and build()
  // fails if it was not set.
  @Subcomponent.Builder
  interface Builder extends ActivityComponentBuilder {}
}
