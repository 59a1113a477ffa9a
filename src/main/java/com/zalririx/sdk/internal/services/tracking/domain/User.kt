/*
 * Holds one user traveller as an immutable, kotlinx-serializable record that implements
 * Traveller.User, with identity, passes, class level, fare type and an additional-check flag.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.services.tracking.domain.FareType
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.PassInfoListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic serialization the serial name "user" identifies this class; the pass list uses
 * PassInfoListSerializer instead of the default list serializer, and date of birth and names may
 * be null.
 */
@Serializable
@SerialName("user")
internal data class User(
  override val id: String,
  @Serializable(PassInfoListSerializer::class)
  override val passes: List<PassInfo>,
  override val classLevel: ClassLevel,
  override val dateOfBirth: ISO8601Date?,
  override val fareType: FareType,
  override val fareTypeDisplayName: String,
  override val firstName: String?,
  override val lastName: String?,
  override val requiresAdditionalCheck: Boolean,
) : Traveller.User
