/*
 * Lists six fare categories; their lowercase names are what name() and valueOf() use.
 */
package com.zalririx.sdk.api.services.tracking.domain

enum class FareType {
    full, half, child, youth, reduced, senior
}
