/*
 * The two traffic types, ONEWAY and MULTIPLE, that ValidityInfo may carry.
 */
package at.talrerix.ts.data.models.infocards

enum class TrafficType {
    ONEWAY,
    MULTIPLE;
}
