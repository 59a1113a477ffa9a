/*
 * Builds the single kotlinx.serialization setup the SDK uses to read and write its REST and
 * tracking JSON. A SerializersModule maps API-facing interfaces to their Rest implementations in
 * two ways. Contextual entries cover fields marked as contextual. Polymorphic blocks pick a
 * concrete class from the class discriminator, which stays at the library default key "type"
 * because no other is configured. Most polymorphic blocks also name a default deserializer, built
 * by the small private factory functions, so an unknown or missing type name decodes to a fallback
 * instead of throwing. configureJson applies the module and strictness flags to any JsonBuilder,
 * and the internal json instance is built through it, so both share one configuration.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.pass.PassMeta
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpiry
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileRest
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo
import com.zalririx.sdk.api.services.tracking.domain.TicketData
import com.zalririx.sdk.api.services.tracking.domain.TravelToken
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.adapters.https.model.CompanionRest
import com.zalririx.sdk.internal.adapters.https.model.CreateCompanionRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyNonPTLegRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyPTLegRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyV3Rest
import com.zalririx.sdk.internal.adapters.https.model.UpdateCompanionRest
import com.zalririx.sdk.internal.adapters.json.pass.GenericPassRest
import com.zalririx.sdk.internal.adapters.json.pass.HalfFarePassRest
import com.zalririx.sdk.internal.adapters.json.pass.HalfFareRest
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.adapters.json.pass.SwissPassRest
import com.zalririx.sdk.internal.adapters.json.pass.TariffPassRest
import com.zalririx.sdk.internal.adapters.json.pass.TariffRest
import com.zalririx.sdk.internal.adapters.json.pass.UnknownPassTypeRest
import com.zalririx.sdk.internal.adapters.json.pass.UnknownRest
import com.zalririx.sdk.internal.adapters.json.pass.VvvCardPassRest
import com.zalririx.sdk.internal.adapters.json.pass.ZonePassRest
import com.zalririx.sdk.internal.adapters.json.pass.ZonesRest
import com.zalririx.sdk.internal.domains.BeaconScanEvent
import com.zalririx.sdk.internal.domains.CommunityRest
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.GeoJsonPointRest
import com.zalririx.sdk.internal.domains.StationRest
import com.zalririx.sdk.internal.domains.events.ActivityEvent
import com.zalririx.sdk.internal.domains.events.BluetoothStatusEvent
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.ClockInfoEvent
import com.zalririx.sdk.internal.domains.events.CloseEvent
import com.zalririx.sdk.internal.domains.events.HeartbeatEvent
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.domains.events.PowerEvent
import com.zalririx.sdk.internal.domains.events.SyncFailureEvent
import com.zalririx.sdk.internal.domains.events.TicketClosedEvent
import com.zalririx.sdk.internal.domains.events.TicketOpenedEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import com.zalririx.sdk.internal.domains.events.WarningEvent
import com.zalririx.sdk.internal.domains.events.motiondata.MotionDataEvent
import com.zalririx.sdk.internal.domains.invoice.InvoiceTransactionRest
import com.zalririx.sdk.internal.domains.invoice.JourneyBatchInvoiceItemRest
import com.zalririx.sdk.internal.domains.invoice.JourneyCorrectionInvoiceItemRest
import com.zalririx.sdk.internal.domains.invoice.JourneyInvoiceItemRest
import com.zalririx.sdk.internal.domains.invoice.VoucherInvoiceItemRest
import com.zalririx.sdk.internal.domains.passinfo.GenericPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.HalfFarePassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.SwissPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.TariffPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.VvvCardPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.ZonePassInfoRest
import com.zalririx.sdk.internal.domains.passmeta.GenericPassMetaRest
import com.zalririx.sdk.internal.domains.passmeta.HalfFarePassMetaRest
import com.zalririx.sdk.internal.domains.passmeta.SwissPassMetaRest
import com.zalririx.sdk.internal.domains.passmeta.TariffPassMetaRest
import com.zalririx.sdk.internal.domains.passmeta.VvvCardPassMetaRest
import com.zalririx.sdk.internal.domains.passmeta.ZonesPassMetaRest
import com.zalririx.sdk.internal.domains.user.payment.AdyenPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.BillwerkPlusPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.DatatransPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.MobilePayPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.UnknownPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.methods.AmericanExpressPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ApplePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.BancontactPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ByjunoPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ChinaUnionPayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.DankortPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.EasyPayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.GooglePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.JcbPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.KlarnaPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.MasterCardPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.MobilePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.PayPalPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.PostFinancePaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.RekaPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.SepaLastschriftPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.TwintPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.VisaPaymentMethodRest
import com.zalririx.sdk.internal.services.tracking.domain.BarcodeRest
import com.zalririx.sdk.internal.services.tracking.domain.Bike
import com.zalririx.sdk.internal.services.tracking.domain.Dog
import com.zalririx.sdk.internal.services.tracking.domain.Empty
import com.zalririx.sdk.internal.services.tracking.domain.Human
import com.zalririx.sdk.internal.services.tracking.domain.ImageRest
import com.zalririx.sdk.internal.services.tracking.domain.ImageTicketDataRest
import com.zalririx.sdk.internal.services.tracking.domain.Nova
import com.zalririx.sdk.internal.services.tracking.domain.NovaDVTicketDataRest
import com.zalririx.sdk.internal.services.tracking.domain.NovaPt
import com.zalririx.sdk.internal.services.tracking.domain.NovaTicketDataRest
import com.zalririx.sdk.internal.services.tracking.domain.OneTime
import com.zalririx.sdk.internal.services.tracking.domain.Sncb
import com.zalririx.sdk.internal.services.tracking.domain.StringCode
import com.zalririx.sdk.internal.services.tracking.domain.StringCodeRest
import com.zalririx.sdk.internal.services.tracking.domain.StringCodeTicketDataRest
import com.zalririx.sdk.internal.services.tracking.domain.Uic918_3TicketDataRest
import com.zalririx.sdk.internal.services.tracking.domain.User

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * Process-wide holder for the module and the shared Json. The opt-in allows the
 * kotlinx.serialization APIs marked experimental that the module builder below needs.
 */
