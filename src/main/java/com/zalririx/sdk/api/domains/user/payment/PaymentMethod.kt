/*
 * Models a profile's payment methods as a tree of interfaces. Every method has an id, a name, a
 * creation time, a status and a provider type. Card methods add an expiry and a masked number, and
 * PayPal adds an optional community id. PaymentMethodType lists the kinds of method, with the
 * names they take in kotlinx.serialization, so each string in a payload maps to one constant.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A means of payment stored in a payment profile. */
interface PaymentMethod {
    val id: PaymentMethodId
    val displayName: String
    val createdAt: Instant
    val status: PaymentMethodStatus
    val paymentProviderType: PaymentProviderType
}

/** A card's expiry month and year. */
interface PaymentMethodExpiry {
    /**
     * Month and year are plain integers, and no range is checked on them here.
     */
    val month: Int
    val year: Int
}

/** A card-like method: masked number and expiry. */
interface CardPaymentMethod : PaymentMethod {
    val expiry: PaymentMethodExpiry
    val maskedCreditCard: String
}

/**
 * The card kinds add nothing to CardPaymentMethod, so the subtype alone tells which card a method
 * is.
 */
interface AmericanExpressPaymentMethod : CardPaymentMethod

interface BancontactPaymentMethod : CardPaymentMethod

interface ChinaUnionPayPaymentMethod : CardPaymentMethod

interface DankortPaymentMethod : CardPaymentMethod

interface JcbPaymentMethod : CardPaymentMethod

interface MasterCardPaymentMethod : CardPaymentMethod

interface RekaPaymentMethod : CardPaymentMethod

interface VisaPaymentMethod : CardPaymentMethod

/**
 * From here on the methods extend PaymentMethod directly, so they have no expiry or masked number.
 * PayPal is the only one that adds a field.
 */
interface ApplePayPaymentMethod : PaymentMethod

interface ByjunoPaymentMethod : PaymentMethod

interface EasyPayPaymentMethod : PaymentMethod

interface GooglePayPaymentMethod : PaymentMethod

interface KlarnaPaymentMethod : PaymentMethod

interface MobilePayPaymentMethod : PaymentMethod

interface PostFinancePaymentMethod : PaymentMethod

interface SepaLastschriftPaymentMethod : PaymentMethod

interface TwintPaymentMethod : PaymentMethod

interface PayPalPaymentMethod : PaymentMethod {
    /**
     * Nullable, so callers must handle a PayPal method with no community.
     */
    val paypalCommunityId: CommunityId?
}

/** The kinds of payment method, with the names the backend gives them. */
@Serializable
enum class PaymentMethodType {
    /**
     * The serialized form holds the SerialName, not the constant's name: BANCONTACT is read and
     * written as "bcmc". Renaming a constant keeps payloads matching, but changing a SerialName
     * does not.
     */
    @SerialName("amex")
    AMEX,
    @SerialName("applePay")
    APPLE_PAY,
    @SerialName("bcmc")
    BANCONTACT,
    @SerialName("byjuno")
    BYJUNO,
    @SerialName("chinaUnionPay")
    CHINA_UNION_PAY,
    @SerialName("dankort")
    DANKORT,
    @SerialName("easyPay")
    EASY_PAY,
    @SerialName("googlePay")
    GOOGLE_PAY,
    @SerialName("jcb")
    JCB,
    @SerialName("klarnaPayNow")
    KLARNA_PAY_NOW,
    @SerialName("masterCard")
    MASTER_CARD,
    @SerialName("mobilePay")
    MOBILE_PAY,
    @SerialName("payPal")
    PAY_PAL,
    @SerialName("postFinance")
    POST_FINANCE,
    @SerialName("reka")
    REKA,
    @SerialName("sepaLastschrift")
    SEPA_LASTSCHRIFT,
    @SerialName("twint")
    TWINT,
    @SerialName("visa")
    VISA,
}
