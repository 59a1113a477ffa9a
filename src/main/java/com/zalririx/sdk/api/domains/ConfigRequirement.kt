/*
 * Three-level setting: a value is required, optional or not available.
 */
package com.zalririx.sdk.api.domains

enum class ConfigRequirement {
    REQUIRED,
    OPTIONAL,
    NOT_AVAILABLE
}
