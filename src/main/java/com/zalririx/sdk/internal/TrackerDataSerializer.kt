/*
 * Converts TrackerDataDTO to and from kotlinx.serialization formats through an eleven-element
 * descriptor whose element index ties together the name list, both child serializer arrays, the
 * decode branches and one bit of a presence mask. serialize hands every field to the encoder in
 * index order. deserialize either reads all elements in that order or loops over whatever indices
 * the decoder reports, then requires all eleven bits, so even the nullable fields must appear in
 * the input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.domain.BeaconScanning
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.Ticket
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationsAndTravellersRest
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.UnknownFieldException

/**
 * GeneratedSerializer adds childSerializers, which the descriptor below reads for its element
 * descriptors; the opt-ins permit the experimental and internal serialization APIs in use.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object TrackerDataSerializer : GeneratedSerializer<TrackerDataDTO> {
    /** The serializer of each element, by descriptor index, made on first use. */
    private val lazyChildSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazyOf(TrackerIdSerializer),
            lazyOf(CommunityIdRest.serializer()),
            lazyOf(InstantSerializer),
            lazyOf(String.serializer()),
            lazyOf(String.serializer()),
            lazy { ListSerializer(ContextualSerializer(Ticket::class)) },
            lazyOf(BeaconScanning.serializer()),
            lazy { MapSerializer(String.serializer(), String.serializer()) },
            lazy { SetSerializer(TrackerClientOption.serializer().nullable) },
            lazyOf(InstantSerializer),
            lazy { ListSerializer(TravelAuthorisationsAndTravellersRest.serializer()) },
    )

    /**
     * Passing this lets the descriptor take element descriptors from childSerializers. The count
     * 11 must match the addElement calls below and the 0x7FF mask in deserialize.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                            "com.zalririx.sdk.internal.adapters.sqlite.TrackerDataDTO",
                            this,
                            11,
                    )
                    .apply {
                        // Call order fixes each field's index, which childSerializers,
                        // lazyChildSerializers, the decode branches and the mask bit 1 shl index
                        // all rely on; false marks every element non-optional, so an absent one
                        // fails decoding.
                        addElement("id", false)
                        addElement("communityId", false)
                        addElement("checkedInAt", false)
                        addElement("checkInStationId", false)
                        addElement("checkInStationName", false)
                        // Index 5, the ticket list, whose elements go through a contextual
                        // serializer.
                        addElement("tickets", false)
                        addElement("beaconScanning", false)
                        addElement("externalData", false)
                        addElement("clientOptions", false)
                        addElement("checkedOutAt", false)
                        // Index 10, mask bit 0x400, the highest; 0x7FF covers bits 0 through 10.
                        addElement("travelAuthorisationsAndTravellers", false)
                    }

    /**
     * Entries must follow descriptor order. Slots 5, 7, 8 and 10 hold the collection fields and
     * come from lazyChildSerializers. Only indices 0, 2 and 3 are non-nullable, so
     * every other entry is wrapped with nullable.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                    TrackerIdSerializer,
                    CommunityIdRest.serializer().nullable,
                    InstantSerializer,
                    String.serializer(),
                    String.serializer().nullable,
                    (lazyChildSerializers[5].value as KSerializer<Any>).nullable,
                    BeaconScanning.serializer().nullable,
                    (lazyChildSerializers[7].value as KSerializer<Any>).nullable,
                    (lazyChildSerializers[8].value as KSerializer<Any>).nullable,
                    InstantSerializer.nullable,
                    (lazyChildSerializers[10].value as KSerializer<Any>).nullable,
            )

    /**
     * Decodes a TrackerDataDTO by collecting each field in a local and marking a bit in flag, then
     * builds the object only once all eleven bits are confirmed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): TrackerDataDTO =
            with(decoder.beginStructure(descriptor)) {
                // Bit i set means element i was read; for example, reading only id, checkedInAt
                // and checkInStationId gives 0x1 or 0x4 or 0x8 = 0xD.
                var flag = 0
                // Every local starts null and is filled only when its element arrives; that value
                // is also what a repeated element receives as previous value.
                var id: TrackerId? = null
                var comId: CommunityIdRest? = null
                var checkedInAt: Instant? = null
                var checkInStationId: String? = null
                var checkInStationName: String? = null
                // Held as List<*> because the contextual element type is only cast to List<Ticket>
                // when the object is built.
                var tickets: List<*>? = null
                var beaconScanning: BeaconScanning? = null
                var externalData: MutableMap<String, String>? = null
                var clientOptions: Set<TrackerClientOption?>? = null
                var checkedOutAt: Instant? = null
                var travelAuthorisationsAndTravellers: List<TravelAuthorisationsAndTravellersRest>? = null

                // decodeSequentially is true only when the format promises every element in
                // descriptor order, so this branch reads indices 0 to 10 once each without calling
                // decodeElementIndex.
                if (decodeSequentially()) {
                    // All eleven bits are set up front because the sequential format supplies
                    // every element, so the later mask check passes.
                    flag = 0x7FF
                    // Previous value is null here because each element is read exactly once in
                    // this branch.
                    id = decodeSerializableElement(descriptor, 0, TrackerIdSerializer, null)
                    comId =
                            decodeNullableSerializableElement(
                                    descriptor,
                                    1,
                                    CommunityIdRest.serializer(),
                                    null
                            )
                    checkedInAt = decodeSerializableElement(descriptor, 2, InstantSerializer, null)
                    // A plain string element needs no serializer and cannot decode to null.
                    checkInStationId = decodeStringElement(descriptor, 3)
                    checkInStationName =
                            decodeNullableSerializableElement(
                                    descriptor,
                                    4,
                                    String.serializer(),
                                    null
                            )
                    // The cast is unchecked and only restates the static type this typed decode
                    // call needs.
                    tickets =
                            decodeNullableSerializableElement(
                                    descriptor,
                                    5,
                                    lazyChildSerializers[5].value as KSerializer<List<*>?>,
                                    null
                            )
                    beaconScanning =
                            decodeNullableSerializableElement(
                                    descriptor,
                                    6,
                                    BeaconScanning.serializer(),
                                    null
                            )
                    externalData =
                            decodeNullableSerializableElement(
                                    descriptor,
                                    7,
                                    lazyChildSerializers[7].value as KSerializer<MutableMap<String, String>?>,
                                    null
                            )
                    clientOptions =
                            decodeNullableSerializableElement(
                                    descriptor,
                                    8,
                                    lazyChildSerializers[8].value as KSerializer<Set<TrackerClientOption?>?>,
                                    null
                            )
                    // InstantSerializer serves both checkedInAt and checkedOutAt; only
                    // checkedOutAt goes through the nullable call.
                    checkedOutAt =
                            decodeNullableSerializableElement(
                                    descriptor,
                                    9,
                                    InstantSerializer,
                                    null
                            )
                    travelAuthorisationsAndTravellers =
                            decodeNullableSerializableElement(
                                    descriptor,
                                    10,
                                    lazyChildSerializers[10].value as KSerializer<List<TravelAuthorisationsAndTravellersRest>?>,
                                    null
                            )
                } else {
                    // Index-driven path for formats such as JSON, where elements may come in any
                    // order, repeat, or be missing; it loops until DECODE_DONE.
                    loop@ while (true) {
                        // Gives the next element's descriptor index, or DECODE_DONE when the
                        // structure has no more elements.
                        val elementIndex = decodeElementIndex(descriptor)
                        when (elementIndex) {
                            0 -> {
                                // Passing the current id as previous value lets a format merge a
                                // repeated element; otherwise a repeat replaces the earlier value.
                                id =
                                        decodeSerializableElement(
                                                descriptor,
                                                0,
                                                TrackerIdSerializer,
                                                id
                                        )
                                // OR keeps the bit set on repeats, so a duplicate element changes
                                // the mask only on its first arrival.
                                flag = flag or 0x1
                            }
                            1 -> {
                                // Decoded as nullable: an explicit null still sets bit 0x2,
                                // leaving comId null.
                                comId =
                                        decodeNullableSerializableElement(
                                                descriptor,
                                                1,
                                                CommunityIdRest.serializer(),
                                                comId
                                        )
                                flag = flag or 0x2
                            }
                            2 -> {
                                checkedInAt =
                                        decodeSerializableElement(
                                                descriptor,
                                                2,
                                                InstantSerializer,
                                                checkedInAt
                                        )
                                flag = flag or 0x4
                            }
                            3 -> {
                                // Unlike the other cases this passes no previous value, so a
                                // repeated station id simply overwrites the earlier one.
                                checkInStationId = decodeStringElement(descriptor, 3)
                                flag = flag or 0x8
                            }
                            4 -> {
                                checkInStationName =
                                        decodeNullableSerializableElement(
                                                descriptor,
                                                4,
                                                String.serializer(),
                                                checkInStationName
                                        )
                                flag = flag or 0x10
                            }
                            5 -> {
                                // Ticket elements go through ContextualSerializer, which looks up
                                // the serializer for Ticket in the decoder's serializers module at
                                // run time.
                                tickets =
                                        decodeNullableSerializableElement(
                                                descriptor,
                                                5,
                                                lazyChildSerializers[5].value as KSerializer<List<*>?>,
                                                tickets
                                        )
                                flag = flag or 0x20
                            }
                            6 -> {
                                beaconScanning =
                                        decodeNullableSerializableElement(
                                                descriptor,
                                                6,
                                                BeaconScanning.serializer(),
                                                beaconScanning
                                        )
                                flag = flag or 0x40
                            }
                            7 -> {
                                // A repeated externalData element receives the map read so far as
                                // previous value, which a format may extend.
                                externalData =
                                        decodeNullableSerializableElement(
                                                descriptor,
                                                7,
                                                lazyChildSerializers[7].value as KSerializer<MutableMap<String, String>?>,
                                                externalData
                                        )
                                flag = flag or 0x80
                            }
                            8 -> {
                                // Members of this set may themselves be null, per the nullable
                                // TrackerClientOption serializer held in lazyChildSerializers.
                                clientOptions =
                                        decodeNullableSerializableElement(
                                                descriptor,
                                                8,
                                                lazyChildSerializers[8].value as KSerializer<Set<TrackerClientOption?>?>,
                                                clientOptions
                                        )
                                flag = flag or 0x100
                            }
                            9 -> {
                                checkedOutAt =
                                        decodeNullableSerializableElement(
                                                descriptor,
                                                9,
                                                InstantSerializer,
                                                checkedOutAt
                                        )
                                flag = flag or 0x200
                            }
                            10 -> {
                                travelAuthorisationsAndTravellers =
                                        decodeNullableSerializableElement(
                                                descriptor,
                                                10,
                                                lazyChildSerializers[10].value as KSerializer<List<TravelAuthorisationsAndTravellersRest>?>,
                                                travelAuthorisationsAndTravellers
                                        )
                                // Index 10 sets 0x400; with bits 0x1 through 0x400 all set, flag
                                // equals 0x7FF.
                                flag = flag or 0x400
                            }
                            // DECODE_DONE leaves the loop; any index outside 0 to 10 falls to the
                            // next branch and throws UnknownFieldException carrying that index.
                            CompositeDecoder.DECODE_DONE -> break@loop
                            else -> throw UnknownFieldException(elementIndex)
                        }
                    }
                }

                // Closes the structure before the mask is checked, so the decoder finishes the
                // object even when a field turns out to be missing.
                endStructure(descriptor)

                // Every element is required: one that never arrived fails with its name.
                if (flag != 0x7FF) throwMissingFieldException(flag, 0x7FF, descriptor)
                // Worked case: input without checkedOutAt ends with flag 0x7FF minus 0x200 =
                // 0x5FF, so the check above throws. Past that check, the non-null assertions on
                // id, checkedInAt and checkInStationId hold because those were read with
                // non-nullable decode calls; tickets is cast to List<Ticket>? without checking its
                // elements.
                TrackerDataDTO(
                        id!!,
                        comId,
                        checkedInAt!!,
                        checkInStationId!!,
                        checkInStationName,
                        tickets as List<Ticket>?,
                        beaconScanning,
                        externalData,
                        clientOptions,
                        checkedOutAt,
                        travelAuthorisationsAndTravellers,
                )
            }

    /**
     * Hands all eleven elements to the encoder in descriptor order, null or not, with no
     * default-skipping; the sequential decode branch reads them back in this same order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: TrackerDataDTO) {
        // encodeStructure opens the structure, runs this block, then closes it.
        encoder.encodeStructure(descriptor) {
            // Non-nullable elements 0, 2 and 3 use the plain encode calls; every other element
            // uses the nullable variant.
            encodeSerializableElement(descriptor, 0, TrackerIdSerializer, value.id)
            encodeNullableSerializableElement(
                    descriptor,
                    1,
                    CommunityIdRest.serializer(),
                    value.communityId
            )
            encodeSerializableElement(descriptor, 2, InstantSerializer, value.checkedInAt)
            // Written as a bare string, matching decodeStringElement on the read side.
            encodeStringElement(descriptor, 3, value.checkInStationId)
            encodeNullableSerializableElement(
                    descriptor,
                    4,
                    String.serializer(),
                    value.checkInStationName
            )
            // The cast is unchecked: the lazy array holds KSerializer<*>, and the cast only
            // restates the static type this call needs.
            encodeNullableSerializableElement(
                    descriptor,
                    5,
                    lazyChildSerializers[5].value as SerializationStrategy<List<*>>,
                    value.tickets
            )
            encodeNullableSerializableElement(
                    descriptor,
                    6,
                    BeaconScanning.serializer(),
                    value.beaconScanning
            )
            encodeNullableSerializableElement(
                    descriptor,
                    7,
                    lazyChildSerializers[7].value as SerializationStrategy<Map<String, String>>,
                    value.externalData
            )
            encodeNullableSerializableElement(
                    descriptor,
                    8,
                    lazyChildSerializers[8].value as SerializationStrategy<Set<TrackerClientOption?>>,
                    value.clientOptions
            )
            encodeNullableSerializableElement(
                    descriptor,
                    9,
                    InstantSerializer,
                    value.checkedOutAt
            )
            // Last element, index 10; a new field needs matching entries in the descriptor, both
            // serializer arrays, the decode branches and the 0x7FF mask.
            encodeNullableSerializableElement(
                    descriptor,
                    10,
                    lazyChildSerializers[10].value as SerializationStrategy<List<TravelAuthorisationsAndTravellersRest>>,
                    value.travelAuthorisationsAndTravellers
            )
        }
    }
}
