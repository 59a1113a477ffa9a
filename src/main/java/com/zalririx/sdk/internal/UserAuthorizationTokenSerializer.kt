/*
 * Serializes a UserAuthorizationToken as a bare JSON string of its value and rebuilds it through
 * the create factory, so the token never appears as a nested object.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom Serializer for [UserAuthorizationToken] that use its [UserAuthorizationToken.value] as JSON String primitive.
 */
internal object UserAuthorizationTokenSerializer : KSerializer<UserAuthorizationToken> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("UserAuthorizationToken", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): UserAuthorizationToken {
        // A non-string JSON value makes decodeString fail before create is called.
        return UserAuthorizationToken.create(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: UserAuthorizationToken) {
        encoder.encodeString(value.value())
    }
}
