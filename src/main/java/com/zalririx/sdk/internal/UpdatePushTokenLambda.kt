/*
 * Sends the push token through owner.previewUser and converts the response with toLibraryResult.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.services.preview.PreviewUser

suspend fun updatePushToken(owner: UserGateway, pushToken: PushToken) = owner.previewUser.updatePushNotificationToken(pushToken).toLibraryResult()
