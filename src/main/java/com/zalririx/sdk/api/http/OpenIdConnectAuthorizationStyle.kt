package com.zalririx.sdk.api.http

import com.zalririx.sdk.api.oidc.ClientId
import java.net.URL
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

/**
 * Use OpenID Connect to authenticate and authorize the user
 *
 * @property clientId The client id for the OpenID Connect client.
 * @property stsUrl The URL of the OpenID Connect Security Token Service.
 * @property type The type of the authorization style.
 */
@Serializable
data class OpenIdConnectAuthorizationStyle(
  val clientId: ClientId,
  @Contextual val stsUrl: URL = URL("https://sts.example/oauth2/"),
  @EncodeDefault override val type: String = "oidc"
) : AuthorizationStyle
