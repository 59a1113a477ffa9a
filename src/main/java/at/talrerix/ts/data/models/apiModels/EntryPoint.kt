/*
 * Describes one entry point with 25 nullable fields covering a title, booking requirements,
 * quantity limits, time ranges, validity, error text, from/to stations with fixed flags and stop
 * lists, and a connection filter. Only id and title can be read from outside; the other fields are
 * private and are used here only by equals, hashCode and toString. Nothing in the class assigns
 * any field, so they stay null unless set reflectively, for instance by a JSON deserializer.
 * Nested TimeRange, ErrorText and EntryPointStation values are compared through their own
 * value-based equals.
 */
package at.talrerix.ts.data.models.apiModels

import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.models.hafas.ConnectionFilter
import at.talrerix.ts.data.models.web.StationWebData
import java.time.LocalDateTime

class EntryPoint {
    /**
     * Readable from outside, but the private setter leaves assignment to reflection, since no code
     * here sets it.
     */
    var id: String? = null
        private set
    var title: LangModel? = null
        private set
    /**
     * Private with no getter, so this value only affects equality, hashing and the string form.
     */
    private var registrationRequired: Boolean? = null
    private var birthdateMandatory: Boolean? = null
    private var passengerMandatory: Boolean? = null
    private var defaultQuantity: Int? = null
    private var maxQuantity: Int? = null
    private var dateMandatory: String? = null
    private var ageStatement: String? = null
    private var chooseConnection: String? = null
    /**
     * Compared as ordered lists, so the same ranges in another order make two entry points
     * unequal.
     */
    private var timerangesIncluded: List<TimeRange>? = null
    private var timerangesExcluded: List<TimeRange>? = null
    private var validTo: LocalDateTime? = null
    private var errorText: ErrorText? = null
    private var externalLink: String? = null
    private var relationMandatory: Boolean? = null
    private var from: EntryPointStation? = null
    private var to: EntryPointStation? = null
    private var fromFixed: Boolean? = null
    private var toFixed: Boolean? = null
    private var baggageTransport: Boolean? = null
    private var linkedEntrypointId: String? = null
    private var filter: ConnectionFilter? = null
    private var toStops: List<StationWebData>? = null
    private var fromStops: List<StationWebData>? = null

    /**
     * Returns false at the first differing field, checked in declaration order; a null field
     * matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryPoint) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (registrationRequired != other.registrationRequired) return false
        if (birthdateMandatory != other.birthdateMandatory) return false
        if (passengerMandatory != other.passengerMandatory) return false
        if (defaultQuantity != other.defaultQuantity) return false
        if (maxQuantity != other.maxQuantity) return false
        if (dateMandatory != other.dateMandatory) return false
        if (ageStatement != other.ageStatement) return false
        if (chooseConnection != other.chooseConnection) return false
        if (timerangesIncluded != other.timerangesIncluded) return false
        if (timerangesExcluded != other.timerangesExcluded) return false
        if (validTo != other.validTo) return false
        if (errorText != other.errorText) return false
        if (externalLink != other.externalLink) return false
        if (relationMandatory != other.relationMandatory) return false
        // from and to use EntryPointStation.equals, which compares number, name, meta and both
        // coordinates.
        if (from != other.from) return false
        if (to != other.to) return false
        if (fromFixed != other.fromFixed) return false
        if (toFixed != other.toFixed) return false
        if (baggageTransport != other.baggageTransport) return false
        if (linkedEntrypointId != other.linkedEntrypointId) return false
        if (filter != other.filter) return false
        if (toStops != other.toStops) return false
        if (fromStops != other.fromStops) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds every field with multiplier 31, null counting 0; with all fields null each step is
        // 31*0+0, so the hash is 0, and Int overflow simply wraps around.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (registrationRequired?.hashCode() ?: 0)
        result = 31 * result + (birthdateMandatory?.hashCode() ?: 0)
        result = 31 * result + (passengerMandatory?.hashCode() ?: 0)
        // Int fields enter as their plain value, e.g. defaultQuantity=2 adds 2 at this step.
        result = 31 * result + (defaultQuantity ?: 0)
        result = 31 * result + (maxQuantity ?: 0)
        result = 31 * result + (dateMandatory?.hashCode() ?: 0)
        result = 31 * result + (ageStatement?.hashCode() ?: 0)
        result = 31 * result + (chooseConnection?.hashCode() ?: 0)
        result = 31 * result + (timerangesIncluded?.hashCode() ?: 0)
        result = 31 * result + (timerangesExcluded?.hashCode() ?: 0)
        result = 31 * result + (validTo?.hashCode() ?: 0)
        result = 31 * result + (errorText?.hashCode() ?: 0)
        result = 31 * result + (externalLink?.hashCode() ?: 0)
        result = 31 * result + (relationMandatory?.hashCode() ?: 0)
        result = 31 * result + (from?.hashCode() ?: 0)
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + (fromFixed?.hashCode() ?: 0)
        result = 31 * result + (toFixed?.hashCode() ?: 0)
        result = 31 * result + (baggageTransport?.hashCode() ?: 0)
        result = 31 * result + (linkedEntrypointId?.hashCode() ?: 0)
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + (toStops?.hashCode() ?: 0)
        result = 31 * result + (fromStops?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all 25 fields, private ones included, using each nested type's own toString.
     */
    override fun toString(): String {
        return "EntryPoint(id=$id, title=$title, registrationRequired=$registrationRequired, birthdateMandatory=$birthdateMandatory, passengerMandatory=$passengerMandatory, defaultQuantity=$defaultQuantity, maxQuantity=$maxQuantity, dateMandatory=$dateMandatory, ageStatement=$ageStatement, chooseConnection=$chooseConnection, timerangesIncluded=$timerangesIncluded, timerangesExcluded=$timerangesExcluded, validTo=$validTo, errorText=$errorText, externalLink=$externalLink, relationMandatory=$relationMandatory, from=$from, to=$to, fromFixed=$fromFixed, toFixed=$toFixed, baggageTransport=$baggageTransport, linkedEntrypointId=$linkedEntrypointId, filter=$filter, toStops=$toStops, fromStops=$fromStops)"
    }

}
