/*
 * Renders home-screen widgets that each show one discount card, shared by a big and a small
 * variant that supply the card layout and its texts. There are two update paths: onUpdate reads
 * the card with a refresh, while a broadcast carrying EXTRA_DISCOUNT_UPDATE_NO_FETCH reads it
 * without one. Both keep only widget ids whose initialLayout equals the subclass's layoutId, load
 * the card in a coroutine under the shared job, and push the RemoteViews from buildViews.
 * buildViews lets the subclass build the card views, then sets icons, badges, spacing, image and
 * the click intent, or shows an empty-state text when there is no card. Deleting widgets removes
 * them from the repository and cancels all running updates of this provider.
 */
package at.talrerix.ts.features.widget.discount

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import at.talrerix.ts.R
import at.talrerix.ts.data.local.entities.discountCard.ProductType
import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardType
import at.talrerix.ts.features.splash.SplashActivity
import app.core.ClockSource
import app.discountcard.DiscountCardRepository
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import labels.Labels
import remoteviews.RemoteViewsHelper
import tickets.TicketCardHelper
import widgets.BaseWidgetProvider

abstract class DiscountCardWidgetProviderBase : BaseWidgetProvider() {
    @Inject
    lateinit var discountCardsRepository: DiscountCardRepository

    @Inject
    lateinit var clockSource: ClockSource

    @Inject
    lateinit var labels: Labels

    /**
     * Parent of every update coroutine, so onDeleted can cancel them together. It is replaced
     * after cancelling because a cancelled parent would cancel any later child at once.
     */
    private var job: Job = SupervisorJob()

    /**
     * Compared with each widget's initialLayout to pick this variant's widgets, and inflated for
     * the empty state.
     */
    abstract val layoutId: Int

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // Without a context no views can be built, so nothing is updated.
        if (context == null)
            return
        appWidgetIds?.filter {
            hasMatchingLayout(appWidgetManager, it)
        }?.forEach { widgetId ->
            GlobalScope.launch(job) {
                // The true argument is the refresh flag, unlike the no-fetch path. A null card
                // leads to the empty-state views.
                val card = discountCardsRepository.getWidgetCard(widgetId, true)
                appWidgetManager?.updateAppWidget(
                    widgetId, buildViews(
                        context,
                        card,
                        widgetId
                    )
                )
            }
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // This removal runs outside job, so the cancel below does not stop it.
        GlobalScope.launch {
            appWidgetIds?.forEach {
                discountCardsRepository.removeWidget(it)
            }
        }
        // Cancels pending updates of every widget this provider instance started, not only the
        // deleted ones.
        job.cancel()
        job = SupervisorJob()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injected first: the no-fetch branch below reads the fields without calling super.
        inject(context)
        // Only the key's presence matters. Super is skipped, so onUpdate does not run for this
        // broadcast, and ids of the other variant are dropped by hasMatchingLayout.
        if (intent?.extras?.containsKey(EXTRA_DISCOUNT_UPDATE_NO_FETCH) == true) {
            GlobalScope.launch(job) {
                if (context == null) return@launch
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds =
                    intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?: return@launch
                for (widgetId in appWidgetIds) {
                    if (hasMatchingLayout(appWidgetManager, widgetId)) {
                        val card =
                            discountCardsRepository.getWidgetCard(widgetId, refresh = false)
                        appWidgetManager.updateAppWidget(
                            widgetId, buildViews(
                                context,
                                card,
                                widgetId
                            )
                        )
                    }
                }
            }
        } else
            super.onReceive(context, intent)
    }

    private fun hasMatchingLayout(appWidgetManager: AppWidgetManager?, id: Int): Boolean {
        // False when the manager is null or the id has no provider info. An id whose initialLayout
        // is another variant's layoutId also fails.
        return appWidgetManager?.getAppWidgetInfo(id)?.initialLayout == layoutId
    }

