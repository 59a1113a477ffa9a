/*
 * Holds a widget id with a nullable kkmsCardId and orderPartId.
 */
package at.talrerix.ts.data.local.entities

data class DiscountCardWidgetRelationship(val widgetId: Int, val kkmsCardId: Int?, val orderPartId: String?)
