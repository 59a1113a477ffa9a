/*
 * Lets the user pick which discount card a home-screen widget shows, as the widget's configuration
 * screen. The widget id comes from the launching intent. The card list and loading flag come from
 * the view model's state. The current selection is a pair of ids that the repository observes for
 * that widget. Tapping a card links it to the widget at once, and the highlight follows whatever
 * pair the repository emits next. The OK button links the observed pair again, broadcasts a widget
 * update, returns RESULT_OK and finishes. Cancel returns RESULT_CANCELED and finishes.
 */
package at.talrerix.ts.features.widget.discount.config

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tickets.AccessibilityChecker
import at.talrerix.ts.R
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import ui.ScreenContent
import ui.TsButtonCompose
import ui.TsButtonType
import ui.TsText
import ui.TsTextStyles
import app.discountcard.DiscountCardRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import labels.Labels

class DiscountWidgetConfigActivity : DiscountWidgetConfigActivityBase() {

    /**
     * Lateinit, so it must be set before setContent first runs, because the composition reads
     * labels for every visible string and reading it earlier throws.
     */
    @Inject
    lateinit var labels: Labels

    /**
     * Also lateinit. It is read inside the composition both to observe the widget's linked card
     * and to write new links.
     */
    @Inject
    lateinit var discountCardsRepository: DiscountCardRepository

    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    val viewModel: DiscountCardConfigViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge drawing is turned on before any content is set, and the content column
        // below pads itself for the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // A missing intent, missing extras or missing key all give INVALID_APPWIDGET_ID. That
        // value is still passed to the repository and put into the result intents unchanged.
        val appWidgetId: Int = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        setContent {
            ScreenContent {
                val coroutineScope = rememberCoroutineScope()
                // Until the view model emits, a default DiscountWidgetConfigScreenState() is used, and its
                // cardList and isLoading drive the first frame.
                val viewModelState = viewModel.state.collectAsState(DiscountWidgetConfigScreenState())
                // Starts as Pair(null, null), so until the repository emits, a card is marked
                // selected only if both its ids equal null. The first element is matched against
                // kkmsCardId and the second against orderPartId.
                val fetchedCards =
                    discountCardsRepository.observeWidgetImages(appWidgetId).collectAsState(Pair(null, null))
                val widgetCard = fetchedCards
                Scaffold { insetPadding ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(R.color.screenBackground))
                    ) {
                        // Fills the whole screen behind the content and is cropped to keep its
                        // aspect ratio. A null description keeps it out of accessibility services.
                        Image(
                            painter = painterResource(R.drawable.widget_config_background),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        // The Scaffold's inner padding, the system-bar insets and a fixed
                        // 16/16/16/32 dp margin are all applied, in that order, before the logo
                        // and panel are laid out.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(insetPadding)
                                .windowInsetsPadding(WindowInsets.systemBars)
                                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(R.drawable.logo),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(32.dp)
                                    .width(88.dp)
                            )
                            // Fixed gap between the logo and the selection panel.
                            Spacer(modifier = Modifier.height(56.dp))
                            Column(
                                modifier = Modifier
                                    .background(
                                        colorResource(R.color.panelBackground),
                                        RoundedCornerShape(8.dp)
                                    )
                                    .padding(16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                TsText(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = labels.get("widgets.discountcard.addwidget.selectticket"),
                                    textAlign = TextAlign.Center,
                                    style = TsTextStyles.bold(20.sp)
                                )
                                Spacer(modifier = Modifier.height(24.dp))
                                val cardList = viewModelState.value.cardList
                                // The weight gives the list area the height left in the panel
                                // after the title, spacers and buttons, which keeps both buttons
                                // below the list.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The empty message appears only after loading has finished
                                    // with no cards. During loading the spinner is shown instead,
                                    // even if the list is empty.
                                    if (cardList.isEmpty() && !viewModelState.value.isLoading) {
                                        TsText(
                                            text = labels.get("widgets.discountcard.state.empty"),
                                            style = TsTextStyles.regular(16.sp)
                                        )
                                    }

                                    // Always composed, even when empty. It sits in the same Box as
                                    // the empty message and the spinner, so they overlap rather
                                    // than replace one another.
                                    LazyColumn(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.spacedBy(8.dp)
                                    ) {
                                        // A card counts as selected only when both ids match the
                                        // observed pair. For example, a card with the right
                                        // kkmsCardId but a different orderPartId stays unselected.
                                        items(cardList) { cardModel ->
                                            val isSelected =
                                                cardModel.kkmsCardId == widgetCard.value.first && cardModel.orderPartId == widgetCard.value.second
                                            DiscountCardListItem(
                                                isSelected = isSelected,
                                                model = cardModel,
                                                onClick = {
                                                    coroutineScope.launch {
                                                        // The link is written right away. The highlight is
                                                        // not changed locally, so it moves only when
                                                        // observeWidgetImages emits the new pair.
                                                        discountCardsRepository.linkWidgetCard(
                                                            appWidgetId,
                                                            cardModel.kkmsCardId,
                                                            cardModel.orderPartId
                                                        )
                                                    }
                                                }
                                            )
                                        }
                                    }

                                    // Declared after the list inside the Box, so it is drawn above
                                    // the list, centred by the Box's alignment.
                                    if (viewModelState.value.isLoading) {
                                        CircularProgressIndicator()
                                    }
                                }
                                Spacer(modifier = Modifier.height(24.dp))

                                // Under the app-widget configuration contract, returning
                                // RESULT_CANCELED tells the host not to place the widget. The
                                // result intent still carries the widget id.
                                TsButtonCompose(
                                    modifier = Modifier.fillMaxWidth(),
                                    type = TsButtonType.OUTLINE,
                                    onClickListener = {
                                        setResult(
                                            RESULT_CANCELED,
                                            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                                        )
                                        finish()
                                    }
                                ) {
                                    Text(text = labels.get("general.cancelButton"))
                                }

                                TsButtonCompose(
                                    modifier = Modifier.fillMaxWidth(),
                                    onClickListener = {
                                        coroutineScope.launch {
                                            // Links whatever pair the repository last emitted,
                                            // which may still be the initial (null, null) if
                                            // nothing has been emitted yet. All steps run in order
                                            // inside one coroutine, so the broadcast and result
                                            // follow the write.
                                            discountCardsRepository.linkWidgetCard(
                                                appWidgetId,
                                                widgetCard.value.first,
                                                widgetCard.value.second
                                            )
                                            // Ask the widget provider to redraw the configured widget
                                            Intent().apply {
                                                // The update action plus the id array is the form
                                                // widget providers receive for a redraw request.
                                                // Only this one widget is listed.
                                                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
                                                // When a component is found, the broadcast is made
                                                // explicit to that receiver. When it returns null,
                                                // the intent stays implicit, targeted only by its
                                                // action.
                                                AccessibilityChecker.getWidgetComponent(
                                                    this@DiscountWidgetConfigActivity,
                                                    appWidgetId
                                                )?.let { component = it }
                                                sendBroadcast(this)
                                            }
                                            // RESULT_OK together with EXTRA_APPWIDGET_ID is what
                                            // the host needs to confirm the widget. The activity
                                            // then finishes and returns this result.
                                            setResult(RESULT_OK, Intent().apply {
                                                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                                            })
                                            finish()
                                        }
                                    }
                                ) {
                                    Text(text = labels.get("general.okButton"))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one selectable row. Its selected state is passed in from the caller rather than kept
     * here, so it changes only when the observed pair changes.
     */
    @Composable
    private fun DiscountCardListItem(
        isSelected: Boolean,
        model: DiscountCardDisplayModel,
        onClick: () -> Unit
    ) {
        // Selected rows get a 2 dp border in the theme's primary colour. Other rows get a 1 dp
        // border in the cardBorder colour.
        val borderWidth = if (isSelected) 2.dp else 1.dp
        val borderColor =
            if (isSelected) MaterialTheme.colorScheme.primary else colorResource(R.color.cardBorder)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(borderWidth, borderColor, RoundedCornerShape(5.dp))
                .clickable { onClick() }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                // A null name is shown as an empty line rather than hiding the text.
                TsText(
                    text = model.name ?: "",
                    style = TsTextStyles.bold(16.sp)
                )

                TsText(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = getValidToText(model),
                    style = TsTextStyles.regular(14.sp)
                )
            }

            // The check icon is decorative, with no content description, and is shown only for the
            // selected row.
            if (isSelected) {
                Icon(Icons.Default.Check, contentDescription = null)
            }
        }
    }

    /**
     * Passes the formatted date as an argument to the validTo label. When formattedValidTo is null
     * the text is empty, so the row still keeps its second line and top padding.
     */
    private fun getValidToText(card: DiscountCardDisplayModel) =
        card.formattedValidTo?.let { labels.get("settings.digitaldc.validTo", it) } ?: ""
}
