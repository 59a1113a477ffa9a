package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.invoice.Transaction
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for [Transaction.Status]: encoded as the lowercase enum name,
 * decoded as the enum constant named by the uppercased string.
 */
internal object TransactionStatusSerializer : KSerializer<Transaction.Status> {
    override val descriptor = PrimitiveSerialDescriptor("Transaction.Status", PrimitiveKind.STRING)

    /**
     * Kotlin's lowercase() and uppercase() ignore the device locale, so encoding and decoding
     * round-trip the same way everywhere.
     */
    override fun serialize(encoder: Encoder, value: Transaction.Status) =
        encoder.encodeString(value.name.lowercase())

    /**
     * valueOf throws IllegalArgumentException for an unknown name, which fails the whole decode.
     */
    override fun deserialize(decoder: Decoder): Transaction.Status =
        Transaction.Status.valueOf(decoder.decodeString().uppercase())
}
