/*
 * A latitude and longitude pair, each stored as an Int, not a double.
 */
package at.talrerix.ts.data.models.infocards

data class TsLocation(val latitude: Int, val longitude: Int)
