/*
 * Exposes a user's identifier, first name and last name through non-null accessors.
 */
package com.zalririx.sdk.api.domains.invoice

interface InvoiceConsumptionUser {
    fun userId(): String
    fun firstName(): String
    fun lastName(): String
}