@OptIn(ExperimentalSerializationApi::class)
object SerializerRegistry {

    /**
     * Each factory has the (String?) shape that defaultDeserializer expects. The argument is the
     * discriminator value read from the JSON, or null when the object has no type key. None of
     * them reads it, so every unknown or missing type name in a hierarchy reaches the same
     * fallback. For example, a Tariff with "type":"anything" and a Tariff with no type key both
     * come back from tariffSerializer.
     */
    private fun stationSerializer(it: String?) = StationRest.serializer()
    // The domain tariff model, not the pass adapter's TariffRest imported above
    private fun tariffSerializer(it: String?) =
        com.zalririx.sdk.internal.domains.pass.tariff.TariffRest.serializer()
    /**
     * Several hierarchies share this fallback, and each call creates a new UnknownTypeSerializer
     * instance.
     */
    private fun transactionFallback(it: String?) = UnknownTypeSerializer()
    /**
     * PaymentProfile has no registered subclass, so decoding always goes through
     * PaymentProfileRest, whatever type name arrives.
     */
    private fun paymentProfileSerializer(it: String?) = PaymentProfileRest.serializer()
    private fun communitySerializer(it: String?) = CommunityRest.serializer()
    private fun invoiceItemFallback(it: String?) = UnknownTypeSerializer()
    private fun journeyLegFallback(it: String?) = UnknownTypeSerializer()
    private fun journeyV3Serializer(it: String?) = JourneyV3Rest.serializer()
    private fun journeyPassFallback(it: String?) = UnknownTypeSerializer()
    /**
     * Used for PassRest. UnknownPassTypeRest is not registered as a PassRest subclass, so it
     * serves decoding only.
     */
    private fun unknownPassSerializer(it: String?) = UnknownPassTypeRest.serializer()
    /**
     * UnknownRest is also registered as a SwissPassTravelcard subclass, so a value decoded through
     * this fallback can be encoded again under UnknownRest's own serial name.
     */
    private fun unknownTravelcardSerializer(it: String?) = UnknownRest.serializer()
    private fun ticketDataFallback(it: String?) = UnknownTypeSerializer()
    /**
     * Unknown AdditionalInfo kinds decode as Empty, which is also a registered subclass. By class
     * they therefore cannot be told apart from an explicit Empty.
     */
    private fun additionalInfoFallback(it: String?) = Empty.serializer()
    private fun trackingEventFallback(it: String?) = UnknownTypeSerializer()
    /**
     * The return type must be a PaymentProvider deserializer, so an unknown provider still yields
     * a PaymentProvider value, here UnknownPaymentProviderRest.
     */
    private fun paymentProviderFallback(it: String?) = UnknownPaymentProviderRest.serializer()
    private fun paymentMethodFallback(it: String?) = UnknownTypeSerializer()
    private fun passMetaFallback(it: String?) = UnknownTypeSerializer()
    private fun passInfoFallback(it: String?) = UnknownTypeSerializer()
    /**
     * Unknown companion kinds decode as CompanionRest.UnknownType, which stays inside the
     * CompanionRest hierarchy.
     */
    private fun unknownCompanionSerializer(it: String?) = CompanionRest.UnknownType.serializer()

