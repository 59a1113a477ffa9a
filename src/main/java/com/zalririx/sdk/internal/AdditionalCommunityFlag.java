/*
 * Immutable holder of one boolean: equals, hashCode and toString all derive from that field alone,
 * so two instances with the same flag are interchangeable.
 */
package com.zalririx.sdk.internal;

public final class AdditionalCommunityFlag {
    public final boolean userHasAdditionalCommunity;

    /**
     * Defaults to false, so new AdditionalCommunityFlag() equals new
     * AdditionalCommunityFlag(false).
     */
    public AdditionalCommunityFlag() {
        this.userHasAdditionalCommunity = false;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof AdditionalCommunityFlag)) {
            return false;
        }
        return this.userHasAdditionalCommunity == ((AdditionalCommunityFlag) obj).userHasAdditionalCommunity;
    }

    public int hashCode() {
        return Boolean.hashCode(this.userHasAdditionalCommunity);
    }

    public String toString() {
        return "AdditionalCommunityFlag(userHasAdditionalCommunity=" + this.userHasAdditionalCommunity + ')';
    }

    public AdditionalCommunityFlag(boolean z) {
        this.userHasAdditionalCommunity = z;
    }
}
