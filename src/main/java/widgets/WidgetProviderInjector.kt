package widgets

import at.talrerix.ts.features.widget.discount.DiscountCardWidgetProviderBase
import at.talrerix.ts.features.widget.ticket.InfocardWidgetProviderBase

/** Implemented by the application's component; BaseWidgetProvider injects the widget providers through it. */
interface WidgetProviderInjector {
    fun inject(provider: InfocardWidgetProviderBase)

    fun inject(provider: DiscountCardWidgetProviderBase)
}
