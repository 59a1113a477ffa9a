/*
 * Converts AuthorizationStyle values to and from JSON by dispatching on the concrete kind.
 * Decoding reads the whole JSON element, takes its "type" field and hands the same element to the
 * matching concrete serializer. Encoding picks the concrete serializer from the value's runtime
 * class. Decoding works only with a JSON decoder, and any decoding failure reaches the caller as a
 * SerializationException.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.http.PlainAuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

internal object AuthorizationStyleSerializer : KSerializer<AuthorizationStyle> {

    override fun deserialize(decoder: Decoder): AuthorizationStyle =
        decoder.deserializeAuthorizationStyle()

    /**
     * Deserialize [AuthorizationStyle] based on the discriminator type information.
     */
    private fun Decoder.deserializeAuthorizationStyle(): AuthorizationStyle {
        try {
            // A non-JSON decoder makes this cast throw ClassCastException, which the catch below
            // wraps.
            val treeNode = this as JsonDecoder
            val value = treeNode.decodeJsonElement()
            // The discriminator must be a JSON primitive, so {"type":"oidc",...} yields "oidc"; a
            // missing or nested "type" throws. If the element is not an object at all, jsonObject
            // throws before this lookup.
            val type =
                (value.jsonObject["type"] as? JsonPrimitive)?.content
                    ?: throw SerializationException("Missing type for authorization style")
            return when (type) {
                "plain" -> treeNode.json.decodeFromJsonElement(PlainAuthorizationStyle.serializer(), value)
                "oidc" -> treeNode.json.decodeFromJsonElement(
                    OpenIdConnectAuthorizationStyle.serializer(),
                    value
                )
                // Rotating styles are restored with an empty token.
                "rotating" -> RotatingAuthorizationStyle(
                    TokenAndHeaders.empty
                )
                else -> throw SerializationException("Unknown type $type for authorization style")
            }
        } catch (error: Exception) {
            // Every exception is wrapped, including the SerializationExceptions thrown above, so
            // the original error is available as the cause.
            throw SerializationException(error)
        }
    }

    /**
     * Serializes with the serializer of the concrete [AuthorizationStyle].
     */
    override fun serialize(
        encoder: Encoder,
        value: AuthorizationStyle
    ) = encoder.serializeAuthorizationStyle(value)

    private fun Encoder.serializeAuthorizationStyle(value: AuthorizationStyle) {
        when (value) {
            is PlainAuthorizationStyle -> encodeSerializableValue(PlainAuthorizationStyle.serializer(), value)
            is OpenIdConnectAuthorizationStyle -> encodeSerializableValue(
                OpenIdConnectAuthorizationStyle.serializer(),
                value
            )
            is RotatingAuthorizationStyle -> encodeSerializableValue(
                RotatingAuthorizationStyle.serializer(),
                value
            )
            else -> throw SerializationException("don't know ${value.type}")
        }
    }

    /**
     * A new descriptor with no elements is built on each access.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor(
            "AuthorizationStyle"
        )
}
