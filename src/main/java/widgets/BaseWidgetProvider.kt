package widgets

import android.appwidget.AppWidgetProvider
import android.content.Context
import at.talrerix.ts.features.widget.discount.DiscountCardWidgetProviderBase
import at.talrerix.ts.features.widget.ticket.InfocardWidgetProviderBase
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

/**
 * Base of the home-screen widget providers: injects a provider's fields from the application's
 * component before it handles its first broadcast.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {
    private var injected = false

    /** Injects once; the providers call it first in onReceive, before they read an injected field. */
    fun inject(context: Context?) {
        if (injected || context == null) return
        injected = true
        val injector = BroadcastReceiverComponentManager.generatedComponent(context) as WidgetProviderInjector
        when (this) {
            is InfocardWidgetProviderBase -> injector.inject(this)
            is DiscountCardWidgetProviderBase -> injector.inject(this)
        }
    }
}
