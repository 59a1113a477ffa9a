/*
 * Extends InvoiceItem with a nullable journey id, a required correction timestamp and a nullable
 * consumption user.
 */
package com.zalririx.sdk.api.domains.invoice

import com.zalririx.sdk.api.domains.Instant

interface JourneyCorrectionInvoiceItem : InvoiceItem {
    fun journeyId(): String?
    fun correctedAt(): Instant
    fun consumptionUser(): InvoiceConsumptionUser?
}
