/*
 * Gives the client the backend's info through a callback. getInfo reports to its
 * GetInfoDispatcher, either the Info value through onResult or one of three failure callbacks.
 */
package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.services.preview.PreviewInfo
import com.zalririx.sdk.api.utils.Dispatcher
import java.io.IOException

/** The backend's information for this client (links, compatibility). */
interface Info : PreviewInfo {
    fun getInfo(dispatcher: GetInfoDispatcher)

    interface GetInfoDispatcher : Dispatcher<com.zalririx.sdk.api.domains.Info> {
        fun onNetworkError(cause: IOException)

        fun onServerError()

        fun onUnknownError(cause: Exception)
    }
}
