/*
 * Models the codes of each operator as subtypes of one marker. A caller checks which subtype a
 * travel authorisation's additionalInfo is, then reads that operator's fields.
 */
package com.zalririx.sdk.api.services.tracking.domain

/** Operator-specific codes of a travel authorisation. */
interface AdditionalInfo {

    interface StringCode : AdditionalInfo {
        val shortCode: String
    }

    interface Nova : AdditionalInfo {
        /**
         * Both Nova codes are nullable here. NovaPt requires them and adds the original system.
         */
        val fqCode: String?
        val novaTicketId: String?
    }

    interface Sncb : AdditionalInfo {
        val ticketNumber: String
        val shortSmsCode: String
        val longSmsCode: String
    }

    interface NovaPt : AdditionalInfo {
        val fqCode: String
        val novaTicketId: String
        val originalSystem: String
    }
}
