package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken;

/**
 * Two callbacks: onTokenUpdated receives a ZalririxAuthorizationToken, and onTokenCleared takes no
 * argument.
 */
public interface TokenListener {

    public void onTokenCleared();

    public void onTokenUpdated(ZalririxAuthorizationToken authorizationToken);
}