    /**
     * Built once when the object is initialised. It must be declared before json, because object
     * properties initialise in declaration order and json reads this value while it is being
     * built.
     */
    private val serializersModule = SerializersModule {
        // The reified contextual overload registers each serializer for its own target type, so
        // any field of that type marked contextual uses it.
        contextual(InstantSerializer)
        contextual(UuidSerializer)
        contextual(UrlSerializer)

        // API interface types are bound to Rest serializers here. A contextual field declared with
        // the interface type is written and read through the given Rest serializer.
        contextual(com.zalririx.sdk.api.services.tracking.domain.Ticket::class, TicketRestSerializer.INSTANCE)

        // Community has both this contextual binding and a polymorphic block below. A field marked
        // contextual uses CommunityRestSerializer, while a polymorphic Community field goes
        // through the discriminator and CommunityRest.
        contextual(Community::class, CommunityRestSerializer.INSTANCE)
        contextual(CommunityIdSerializer)

        contextual(JourneyCheckoutReasonSerializer)
        contextual(NonPTTransportTypeSerializer)
        contextual(com.zalririx.sdk.api.domains.user.payment.PaymentProfile::class, PaymentProfileRestSerializer.INSTANCE)
        contextual(com.zalririx.sdk.api.domains.user.payment.PaymentProfileId::class, PaymentProfileIdRestSerializer.INSTANCE)
        contextual(com.zalririx.sdk.api.domains.user.payment.BillingAccount::class, BillingAccountRestSerializer.INSTANCE)
        contextual(com.zalririx.sdk.api.domains.Tag::class, TagRestSerializer.INSTANCE)
        contextual(com.zalririx.sdk.api.domains.user.payment.PaymentProfileName::class, PaymentProfileNameRestSerializer.INSTANCE)
        contextual(com.zalririx.sdk.api.domains.user.payment.BillingAccountName::class, BillingAccountNameSerializer.INSTANCE)
        contextual(com.zalririx.sdk.api.domains.pass.zone.Zone::class, ZoneRestSerializer.INSTANCE)
        contextual(com.zalririx.sdk.api.domains.pass.tariff.TariffId::class, TariffIdSerializer.INSTANCE)
        contextual(com.zalririx.sdk.api.domains.UserClientOption::class, UserClientOptionSerializer.INSTANCE)
        contextual(TransactionStatusSerializer)
        // Unlike its neighbours, this serializer is constructed here around the generated
        // PaymentMethodExpiryRest serializer rather than taken from a singleton.
        contextual(PaymentMethodExpiry::class, PaymentMethodExpirySerializer(PaymentMethodExpiryRest.serializer()))
        // Routes a contextual PaymentMethod field to the polymorphic PaymentMethod registrations
        // below. The field is written with the "type" discriminator and read back by subclass
        // serial name.
        contextual(PaymentMethod::class, kotlinx.serialization.PolymorphicSerializer(PaymentMethod::class))

        // StationRest is both the registered subclass and the default, so an unknown or missing
        // type name still decodes as StationRest instead of failing.
        // Customer-care requests go out with their kind's serial name as the type.
        polymorphic(Api::class) {
            subclass(ForgottenCheckout::class)
            subclass(Generic::class)
            subclass(JourneyRelated::class)
        }

        polymorphic(Station::class) {
            subclass(StationRest::class)
            defaultDeserializer(::stationSerializer)
        }

        // No subclass is registered, so this block only sets decoding. Every Tariff, whatever its
        // type name, is read with the domain TariffRest serializer returned by tariffSerializer.
        polymorphic(Tariff::class) {
            defaultDeserializer(::tariffSerializer)
        }

        // InvoiceTransactionRest is the only named subtype. Any other type name is handled by
        // transactionFallback instead of raising an error.
        polymorphic(com.zalririx.sdk.api.domains.invoice.InvoiceTransaction::class) {
            subclass(InvoiceTransactionRest::class)
            defaultDeserializer(::transactionFallback)
        }

        polymorphic(PaymentProfile::class) {
            defaultDeserializer(::paymentProfileSerializer)
        }

        polymorphic(Community::class) {
            subclass(CommunityRest::class)
            defaultDeserializer(::communitySerializer)
        }

        // Four invoice item kinds are matched by serial name. A payload such as
        // {"type":"SomethingNew"} matches none of the four and reaches invoiceItemFallback.
        polymorphic(InvoiceItem::class) {
            subclass(JourneyBatchInvoiceItemRest::class)
            subclass(JourneyInvoiceItemRest::class)
            subclass(JourneyCorrectionInvoiceItemRest::class)
            subclass(VoucherInvoiceItemRest::class)

            defaultDeserializer(::invoiceItemFallback)
        }

        // Registers eighteen payment method subtypes with no default. The default for
        // PaymentMethod comes from the second PaymentMethod block further down, and the builder
        // merges both blocks into one hierarchy for the base class.
        polymorphic(PaymentMethod::class) {
            subclass(AmericanExpressPaymentMethodRest::class)
            subclass(BancontactPaymentMethodRest::class)
            subclass(ByjunoPaymentMethodRest::class)
            subclass(EasyPayPaymentMethodRest::class)
            subclass(KlarnaPaymentMethodRest::class)
            subclass(MasterCardPaymentMethodRest::class)
            subclass(PayPalPaymentMethodRest::class)
            subclass(PostFinancePaymentMethodRest::class)
            subclass(RekaPaymentMethodRest::class)
            subclass(SepaLastschriftPaymentMethodRest::class)
            subclass(TwintPaymentMethodRest::class)
            subclass(VisaPaymentMethodRest::class)
            subclass(GooglePayPaymentMethodRest::class)
            subclass(ApplePayPaymentMethodRest::class)
            subclass(MobilePayPaymentMethodRest::class)
            subclass(DankortPaymentMethodRest::class)
            subclass(ChinaUnionPayPaymentMethodRest::class)
            subclass(JcbPaymentMethodRest::class)
        }

        // Public-transport and non-public-transport legs are told apart by serial name. A leg of
        // any other kind falls back through journeyLegFallback.
        polymorphic(JourneyLeg::class) {
            subclass(JourneyPTLegRest::class)
            subclass(JourneyNonPTLegRest::class)

            defaultDeserializer(::journeyLegFallback)
        }

        // Decoding only: with no subclass registered, every JourneyV3 is read as JourneyV3Rest.
        polymorphic(JourneyV3::class) {
            defaultDeserializer(::journeyV3Serializer)
        }

        // Passes inside a journey resolve to the nested JourneyV3Rest.Pass classes, a set kept
        // apart from the PassRest hierarchy below. Which class a type name yields depends on the
        // base type the field declares.
        polymorphic(JourneyV3.Pass::class) {
            subclass(JourneyV3Rest.Pass.Tariff::class)
            subclass(JourneyV3Rest.Pass.Zones::class)
            subclass(JourneyV3Rest.Pass.HalfFare::class)
            subclass(JourneyV3Rest.Pass.SwissPass::class)
            subclass(JourneyV3Rest.Pass.Generic::class)
            subclass(JourneyV3Rest.Pass.VvvCard::class)

            defaultDeserializer(::journeyPassFallback)
        }

        // The six standalone pass kinds; any other type name decodes as UnknownPassTypeRest.
        polymorphic(PassRest::class) {
            subclass(TariffPassRest::class)
            subclass(ZonePassRest::class)
            subclass(HalfFarePassRest::class)
            subclass(SwissPassRest::class)
            subclass(GenericPassRest::class)
            subclass(VvvCardPassRest::class)

            defaultDeserializer(::unknownPassSerializer)
        }

        polymorphic(SwissPassTravelcard::class) {
            subclass(HalfFareRest::class)
            // This TariffRest is the pass adapter class from the imports, not the domain class
            // that tariffSerializer returns.
            subclass(TariffRest::class)
            subclass(ZonesRest::class)
            subclass(UnknownRest::class)
            defaultDeserializer(::unknownTravelcardSerializer)
        }

        // Five ticket data formats are matched by serial name. An unlisted format or a missing
        // type key goes to ticketDataFallback instead of failing the enclosing decode.
        polymorphic(TicketData::class) {
            subclass(ImageTicketDataRest::class)
            subclass(NovaDVTicketDataRest::class)
            subclass(NovaTicketDataRest::class)
            subclass(StringCodeTicketDataRest::class)
            subclass(Uic918_3TicketDataRest::class)
            defaultDeserializer(::ticketDataFallback)
        }

        // Five additional info kinds; anything else decodes as Empty through
        // additionalInfoFallback.
        polymorphic(AdditionalInfo::class) {
            subclass(Empty::class)
            subclass(StringCode::class)
            subclass(NovaPt::class)
            subclass(Nova::class)
            subclass(Sncb::class)
            defaultDeserializer(::additionalInfoFallback)
        }

        // No default deserializer here. A travel token whose type matches none of the three Rest
        // classes, or that lacks a type key, makes decoding throw a SerializationException.
        polymorphic(TravelToken::class) {
            subclass(BarcodeRest::class)
            subclass(ImageRest::class)
            subclass(StringCodeRest::class)
        }

        // Same strictness for travellers: five named kinds, and any other type name fails the
        // whole decode.
        polymorphic(Traveller::class) {
            subclass(User::class)
            subclass(Human::class)
            subclass(Bike::class)
            subclass(Dog::class)
            subclass(OneTime::class)
        }

        // Seventeen event kinds are matched by serial name. An event kind not in this list decodes
        // through trackingEventFallback instead of aborting the surrounding decode.
        polymorphic(TrackingEvent::class) {
            subclass(WarningEvent::class)
            subclass(CheckoutEvent::class)
            subclass(CloseEvent::class)
            subclass(TicketOpenedEvent::class)
            subclass(TicketClosedEvent::class)
            subclass(PositionEvent::class)
            subclass(ActivityEvent::class)
            subclass(BeaconScanEvent::class)
            subclass(SyncFailureEvent::class)
            subclass(HeartbeatEvent::class)
            subclass(PowerEvent::class)
            subclass(LifeCycleEvent::class)
            subclass(ConnectivityEvent::class)
            subclass(ClockInfoEvent::class)
            subclass(DataEvent::class)
            subclass(MotionDataEvent::class)
            subclass(BluetoothStatusEvent::class)
            defaultDeserializer(::trackingEventFallback)
        }

        // Drafts have no default deserializer, so decoding one with an unlisted or missing type
        // name throws. Encoding writes each draft under its own serial name.
        polymorphic(PaymentMethodDraft::class) {
            subclass(PaymentMethodDraft.Byjuno::class)
            subclass(PaymentMethodDraft.Visa::class)
            subclass(PaymentMethodDraft.EasyPay::class)
            subclass(PaymentMethodDraft.PostFinance::class)
            subclass(PaymentMethodDraft.SepaLastschrift::class)
            subclass(PaymentMethodDraft.Twint::class)
            subclass(PaymentMethodDraft.PayPal::class)
            subclass(PaymentMethodDraft.Klarna::class)
            subclass(PaymentMethodDraft.AmericanExpress::class)
            subclass(PaymentMethodDraft.Bancontact::class)
            subclass(PaymentMethodDraft.MasterCard::class)
            subclass(PaymentMethodDraft.Reka::class)
            subclass(PaymentMethodDraft.Visa::class)
            subclass(PaymentMethodDraft.ApplePay::class)
            subclass(PaymentMethodDraft.GooglePay::class)
            subclass(PaymentMethodDraft.MobilePay::class)
            subclass(PaymentMethodDraft.Dankort::class)
            subclass(PaymentMethodDraft.ChinaUnionPay::class)
            subclass(PaymentMethodDraft.Jcb::class)
        }

        // There is a single Rest implementation and no default. A GeoJsonPoint object must carry
        // GeoJsonPointRest's serial name as its type to decode.
        polymorphic(GeoJsonPoint::class) {
            subclass(GeoJsonPointRest::class)
        }

        // Four providers are matched by serial name. Any other provider decodes as
        // UnknownPaymentProviderRest.
        polymorphic(PaymentProvider::class) {
            subclass(AdyenPaymentProviderRest::class)
            subclass(DatatransPaymentProviderRest::class)
            subclass(MobilePayPaymentProviderRest::class)
            subclass(BillwerkPlusPaymentProviderRest::class)
            defaultDeserializer(::paymentProviderFallback)
        }

        // Adds only the fallback to the PaymentMethod subtypes registered above. Together the two
        // blocks let a PaymentMethod with an unlisted type still decode.
        polymorphic(PaymentMethod::class) {
            defaultDeserializer(::paymentMethodFallback)
        }

        // PassMeta and PassInfo below register the same six pass kinds, each with its own
        // fallback, so metadata and info for a new kind both decode without error.
        polymorphic(PassMeta::class) {
            subclass(ZonesPassMetaRest::class)
            subclass(TariffPassMetaRest::class)
            subclass(VvvCardPassMetaRest::class)
            subclass(HalfFarePassMetaRest::class)
            subclass(GenericPassMetaRest::class)
            subclass(SwissPassMetaRest::class)
            defaultDeserializer(::passMetaFallback)
        }
        polymorphic(PassInfo::class) {
            subclass(ZonePassInfoRest::class)
            subclass(TariffPassInfoRest::class)
            subclass(VvvCardPassInfoRest::class)
            subclass(HalfFarePassInfoRest::class)
            subclass(GenericPassInfoRest::class)
            subclass(SwissPassInfoRest::class)
            defaultDeserializer(::passInfoFallback)
        }

        // Reading companions is tolerant: Human, Dog and Bike match by name, and anything else
        // becomes CompanionRest.UnknownType.
        polymorphic(CompanionRest::class) {
            subclass(CompanionRest.Human::class)
            subclass(CompanionRest.Dog::class)
            subclass(CompanionRest.Bike::class)
            defaultDeserializer(::unknownCompanionSerializer)
        }

        // Create and update bodies have the same three kinds and no default. Only those kinds
        // decode, and encoding writes each with its serial name as "type".
        polymorphic(CreateCompanionRest::class) {
            subclass(CreateCompanionRest.Human::class)
            subclass(CreateCompanionRest.Dog::class)
            subclass(CreateCompanionRest.Bike::class)
        }

        polymorphic(UpdateCompanionRest::class) {
            subclass(UpdateCompanionRest.Human::class)
            subclass(UpdateCompanionRest.Dog::class)
            subclass(UpdateCompanionRest.Bike::class)
        }
    }

    /**
     * Lets another Json instance copy this setup. It sets only these three options and leaves
     * every other builder option as it was.
     */
    fun configureJson(builder: JsonBuilder) {
        builder.apply {
            // Keys that the Rest classes do not declare are skipped, so a payload with extra
            // fields still decodes.
            ignoreUnknownKeys = true
            // Strict mode: unquoted keys or string values and other non-standard JSON are rejected
            // during decoding.
            isLenient = false
            // The qualified name is needed. Inside apply, a bare serializersModule refers to the
            // builder's own property, so the line would assign that property to itself and leave
            // out the registry's module.
            serializersModule = SerializerRegistry.serializersModule
        }
    }

    /**
     * Shared instance for SDK-internal code. It is built through configureJson, so it matches any
     * other Json configured with the same function.
     */
    internal val json = Json {
        configureJson(this)
    }

}
