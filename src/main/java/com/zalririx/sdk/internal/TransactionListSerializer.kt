/*
 * Serialises a list of Transaction values by passing every call, the descriptor included, to a
 * list serializer that handles its elements polymorphically.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.invoice.Transaction
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TransactionListSerializer : KSerializer<List<Transaction>> {

  /**
   * PolymorphicSerializer resolves each element's concrete Transaction subclass through the
   * format's SerializersModule, so a subclass must be registered there to be encoded or decoded.
   */
  private val listSerializer: KSerializer<List<Transaction>> =
    kotlinx.serialization.builtins.ListSerializer(PolymorphicSerializer(Transaction::class))

  override val descriptor: SerialDescriptor
    get() = listSerializer.descriptor

  override fun deserialize(decoder: Decoder): List<Transaction> {
    return listSerializer.deserialize(decoder)
  }

  override fun serialize(encoder: Encoder, value: List<Transaction>) {
    listSerializer.serialize(encoder, value)
  }
}
