package at.talrerix.ts.data.models.smartJourney

/** What a payment-method flow is for; sent with the payment init request. */
enum class Action {
    CREATE_SUBSCRIPTION,
    CHANGE_PAYMENTFAVORITE,
    REACTIVATE_SUBSCRIPTION
}
