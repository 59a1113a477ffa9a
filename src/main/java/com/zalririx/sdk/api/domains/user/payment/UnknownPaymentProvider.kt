/*
 * Marker subtype of PaymentProvider that adds no members of its own.
 */
package com.zalririx.sdk.api.domains.user.payment

interface UnknownPaymentProvider : PaymentProvider {
}
