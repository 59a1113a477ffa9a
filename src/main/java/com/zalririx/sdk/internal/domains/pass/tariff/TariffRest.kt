/*
 * Serializable tariff record that exposes its id, name and pass metadata through the Tariff
 * interface, with each accessor returning the stored property.
 */
package com.zalririx.sdk.internal.domains.pass.tariff

import com.zalririx.sdk.api.domains.pass.PassMeta
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.internal.PassMetaListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "id" fills tariffId, and passMetas is read and written with PassMetaListSerializer
 * instead of the default list serializer.
 */
@Serializable
internal data class TariffRest(
    @SerialName("id")
    val tariffId: TariffIdRest,
    val name: String,
    @Serializable(with = PassMetaListSerializer::class)
    val passMetas: List<PassMeta>,
) : Tariff {
    override fun name() = name

    override fun passMetas(): List<PassMeta> = passMetas

    override fun tariffId(): TariffId = tariffId
}
