package com.zalririx.sdk.internal.domains.passinfo

import com.zalririx.sdk.api.domains.pass.GenericPassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * information about a validated generic pass contains necessary details about
 * \- classLevel of the pass
 * \- tariffID assigned to a generic `pass`
 * \- metaId assigned to a generic `pass`
 */
@Serializable
@SerialName("generic")
internal data class GenericPassInfoRest(
    val classLevel: ClassLevel,
    val tariffId: String?,
    val metaId: String,
    /**
     * In a country some passes can be sold to multiple companies, fill this with user provided
     * display name (eg. <MY COMPANY> Pass - <display name>), this way the users know
     * which company’s generic pass validated
     */
    val displayName: String
) : GenericPassInfo {
    override fun classLevel(): ClassLevel = classLevel

    /**
     * Non-null, like metaId, so a payload missing either field fails to decode instead of
     * producing this object without a name.
     */
    override fun displayName(): String = displayName

    override fun metaId(): String = metaId

    /**
     * The only nullable field here; it is returned unchanged, so callers must handle a pass
     * without a tariff.
     */
    override fun tariffId(): String? = tariffId
}
