package androidx.work;

import android.content.Context;

import java.util.UUID;

/**
 * Single-method contract; the result is typed with Void, so it carries no payload value.
 */
public interface J_2 {
    n6.a_2<Void> a(
            Context ctx,
            UUID id,
            f_2 foregroundInfo);
}