    private fun createClickIntent(
        context: Context,
        discountCardDisplayModel: DiscountCardDisplayModel,
        widgetId: Int
    ): PendingIntent {
        // Request code derived from the widget id so each widget gets its own PendingIntent
        val requestCode = widgetId + 987
        val intent = Intent(context, SplashActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra(EXTRA_DIRECT_DISCOUNT, true)
        // If both ids are present they share the EXTRA_DISCOUNT_CARD key, and orderPartId, written
        // second, is the value sent.
        discountCardDisplayModel.kkmsCardId?.let {
            intent.putExtra(EXTRA_DISCOUNT_CARD, it)
        }
        discountCardDisplayModel.orderPartId?.let {
            intent.putExtra(EXTRA_DISCOUNT_CARD, it)
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a widget that now shows another card opens that card. For example,
        // widget 5 always uses request code 992.
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Returns the variant's card layout with its texts filled. buildViews then sets the shared
     * views on the returned object.
     */
    abstract fun buildCardViews(
        context: Context,
        discountCardDisplayModel: DiscountCardDisplayModel
    ): RemoteViews

    private fun getTypeIconRes(discountCardDisplayModel: DiscountCardDisplayModel): Int? {
        return when (discountCardDisplayModel.discountCardType) {
            DiscountCardType.VORTEILSCARD -> R.drawable.card
            DiscountCardType.KLIMATICKET -> R.drawable.e_raildaddy
            DiscountCardType.JUBELPACKERL -> R.drawable.jubelpacker
            DiscountCardType.KLIMATICKET_VORTEILSABO -> R.drawable.vorteilsabo
            DiscountCardType.UNDEFINED -> null
        } ?: if (discountCardDisplayModel.productTypes.contains(ProductType.VORTEILSCARD)) {
            R.drawable.card
        } else {
            if (discountCardDisplayModel.productTypes.contains(ProductType.KLIMATICKET_OOEVV)) {
                R.drawable.klticket_oevv
            } else {
                null
            }
        }
    }

    private fun buildViews(
        context: Context, discountCardDisplayModel: DiscountCardDisplayModel?,
        widgetId: Int
    ): RemoteViews {
        val rootViews = if (discountCardDisplayModel != null) {
            buildCardViews(context, discountCardDisplayModel).apply {
                // Each optional icon is shown only when a resource exists and is otherwise GONE,
                // so the layout keeps no space for it.
                getTypeIconRes(discountCardDisplayModel)?.let {
                    setViewVisibility(R.id.discountcard_type, View.VISIBLE)
                    setImageViewResource(R.id.discountcard_type, it)
                } ?: setViewVisibility(R.id.discountcard_type, View.GONE)

                TicketCardHelper.getBadgeIconRes(discountCardDisplayModel)?.let {
                    setViewVisibility(R.id.discountcard_oevv, View.VISIBLE)
                    setImageViewResource(R.id.discountcard_oevv, it)
                } ?: setViewVisibility(R.id.discountcard_oevv, View.GONE)

                if (discountCardDisplayModel.ownerIdentification == OwnerIdentification.OOEVV)
                    setViewVisibility(R.id.discountcard_vorteilscard, View.VISIBLE)
                else
                    setViewVisibility(R.id.discountcard_vorteilscard, View.GONE)

                // Owners OOEVV and BMK hide both top spacers. Any other owner value shows them.
                if (arrayOf(OwnerIdentification.OOEVV, OwnerIdentification.BMK).contains(
                        discountCardDisplayModel.ownerIdentification
                    )
                ) {
                    setViewVisibility(R.id.discountcard_topspace1, View.GONE)
                    setViewVisibility(R.id.discountcard_topspace2, View.GONE)
                } else {
                    setViewVisibility(R.id.discountcard_topspace1, View.VISIBLE)
                    setViewVisibility(R.id.discountcard_topspace2, View.VISIBLE)
                }

                val image = TicketCardHelper.getCardImage(discountCardDisplayModel, true)
                RemoteViewsHelper.setCardImage(
                    this,
                    context,
                    R.id.discountcard_card,
                    image
                )

                // Runs after the badge and owner steps, so for a Klimaticket it overrides them and
                // hides both views. Otherwise the badge view is shown again if a badge resource
                // exists.
                if (discountCardDisplayModel.isKlimaticket) {
                    setViewVisibility(R.id.discountcard_logo, View.VISIBLE)
                    setViewVisibility(R.id.discountcard_vorteilscard, View.GONE)
                    setViewVisibility(R.id.discountcard_oevv, View.GONE)
                } else {
                    setViewVisibility(R.id.discountcard_logo, View.GONE)
                    if (TicketCardHelper.getBadgeIconRes(discountCardDisplayModel) != null)
                        setViewVisibility(R.id.discountcard_oevv, View.VISIBLE)
                }

                setOnClickPendingIntent(
                    R.id.discountcard_card,
                    createClickIntent(context, discountCardDisplayModel, widgetId)
                )
                setContentDescription(
                    R.id.discountcard_card,
                    labels.getLabelText("widgets.discountcard.alttext.button.discountcard")
                )
            }
        } else {
            // The empty state uses the widget's own layoutId rather than the card layout, and sets
            // only the status text.
            RemoteViews(context.packageName, layoutId).apply {
                setTextViewText(
                    R.id.status,
                    labels.getLabelText("widgets.discountcard.state.empty")
                )
            }
        }

        return rootViews
    }

    companion object {
        /**
         * Its presence alone selects the no-fetch path in onReceive.
         */
        const val EXTRA_DISCOUNT_UPDATE_NO_FETCH = "discount_update_no_fetch"
        /**
         * Extras set on the click intent that opens SplashActivity.
         */
        const val EXTRA_DIRECT_DISCOUNT = "show_discount_card"
        const val EXTRA_DISCOUNT_CARD = "discount_card_id"
    }

}
