/*
 * Models the payment methods a user can register as a closed set of serializable variants. Each
 * variant is tagged on the wire by its SerialName and carries an alias and a provider type encoded
 * through PaymentProviderTypeAdapter. Eight card variants add an expiry and a masked number
 * through ExpiringPaymentMethodDraft, and PayPal adds an optional community id. The @Contextual
 * fields need serializers supplied by the Json instance's SerializersModule.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.PaymentProviderTypeAdapter
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed, so a when over drafts is exhaustive, and a new variant also brings a new wire
 * discriminator.
 */
sealed interface PaymentMethodDraft {
    val alias: String
    /**
     * Every variant encodes this with PaymentProviderTypeAdapter rather than the default
     * serializer, so a new variant must repeat that annotation to keep the same encoding.
     */
    val paymentProviderType: PaymentProviderType

    /** A card-like draft: it carries the card's expiry and masked number. */
    sealed interface ExpiringPaymentMethodDraft : PaymentMethodDraft {
        val expiry: PaymentMethodExpiry
        /**
         * Held as a plain String; nothing here masks or checks it.
         */
        val maskedCreditCard: String
    }

    /**
     * The SerialName, not the class name, is the discriminator read and written in JSON, so
     * changing "amex" breaks existing payloads while renaming the class does not.
     */
    @Serializable
    @SerialName("amex")
    data class AmericanExpress(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String,
    ) : ExpiringPaymentMethodDraft

    /**
     * Wallet-style variants carry only alias and provider type, so code that needs an expiry must
     * first check for ExpiringPaymentMethodDraft.
     */
    @Serializable
    @SerialName("applePay")
    data class ApplePay(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft

    @Serializable
    @SerialName("bcmc")
    data class Bancontact(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String,
    ) : ExpiringPaymentMethodDraft

    @Serializable
    @SerialName("byjuno")
    data class Byjuno(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft

    @Serializable
    @SerialName("chinaUnionPay")
    data class ChinaUnionPay(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String,
    ) : ExpiringPaymentMethodDraft

    @Serializable
    @SerialName("dankort")
    data class Dankort(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String,
    ) : ExpiringPaymentMethodDraft

    @Serializable
    @SerialName("easyPay")
    data class EasyPay(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft

    @Serializable
    @SerialName("googlePay")
    data class GooglePay(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft

    @Serializable
    @SerialName("jcb")
    data class Jcb(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String,
    ) : ExpiringPaymentMethodDraft

    /**
     * The wire name "klarnaPayNow" differs from the class name, so match raw payloads on this
     * string.
     */
    @Serializable
    @SerialName("klarnaPayNow")
    data class Klarna(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft

    @Serializable
    @SerialName("masterCard")
    data class MasterCard(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String,
    ) : ExpiringPaymentMethodDraft

    @Serializable
    @SerialName("mobilePay")
    data class MobilePay(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft

    /**
     * The community id is nullable and contextual: a JSON null decodes to null, and a present
     * value needs a CommunityId serializer. Having no default, its key is required in the input
     * under default Json settings.
     */
    @Serializable
    @SerialName("payPal")
    data class PayPal(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        val paypalCommunityId: CommunityId?,
    ) : PaymentMethodDraft

    @Serializable
    @SerialName("postFinance")
    data class PostFinance(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft

    @Serializable
    @SerialName("reka")
    data class Reka(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String,
    ) : ExpiringPaymentMethodDraft

    @Serializable
    @SerialName("sepaLastschrift")
    data class SepaLastschrift(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft

    @Serializable
    @SerialName("twint")
    data class Twint(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft

    /**
     * Visa's fields match the other seven card variants exactly, so only the SerialName tells them
     * apart on the wire.
     */
    @Serializable
    @SerialName("visa")
    data class Visa(
        override val alias: String,
        @Serializable(PaymentProviderTypeAdapter::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String,
    ) : ExpiringPaymentMethodDraft
}
