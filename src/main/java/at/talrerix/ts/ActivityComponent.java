package at.talrerix.ts;

import P7.a_2;

import at.talrerix.ts.features.developerSettings.WebViewDebugActivityInjector;
import at.talrerix.ts.features.onboarding.OnboardingActivityInjector;
import at.talrerix.ts.features.splash.SplashActivityInjector;
import at.talrerix.ts.features.widget.discount.config.DiscountWidgetConfigInjector;
import at.talrerix.ts.features.widget.ticket.config.TicketWidgetConfigInjector;

/** Activity-level component implementing the activity injectors. */
public abstract class ActivityComponent
    implements MainActivityInjector,
        WebViewDebugActivityInjector,
        OnboardingActivityInjector,
        SplashActivityInjector,
        DiscountWidgetConfigInjector,
        TicketWidgetConfigInjector,
        a_2,
        T7.a_2.a_3,
        U7.g_2.a_2,
        U7.i_2.b_2,
        X7.a_2 {}
