package androidx.work;

import android.content.Context;

import java.util.UUID;

/**
 * Same shape as J_2 apart from the third argument; the Void type argument means no payload value.
 */
public interface m_2 {
    n6.a_2<Void> a(
            Context context,
            UUID id,
            l_2 data);
}
