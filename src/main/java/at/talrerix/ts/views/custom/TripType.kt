/*
 * Names three trip kinds, without further data.
 */
package at.talrerix.ts.views.custom

enum class TripType {
    ONE_WAY,
    TWO_WAY,
    PLAIN
}
