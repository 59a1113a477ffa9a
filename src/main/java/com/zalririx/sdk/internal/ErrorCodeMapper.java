/*
 * Translates an integer error code into an ApiErrorType through a fixed switch on exact values.
 * Only the listed codes get a specific type, and no ranges or bit patterns are checked. Every
 * other code becomes UNKNOWN_API_ERROR.
 */
package com.zalririx.sdk.internal;

public final class ErrorCodeMapper {
    public static ApiErrorType fromCode(int code) {
        switch (code) {
            // -1 is the one negative code with its own type, INTERNAL.
            case -1:
                return ApiErrorType.INTERNAL;
            case 503:
                return ApiErrorType.NO_CONNECTION;
            case 504:
                return ApiErrorType.CONNECTION_TIMEOUT;
            // These larger codes match only exactly, so a code one above or below maps to
            // UNKNOWN_API_ERROR.
            case 294913:
                return ApiErrorType.UNABLE_TO_DISPLAY;
            case 33652737:
                return ApiErrorType.ALREADY_EXISTS;
            case 50397184:
                return ApiErrorType.NOT_FOUND;
            case 50528256:
                return ApiErrorType.ENTITY_NOT_FOUND;
            case 50561027:
                return ApiErrorType.STATION_NOT_FOUND;
            case 67174656:
                return ApiErrorType.USER_INFO_REQUIRED;
            case 67207169:
                return ApiErrorType.TRACKER_NOT_ACTIVE;
            case 67207170:
                return ApiErrorType.COMMUNITY_MISMATCH;
            case 67207172:
                return ApiErrorType.USER_INSOLVENT;
            case 67207184:
                return ApiErrorType.TRACKER_CREATION_NOT_ALLOWED_FOR_APP_VERSION;
            case 67207185:
                return ApiErrorType.TRACKING_ELSEWHERE;
            // Any unlisted int, such as 0 or 500, lands here, so the method never returns null.
            default:
                return ApiErrorType.UNKNOWN_API_ERROR;
        }
    }
}
