/*
 * Models one passenger read from JSON: six public properties expose name, whether it is the user,
 * whether it is remembered, a color id and a PassengerType, while the many private properties only
 * receive and keep the remaining data. Only orderIndex carries @SerializedName, taking its value
 * from the key _order_index, and every property is nullable, so absent keys leave nulls rather
 * than failing.
 */
package at.talrerix.ts.data.models.infocards

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property, private
 * ones included, so two passengers alike in their public fields but differing in id or age are not
 * equal. The first six parameters have no defaults, so Kotlin callers must pass them.
 */
data class Passenger (
    val firstName: String?,
    val lastName: String?,
    val me: Boolean?,
    val remembered: Boolean?,
    val colorId: String?,
    val type: PassengerType?,
    @Suppress("unused")
    private val personId: String? = null,
    @Suppress("unused")
    private val cards: List<PersonCard>? = null,
    private val challengedFlags: ChallengedFlags? = null,
    private val id: Int? = null,
    private val technicalId: String? = null,
    private val sex: String? = null,
    private val position: Int? = null,
    private val age: Int? = null,
    private val kdbId: Int? = null,
    private val isPersonalFavorite: Boolean? = null,
    @Suppress("unused")
    private val birthDate: String? = null,
    private val birthdateChangeable: Boolean? = null,
    private val birthdateDeletable: Boolean? = null,
    private val birthDateRequired: Boolean? = null,
    private val nameChangeable: Boolean? = null,
    private val passengerDeletable: Boolean? = null,
    private val isPersonalFavourite: Boolean? = null,
    private val numberOfAttendants: Int? = null,
    private val groupSize: Int? = null,
    private val atFbgType: Int? = null,
    private val atFbgPassengerIndex: Int? = null,
    private val note1: String? = null,
    private val note2: String? = null,
    private val relations: List<Relation>? = null,
    @SerializedName("_order_index")
    private val orderIndex: Int? = null,
    @Suppress("unused")
    private val customAttributes: List<CustomAttribute>? = null,
    @Suppress("unused")
    private val customerId: String? = null,
    @Suppress("unused")
    private val fakeBirthDate: Boolean? = null,
    @Suppress("unused")
    private val insuranceHolder: Boolean? = null,
    @Suppress("unused")
    private val addresses: List<SimpleAddress>? = null,
    @Suppress("unused")
    private val addressRequired: Boolean? = null
)
