/*
 * Takes a WorkManager in its constructor without storing it, and declares no members.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager

class WorkScheduler(workManager: WorkManager) {

}
