package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.domains.UserClientOptionRest

/**
 * Represents arbitrary data coming from the client.
 */
interface UserClientOption {
    /**
     * The arbitrary string value.
     */
    fun value(): String

    /**
     * Adds no checks of its own before wrapping, unlike Tag.create.
     */
    companion object {
        /**
         * Creates custom user client options.
         */
        @JvmStatic
        fun of(value: String): UserClientOption = UserClientOptionRest(value)

    }

}
