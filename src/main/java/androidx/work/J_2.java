/*
 * Declares one method that takes a Context, a UUID and ForegroundInfo and returns a
 * ListenableFuture<Void> to signal completion.
 */
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public interface J_2 {
    ListenableFuture<Void> setForegroundAsync(
            Context ctx,
            UUID id,
            ForegroundInfo foregroundInfo);
}
