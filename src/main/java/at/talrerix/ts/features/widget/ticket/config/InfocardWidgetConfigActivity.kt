/*
 * Runs the configuration screen for a ticket info-card home-screen widget. It reads the widget id
 * from the launching intent and asks the view model to load the ticket list. It also watches the
 * repository for the ticket already saved for that id. Tapping a row persists that ticket at once,
 * and the highlight follows the repository flow rather than local state. Cancel returns
 * RESULT_CANCELED. OK saves the selection, broadcasts an update for this widget, returns RESULT_OK
 * and finishes. buildRouteText supplies each row's headline.
 */
package at.talrerix.ts.features.widget.ticket.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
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
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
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
import at.talrerix.ts.R
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.TrafficType
import at.talrerix.ts.data.models.infocards.toShortText
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import labels.Labels
import tickets.infocards.TicketInfoCardsRepository
import app.tickets.AccessibilityChecker
import ui.ScreenContent
import ui.TsButtonCompose
import ui.TsButtonType
import ui.TsText
import ui.TsTextStyles

/**
 * Hilt injects the lateinit fields below during super.onCreate, so they can only be read after
 * that call in onCreate.
 */
@AndroidEntryPoint
class InfocardWidgetConfigActivity: TicketWidgetConfigActivityBase() {

    /**
     * Used both to read and to write the ticket id chosen for a given widget id, which makes it
     * the single source of the current selection.
     */
    @Inject
    lateinit var ticketInfoCardsRepository: TicketInfoCardsRepository

    /**
     * Resolves every visible string on this screen by key.
     */
    @Inject
    lateinit var labels: Labels

    /**
     * Scoped through viewModels(), so it outlives configuration changes; its uiState carries
     * ticketList and isLoading.
     */
    val viewModel: InfocardConfigViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars; the Column
        // later adds Scaffold and navigation-bar insets to keep content clear of them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Falls back to INVALID_APPWIDGET_ID when the intent, its extras or the key is missing;
        // the value is captured once and reused by every callback below.
        val appWidgetId = this.intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // Runs on every onCreate, including recreation; results reach the UI only through uiState.
        viewModel.fetchData()

