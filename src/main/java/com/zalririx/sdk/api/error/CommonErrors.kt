/*
 * Lets shared failures satisfy many operation-specific error types at once. NetworkError and
 * UnknownError implement this interface, so either can be returned wherever any listed sealed type
 * is expected. It is not sealed, and it can extend those sealed types because it sits in their
 * package. GetInfoError is absent from the list, so those two classes implement it separately.
 */
package com.zalririx.sdk.api.error

interface CommonErrors :
    GetCommunityError,
    GetCommunitiesError,
    GetTariffError,
    GetTariffsError,
    GetJourneyV3ByIdError,
    GetJourneyV3sError,
    GetTransactionByIdError,
    GetTransactionsError,
    GetAllRegionsConfigsError,
    GetUserDetailsError,
    SetUserDetailsError,
    GetPassesError,
    CreatePassError,
    DeletePassError,
    SetOriginalCommunityError,
    CreatePaymentProfileError,
    GetPaymentProfileError,
    GetPaymentProfilesError,
    CreatePaymentMethodError,
    DeletePaymentMethodError,
    OrderPaymentMethodError,
    ActivePaymentProfileError
