/*
 * Read-only views of a pass as validated for a ticket. PassInfo gives the class level and an
 * optional tariff id, and each subinterface adds what its kind of pass carries, so readers check
 * the subinterface to reach those fields.
 */
package com.zalririx.sdk.api.domains.pass

import com.zalririx.sdk.api.domains.ImageId
import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber
import com.zalririx.sdk.api.domains.pass.zone.Zone
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A pass validated for a ticket: its class and tariff. */
interface PassInfo {
    fun classLevel(): ClassLevel
    fun tariffId(): String?
}

interface GenericPassInfo : PassInfo {
    fun displayName(): String
    fun metaId(): String
}

interface HalfFarePassInfo : PassInfo

interface SwissPassInfo : PassInfo {
    fun ckmNumber(): CkmNumber
}

interface TariffPassInfo : PassInfo {
    fun tariffName(): String
}

interface VvvCardPassInfo : PassInfo {
    val isMaximo: Boolean
    fun zones(): List<Zone>
    fun userImageId(): ImageId?
}

/**
 * The tariff name, zone ids and zones may each be null here, while VvvCardPassInfo's zones list is
 * non-null.
 */
interface ZonePassInfo : PassInfo {
    fun tariffName(): String?
    fun zoneIds(): List<String>?
    fun zones(): List<Zone>?
}