        setContent {
            ScreenContent {
                val scope = rememberCoroutineScope()
                // Until the flow emits, the screen renders a default
                // InfocardWidgetConfigScreenState.
                val uiState = viewModel.uiState.collectAsState(InfocardWidgetConfigScreenState())
                // Emits null before the repository responds and while no ticket is stored for this
                // widget.
                val savedTicketId = ticketInfoCardsRepository.selectedTicketId(appWidgetId).collectAsState(null)
                // Selection is the persisted value itself, so a tapped row is highlighted only
                // after saveSelectedTicketId finishes and the flow re-emits.
                val selectedTicketId = savedTicketId

                Scaffold { insetPadding ->
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.widget_config_background))) {
                        // The background picture is cropped to fill the whole screen behind the
                        // content.
                        Image(
                            painter = painterResource(R.drawable.widget_config_background),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        // Padding is applied in order: Scaffold insets, navigation-bar insets,
                        // then fixed margins, with 32 dp at the bottom.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(insetPadding)
                                .windowInsetsPadding(WindowInsets.navigationBars)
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

                            Spacer(Modifier.height(56.dp))

                            Column(
                                modifier = Modifier
                                    .background(colorResource(R.color.widget_config_card), RoundedCornerShape(8.dp))
                                    .padding(16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                TsText(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = labels.getLabel("widgets.ticketinfocard.addwidget.selectticket"),
                                    textAlign = TextAlign.Center,
                                    style = TsTextStyles.bold(20.sp)
                                )

                                Spacer(Modifier.height(24.dp))

                                // Read during composition, so any new uiState emission recomposes
                                // the list.
                                val tickets = uiState.value.ticketList

                                // weight(1f) lets the list area take all height left between the
                                // title and the buttons, keeping both buttons on screen with long
                                // lists.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Shown only when loading has finished with no tickets, so the
                                    // message does not flash during the first fetch; the empty
                                    // LazyColumn is still laid over it.
                                    if (tickets.isEmpty() && !uiState.value.isLoading) {
                                        TsText(
                                            text = labels.getLabel("widgets.ticketinfocard.state.empty"),
                                            style = TsTextStyles.regular(16.sp)
                                        )
                                    }
                                    LazyColumn(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.spacedBy(8.dp)
                                    ) {
                                        items(tickets) { ticket ->
                                            TicketInfocardListItem(ticket.id == selectedTicketId.value, ticket) {
                                                // The save runs in the composition scope and the
                                                // click returns immediately; the flow above then
                                                // updates the highlight.
                                                scope.launch {
                                                    ticketInfoCardsRepository.saveSelectedTicketId(appWidgetId, ticket.id)
                                                }
                                            }
                                        }
                                    }
                                    // Placed last in the Box so the spinner draws on top of the
                                    // list and centred by contentAlignment.
                                    if (uiState.value.isLoading) {
                                        CircularProgressIndicator()
                                    }
                                }

                                Spacer(Modifier.height(24.dp))

                                TsButtonCompose(
                                    modifier = Modifier.fillMaxWidth(),
                                    type = TsButtonType.OUTLINE,
                                    onClickListener = {
                                        val resultValue = Intent().apply {
                                            // The widget id in the result tells the widget host
                                            // which widget configuration was cancelled.
                                            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                                        }
                                        setResult(Activity.RESULT_CANCELED, resultValue)
                                        finish()
                                    }
                                ) {
                                    Text(text = labels.getLabel("general.cancelButton"))
                                }

                                TsButtonCompose(
                                    modifier = Modifier.fillMaxWidth(),
                                    onClickListener = {
                                        scope.launch {
                                            // Re-saves the stored id when one exists; with nothing
                                            // chosen the save is skipped but the broadcast and
                                            // RESULT_OK still go out.
                                            val selectedId = selectedTicketId.value
                                            if (selectedId != null) {
                                                ticketInfoCardsRepository.saveSelectedTicketId(appWidgetId, selectedId)
                                            }

                                            // Ask the widget provider to redraw the configured widget
                                            val updateIntent = Intent().apply {
                                                // ACTION_APPWIDGET_UPDATE with EXTRA_APPWIDGET_IDS
                                                // is the standard request for a widget provider to
                                                // redraw the listed ids, here only this widget.
                                                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
                                                // When a component is returned, the broadcast is
                                                // addressed to it explicitly; otherwise it goes out
                                                // without a target component.
                                                AccessibilityChecker.getWidgetComponent(this@InfocardWidgetConfigActivity, appWidgetId)?.let {
                                                    component = it
                                                }
                                            }
                                            // Sent before finish so the provider can redraw with
                                            // the newly saved ticket.
                                            sendBroadcast(updateIntent)

                                            val resultValue = Intent().apply {
                                                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                                            }
                                            // RESULT_OK with EXTRA_APPWIDGET_ID confirms the
                                            // configuration to the widget host.
                                            setResult(Activity.RESULT_OK, resultValue)
                                            // Runs inside the coroutine, so the activity closes
                                            // only after the save and broadcast have been issued.
                                            finish()
                                        }
                                    }
                                ) {
                                    Text(text = labels.getLabel("general.okButton"))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one selectable ticket row: an active row gets a 2 dp primary-coloured border and a
     * check icon, and other rows get a 1 dp border. A tap anywhere on the row calls homeSelected.
     */
    @Composable
    private fun TicketInfocardListItem(active: Boolean, ticket: TicketInfoCardDisplayModel, homeSelected: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    if (active) 2.dp else 1.dp,
                    if (active) MaterialTheme.colors.primary else colorResource(R.color.infocard_border),
                    RoundedCornerShape(5.dp)
                )
                .clickable { homeSelected() }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all width not used by the check icon, keeping the icon at
            // the row's end.
            Column(modifier = Modifier.weight(1f)) {
                TsText(
                    text = ticket.buildRouteText() ?: "",
                    style = TsTextStyles.bold(16.sp)
                )
                TsText(
                    modifier = Modifier.padding(top = 8.dp),
                    text = ticket.validityInfo.toShortText(),
                    style = TsTextStyles.regular(14.sp)
                )
            }
            if (active) {
                Icon(Icons.Filled.Check, contentDescription = null)
            }
        }
    }

    /**
     * Builds the row headline. SHOP items use the first product description's localized name and
     * return null when there are none. SEASONTICKET uses the route endpoints, and every other type
     * uses the connection endpoints. Example: from "A" to "B" with ONEWAY traffic gives "A › B";
     * any other traffic type, including a missing validityInfo, gives "A ‹› B".
     */
    private fun TicketInfoCardDisplayModel.buildRouteText(): String? {
        return if (orderItemType == OrderItemType.SHOP) {
            productDescriptions.firstOrNull()?.name?.localizedText
        } else {
            val start = if (orderItemType == OrderItemType.SEASONTICKET) {
                route?.from
            } else {
                connection?.from
            }
            val end = if (orderItemType == OrderItemType.SEASONTICKET) {
                route?.to
            } else {
                connection?.to
            }

            // The builder is turned into a plain String right away, so no spans survive. A missing
            // endpoint becomes an empty name, so the result keeps the arrow, for example "A › ".
            SpannableStringBuilder()
                .append(start?.name ?: "")
                .append(if (validityInfo?.trafficType == TrafficType.ONEWAY) " › " else " ‹› ")
                .append(end?.name ?: "")
                .toString()
        }
    }
}
