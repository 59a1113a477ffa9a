/*
 * Groups integer resource identifiers into nested drawable and string classes whose private
 * constructors block instantiation; the fields are static but not final, so code elsewhere can
 * reassign them.
 */
package com.zalririx.sdk;

public final class SdkResources {
    private SdkResources() {
    }

    public static final class drawable {
        public static int zalririx_sdk_ic_notification = 0x7f0700c3;

        private drawable() {
        }
    }

    public static final class string {
        public static int zalririx_sdk_auto_checkout_msg = 0x7f130052;
        public static int zalririx_sdk_auto_checkout_warning_msg = 0x7f130053;
        public static int zalririx_sdk_notification_message = 0x7f130054;
        public static int zalririx_sdk_notification_title = 0x7f130055;

        private string() {
        }
    }
}
