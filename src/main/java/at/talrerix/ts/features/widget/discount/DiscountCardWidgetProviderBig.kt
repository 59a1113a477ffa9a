/*
 * Big widget variant whose card layout shows the card name and the holder's name, which is empty
 * when getPersonDisplayName returns null. A validity label is added only when formattedValidTo
 * exists. Its layoutId selects its widgets and the empty state, and @AndroidEntryPoint lets Hilt
 * fill the injected fields the base reads, including labels.
 */
package at.talrerix.ts.features.widget.discount

import android.content.Context
import android.widget.RemoteViews
import at.talrerix.ts.R
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DiscountCardWidgetProviderBig : DiscountCardWidgetProviderBase() {

    override fun buildCardViews(
        context: Context,
        discountCardDisplayModel: DiscountCardDisplayModel
    ) =
        RemoteViews(context.packageName, R.layout.discountcard_widget_big).apply {
            setTextViewText(R.id.discountcard_name, discountCardDisplayModel.name)
            setTextViewText(
                R.id.discountcard_person,
                discountCardDisplayModel.getPersonDisplayName() ?: ""
            )
            discountCardDisplayModel.formattedValidTo?.let {
                setTextViewText(
                    R.id.discountcard_validUntil,
                    labels.getLabelText("settings.digitaldc.validTo", it)
                )
            }
        }

    override val layoutId: Int
        get() = R.layout.discountcard_widget_big_layout
}
