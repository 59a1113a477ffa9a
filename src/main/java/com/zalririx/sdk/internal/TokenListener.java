package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken;

/**
 * Two callbacks: onToken receives a ZalririxAuthorizationToken, and onTokenCleared takes no
 * argument.
 */
public interface TokenListener {

    public void onTokenCleared();

    public void onToken(ZalririxAuthorizationToken authorizationToken);
}
