/*
 * Shared serializer for the public UserClientOption type, built by passing the
 * UserClientOptionRest serializer to the SerializerWrapper base constructor.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.UserClientOptionRest;

public final class UserClientOptionSerializer extends SerializerWrapper<com.zalririx.sdk.api.domains.UserClientOption> {
  public static final UserClientOptionSerializer INSTANCE = new UserClientOptionSerializer();

  public UserClientOptionSerializer() {
    super(UserClientOptionRest.Companion.serializer());
  }
}
