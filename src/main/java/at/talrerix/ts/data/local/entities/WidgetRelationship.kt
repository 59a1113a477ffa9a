/*
 * Pairs a widget's integer id with one info card's id.
 */
package at.talrerix.ts.data.local.entities

data class WidgetRelationship(
    val widgetId: Int,
    val infocardId: String
)
