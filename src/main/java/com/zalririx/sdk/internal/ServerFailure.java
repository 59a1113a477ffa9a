package com.zalririx.sdk.internal;

/**
 * Value type whose equality and hash depend only on errorCode, so two failures with the same code
 * are interchangeable.
 */
public final class ServerFailure implements Marker2 {
    public final int errorCode;

    public ServerFailure(int errorCode) {
        this.errorCode = errorCode;
    }
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerFailure)) {
            return false;
        }
        ServerFailure serverError = (ServerFailure) obj;
        return this.errorCode == serverError.errorCode;
    }

    public final int hashCode() {
        return Integer.hashCode(this.errorCode);
    }
    public final String toString() {
        return "ServerFailure(errorCode=" + this.errorCode + ')';
    }
}
