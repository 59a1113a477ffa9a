/*
 * Pairs a localized title and message, both private and null unless set reflectively. equals
 * compares both by value, and the hash is 31*title+message, with null counting 0.
 */
package at.talrerix.ts.data.models.apiModels

import at.talrerix.ts.data.models.LangModel

class ErrorText {
    private var title: LangModel? = null

    private var message: LangModel? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorText) return false

        if (title != other.title) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorText(title=$title, message=$message)"
    }


}
