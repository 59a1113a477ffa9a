package at.talrerix.ts.data.models.apiModels.deviceTicket

/** Sent as the body of a subscription cancel; it carries no fields. */
class EndSubscriptionRequest
