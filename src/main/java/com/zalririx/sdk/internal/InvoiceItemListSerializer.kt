/*
 * Serializes a List<InvoiceItem> by delegating every call to a list serializer whose element
 * serializer is looked up contextually. The format's serializers module must therefore register
 * one for InvoiceItem, or encoding fails.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object InvoiceItemListSerializer : KSerializer<List<InvoiceItem>> {
    private val listSerializer = ListSerializer(ContextualSerializer(InvoiceItem::class))

    override val descriptor: SerialDescriptor
        get() = listSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<InvoiceItem>) =
        listSerializer.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): List<InvoiceItem> =
        listSerializer.deserialize(decoder)
}
