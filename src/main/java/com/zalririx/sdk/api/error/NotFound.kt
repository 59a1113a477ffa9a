package com.zalririx.sdk.api.error

/**
 * The backend holds nothing under the given id. Not one of the CommonErrors: only the calls that
 * ask for something by id can fail with it, and their dispatchers have onNotFound for it.
 */
data object NotFound :
    GetCommunityError,
    GetCommunitiesError,
    GetTariffError,
    GetJourneyV3ByIdError,
    GetJourneyV3sError,
    GetTransactionByIdError,
    GetTransactionsError,
    GetUserDetailsError,
    SetUserDetailsError,
    GetPassesError,
    CreatePassError,
    DeletePassError,
    SetOriginalCommunityError,
    GetPaymentProfileError,
    GetPaymentProfilesError,
    ActivePaymentProfileError,
    CreatePaymentMethodError,
    DeletePaymentMethodError,
    OrderPaymentMethodError
