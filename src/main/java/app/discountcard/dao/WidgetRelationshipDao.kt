package app.discountcard.dao

import at.talrerix.ts.data.local.entities.WidgetRelationship
import kotlinx.coroutines.flow.Flow

/**
 * Lookups are keyed by widget instance ID. Both the single read and the name flow allow null, so
 * callers must handle a widget with no stored relationship.
 */
interface WidgetRelationshipDao {
	
	/**
	 * Inserts a widget relationship.
	 * 
	 * @param relationship The widget relationship to save
	 */
	suspend fun insert(relationship: WidgetRelationship)
	
	/**
	 * Retrieves the widget relationship for the given widget ID.
	 * 
	 * @param widgetId The identifier of the widget instance
	 * @return The widget relationship for the given widget ID
	 */
	suspend fun getByWidgetId(widgetId: Int): WidgetRelationship?
	
	/**
	 * Deletes the widget relationship for a specific widget.
	 * 
	 * @param widgetId The identifier of the widget instance
	 */
	suspend fun deleteByWidgetId(widgetId: Int)
	
	/**
	 * Observes the name associated with a widget.
	 * 
	 * @param widgetId The identifier of the widget instance
	 * @return Flow of the name
	 */
	fun observeNameByWidgetId(widgetId: Int): Flow<String?>
}
