package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.domains.FeatureCollection
import java.io.IOException
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

/**
 * Serves a community's extent area from memory, from that community's cache file, or from the
 * tracking parameters API. The file's modification time decides whether a download is needed.
 */
internal class CommunityExtentCache(
    private val trackingParametersAdapter: TrackingParametersAdapter,
    private val communityExtentPort: CommunityExtentFiles
) {

    var cachedArea: Area? = null

    /**
     * The FeatureCollection of extents is checked for updates and downloaded accordingly.
     *
     * @param communityId the ID of the community for which the extent is fetched.
     * @return the CommunityArea, otherwise null in case of an error. */
    suspend fun fetchArea(communityId: CommunityId): Area? {
        SdkLog.debug("l", "getRemoteArea")
        val cacheFile = communityExtentPort.extentCacheFile(communityId)

        // compare lastModified to see whether an update from the API is required
        val cacheLastModified = cacheFile.takeIf { it.exists() }?.lastModified()?.let {
            Instant.ofEpochMilli(it)
        }

        // Without a cache file, the extent is always downloaded.
        if (cacheLastModified != null) {
            val remoteLastModified = (trackingParametersAdapter as CommunityApiClient).getLastModified(communityId).fold(
                onSuccess = { it },
                // on failure the cached file is treated as up to date
                onFailure = { Instant.ofEpochMilli(0L) }
            )

            // lastModified must be greater than or equal to remote's
            if (cacheLastModified >= remoteLastModified) {
                // The requested community's file is read. Reading it also fills the memory copy.
                return getCachedArea(communityId)
            }
        }

        // Reached when there is no cache file or the file is older than the remote extent. If the
        // download fails, the cached file is used instead.
        return (trackingParametersAdapter as CommunityApiClient).fetchCommunity(communityId).fold(
            onSuccess = { collection ->
                SdkLog.debug("l", "cacheArea")
                try {
                    // A failed write is only logged. The downloaded area is still kept in memory
                    // and returned.
                    communityExtentPort.extentCacheFile(communityId).outputStream().buffered()
                        .use { out -> SerializerRegistry.json.encodeToStream(FeatureCollection.serializer(), collection, out) }
                } catch (ex: IOException) {
                    SdkLog.e(communityExtentPort.tag, "persistExtentForCommunityId", ex)
                }
                cachedArea = CommunityAreaMapper.toArea(collection)
                cachedArea
            },
            onFailure = {
                SdkLog.error("l", "error getting extent from http adapter")
                getCachedArea(communityId)
            }
        )
    }

    /**
     * Any read or decode exception, or a null document, yields null. A successful read also
     * replaces the in-memory area.
     */
    private fun getCachedArea(communityId: CommunityId): Area? {
        SdkLog.debug("l", "getCachedArea")
        return try {
            communityExtentPort.extentCacheFile(communityId).inputStream().buffered()
                .use { input -> SerializerRegistry.json.decodeFromStream<FeatureCollection?>(input) }
        } catch (ex: Exception) {
            SdkLog.e(communityExtentPort.tag, "getCommunityExtentByCommunityId", ex)
            null
        }?.let { collection ->
            CommunityAreaMapper.toArea(collection).also { cachedArea = it }
        }
    }

    /**
     * Tells whether the community has an extent, asking the tracking parameters endpoint
     * and falling back to the cached extent file when that request fails.
     * */
    suspend fun hasExtent(communityId: CommunityId) = run {
        // The API decides, and the cache file is used only when the API call fails; the area in
        // memory may be another community's.
        val hasExtent = (trackingParametersAdapter as CommunityApiClient).fetchCommunityDetails(communityId).fold(
            onSuccess = { it.hasExtent },
            onFailure = {
                getCachedArea(communityId) != null
            })
        hasExtent
    }

}
