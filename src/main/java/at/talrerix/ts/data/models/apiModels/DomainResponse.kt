/*
 * Carries domain configuration values: person colours, an info-card limit, an email regex,
 * TorreNorTimings and a payment-date display duration. Nothing in the class assigns them, so they
 * stay null until filled reflectively. equals, hashCode and toString each cover all five fields,
 * so two instances match exactly when every field does.
 */
package at.talrerix.ts.data.models.apiModels

import at.talrerix.ts.data.models.user.PersonColor

class DomainResponse {
    var personColors: List<PersonColor>? = null
        private set

    private var maxInfoCards: Int? = null

    private var emailValidationRegex: String? = null

    var torreNorTimings: TorreNorTimings? = null
        private set

    var paymentDateDisplayDuration: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DomainResponse) return false

        if (personColors != other.personColors) return false
        if (maxInfoCards != other.maxInfoCards) return false
        if (emailValidationRegex != other.emailValidationRegex) return false
        if (torreNorTimings != other.torreNorTimings) return false
        if (paymentDateDisplayDuration != other.paymentDateDisplayDuration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = personColors?.hashCode() ?: 0
        // Int fields are added as their plain value, which equals their hashCode; e.g. only
        // maxInfoCards=5 set gives 5, then 155, 4805, 148955.
        result = 31 * result + (maxInfoCards ?: 0)
        result = 31 * result + (emailValidationRegex?.hashCode() ?: 0)
        result = 31 * result + (torreNorTimings?.hashCode() ?: 0)
        result = 31 * result + (paymentDateDisplayDuration ?: 0)
        return result
    }

    override fun toString(): String {
        return "DomainResponse(personColors=$personColors, maxInfoCards=$maxInfoCards, emailValidationRegex=$emailValidationRegex, torreNorTimings=$torreNorTimings, paymentDateDisplayDuration=$paymentDateDisplayDuration)"
    }

}
