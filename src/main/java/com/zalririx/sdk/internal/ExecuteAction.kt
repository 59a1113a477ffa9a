/*
 * Wraps a no-argument action as a Decodable value whose equality, hash code and string form depend
 * on the action alone.
 */
package com.zalririx.sdk.internal

internal data class ExecuteAction(val action: () -> Unit) : Decodable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExecuteAction) return false

        // The function objects are compared directly, so two separately created lambdas with
        // identical bodies are unequal.
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return "Execute(action=$action)"
    }
}
