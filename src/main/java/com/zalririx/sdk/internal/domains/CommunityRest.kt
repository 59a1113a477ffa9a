/*
 * Holds a serializable community record decoded from the wire and exposes it through the Community
 * interface. Most accessors return the stored fields unchanged. announcement() and mainImage()
 * instead build new domain objects: they map each ImageFormatRest value to the matching
 * ImageFormat and copy URLs, labels and text across. A null stays null at every level, so an
 * absent announcement, image list or link gives null rather than an empty value.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Announcement
import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.CommunityConfig
import com.zalririx.sdk.api.domains.ImageFormat
import com.zalririx.sdk.api.domains.ImageMeta
import com.zalririx.sdk.api.domains.Link
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * paymentProvider is contextual, so decoding this class needs a PaymentProvider serializer
 * registered in the serializers module of the format in use.
 */
@Serializable
public data class CommunityRest(
    val id: CommunityIdRest,
    val name: String,
    val displayName: String,
    val mainImage: List<ImageMetaRest>?,
    val announcement: AnnouncementRest?,
    val description: String?,

    @Contextual
    val paymentProvider: PaymentProvider?,

    val communityConfig: CommunityConfigRest?,
) : Community {

    /**
     * The nested lambdas shadow it, so inside the image map it refers to an ImageMetaRest, not the
     * announcement.
     */
    override fun announcement(): Announcement? = announcement?.let {
        val image = it.image?.map {
            ImageMeta(
                imageFormat = when (it.imageFormat) {
                    ImageFormatRest.VECTOR -> ImageFormat.VECTOR
                    ImageFormatRest.RASTER -> ImageFormat.RASTER
                    ImageFormatRest.RASTER2X -> ImageFormat.RASTER2X
                    ImageFormatRest.RASTER3X -> ImageFormat.RASTER3X
                },
                url = it.url,
            )
        }
        Announcement(
            image = image,
            title = it.title,
            description = it.description,
            link = it.link?.let { Link(label = it.label, url = it.url) },
        )
    }

    override fun communityConfig(): CommunityConfig? = communityConfig

    override fun description(): String? = description

    override fun displayName(): String = displayName

    override fun id(): CommunityId = id

    /**
     * An empty list maps to an empty list. The when has no else branch, so any new ImageFormatRest
     * value must be mapped here and in announcement().
     */
    override fun mainImage(): List<ImageMeta>? = mainImage?.map {
        ImageMeta(
            imageFormat = when (it.imageFormat) {
                ImageFormatRest.VECTOR -> ImageFormat.VECTOR
                ImageFormatRest.RASTER -> ImageFormat.RASTER
                ImageFormatRest.RASTER2X -> ImageFormat.RASTER2X
                ImageFormatRest.RASTER3X -> ImageFormat.RASTER3X
            },
            url = it.url,
        )
    }

    override fun name(): String = name

    override fun paymentProvider(): PaymentProvider? = paymentProvider
}
