package at.talrerix.ts.data.models.smartJourney

/** The finalize call's answer; callers only wait for it and read nothing from it. */
class SjFinalizePaymentResponse
