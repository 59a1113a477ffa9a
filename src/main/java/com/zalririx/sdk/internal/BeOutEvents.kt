package com.zalririx.sdk.internal

/** The be-out ticker fired. */
internal object TimerTickEvent : BeOutEvent()

/** The planned be-out time was reached. */
internal object TimerExpiredEvent : BeOutEvent()

/** The user aborted the planned be-out. */
internal object UserAbortEvent : BeOutEvent()

/** The be-out data events sent with a tracker's events; the name is the event's subtype. */
internal enum class TextStyle {
    beOutPushReceived,
    beOutPollReceived,
    beOutScheduled,
    beOutAborted,
    beOutPerformed,
    beOutDiagnostics,
}
