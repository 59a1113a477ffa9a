/*
 * Small widget variant, like the big one but showing only the card name and, when formattedValidTo
 * exists, a validity label from the injected labels. Its layoutId selects which widgets it updates
 * and the layout for the empty state.
 */
package at.talrerix.ts.features.widget.discount

import android.content.Context
import android.widget.RemoteViews
import at.talrerix.ts.R
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DiscountCardWidgetProviderSmall : DiscountCardWidgetProviderBase() {

    override fun buildCardViews(
        context: Context,
        discountCardDisplayModel: DiscountCardDisplayModel
    ) =
        RemoteViews(context.packageName, R.layout.discountcard_widget_small).apply {
            setTextViewText(R.id.discountcard_name, discountCardDisplayModel.name)
            discountCardDisplayModel.formattedValidTo?.let {
                setTextViewText(
                    R.id.discountcard_validUntil,
                    labels.getLabelText("settings.digitaldc.validTo", it)
                )
            }
        }

    override val layoutId: Int
        get() = R.layout.discountcard_widget_small_layout
}
