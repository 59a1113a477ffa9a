/*
 * Declares one method that takes a Context, a UUID and Data and returns a ListenableFuture<Void>
 * that signals completion.
 */
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public interface m_2 {
    ListenableFuture<Void> updateProgress(
            Context context,
            UUID id,
            Data data);
}
