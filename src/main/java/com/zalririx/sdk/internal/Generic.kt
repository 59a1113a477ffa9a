/*
 * Api payload serialized under the name "generic", with subject, email, comment and string partner
 * data.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("generic")
internal data class Generic(
    val subject: String,
    val email: String,
    val comment: String,
    val partnerData: Map<String, String>,
) : Api
