/*
 * Serializable Api payload holding subject, journey id, email, comment and partner key-value data;
 * under polymorphic Api serialization its type name is "journeyRelated".
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("journeyRelated")
internal data class JourneyRelated(
    val subject: String,
    val journeyId: String,
    val email: String,
    val comment: String,
    val partnerData: Map<String, String>,
) : Api
