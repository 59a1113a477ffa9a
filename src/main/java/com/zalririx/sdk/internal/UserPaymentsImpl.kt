/*
 * Adapts the suspend payment API to a callback style. Each UserPayments method runs the matching
 * dispatcher-free suspend call of the delegated PreviewUserPayments inside bridge.a, which
 * forwards to fetchAndDispatch. It also supplies a mapper that turns that call's typed error into
 * a specific dispatcher callback. In every mapper, errors that are CommonErrors go to
 * CommonErrorDispatcher. The remaining cases map one to one onto callbacks such as onNotFound or
 * onAlreadyExists. The class keeps no state beyond its two constructor values.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.error.ActivePaymentProfileError
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.CreatePaymentMethodError
import com.zalririx.sdk.api.error.CreatePaymentProfileError
import com.zalririx.sdk.api.error.DeletePaymentMethodError
import com.zalririx.sdk.api.error.GetPaymentProfileError
import com.zalririx.sdk.api.error.GetPaymentProfilesError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.OrderPaymentMethodError
import com.zalririx.sdk.api.error.PaymentMethodNotFoundError
import com.zalririx.sdk.api.error.PaymentMethodRejectedError
import com.zalririx.sdk.api.error.PaymentProfileAlreadyExistsError
import com.zalririx.sdk.api.error.PaymentProfileDoesNotExistError
import com.zalririx.sdk.api.error.UsedByUnsettledTransactionsError
import com.zalririx.sdk.api.error.UserHasActiveTrackerError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.api.services.preview.PreviewUserPayments
import com.zalririx.sdk.api.utils.Dispatcher

/**
 * Kotlin delegation forwards every PreviewUserPayments member not overridden here to
 * previewUserPayments. The suspend calls inside each block therefore run on that object.
 */
class UserPaymentsImpl(
    val previewUserPayments: PreviewUserPayments,
    val bridge: ApiBridge,
) : UserPayments, PreviewUserPayments by previewUserPayments {
    /** The suspend payments this delegates to, under the name its call classes use. */
    val previewPayments: PreviewUserPayments get() = previewUserPayments

    /**
     * The block's two-argument call has no dispatcher parameter. It therefore resolves to the
     * delegated suspend createPaymentMethod and does not recurse into this override.
     */
    override fun createPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodDraft: PaymentMethodDraft,
        dispatcher: UserPayments.CreatePaymentMethodDispatcher,
    ) {
        // a only forwards to fetchAndDispatch. Its type parameter E ties the block's error type to
        // the mapper, so a CreatePaymentMethodError from this block can reach only a mapper typed
        // for that error.
        bridge.a(
            dispatcher = dispatcher,
            block = { createPaymentMethod(paymentProfileId, paymentMethodDraft) },
            errorMapper = { error ->
                mapCreatePaymentMethodError(dispatcher, error)
            },
        )
    }

    /**
     * The zero-argument block calls the delegated suspend createPaymentProfile. Inside the mapper
     * lambda, this is the UserPaymentsImpl instance and not the bridge.
     */
    override fun createPaymentProfile(dispatcher: UserPayments.CreatePaymentProfileDispatcher) {
        bridge.a(
            dispatcher = dispatcher,
            block = { createPaymentProfile() },
            errorMapper = { error ->
                mapCreatePaymentProfileError(this, dispatcher, error)
            },
        )
    }

    /**
     * This variant passes name and tags through to the delegated call. Its errors go to the named
     * mapper, which dispatches the same callbacks as the unnamed one.
     */
    override fun createPaymentProfile(
        name: String,
        tags: Set<String>,
        dispatcher: UserPayments.CreatePaymentProfileDispatcher,
    ) {
        bridge.a(
            dispatcher = dispatcher,
            block = { createPaymentProfile(name, tags) },
            errorMapper = { error ->
                mapNamedCreatePaymentProfileError(
                    this,
                    dispatcher,
                    error,
                )
            },
        )
    }

    /**
     * A deletion can fail in four non-common ways, each with its own callback on
     * deletePaymentMethodDispatcher.
     */
    override fun deletePaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodId: PaymentMethodId,
        deletePaymentMethodDispatcher: UserPayments.DeletePaymentMethodDispatcher,
    ) {
        bridge.a(
            dispatcher = deletePaymentMethodDispatcher,
            block = { deletePaymentMethod(paymentProfileId, paymentMethodId) },
            errorMapper = { error ->
                mapDeletePaymentMethodError(deletePaymentMethodDispatcher, error)
            },
        )
    }

    /**
     * The getter maps errors with mapActivePaymentProfileError, while setActivePaymentProfile uses
     * mapActivePaymentProfileErrorNotFound. Both send NotFound to onNotFound.
     */
    override fun getActivePaymentProfile(dispatcher: UserPayments.ActivePaymentProfileDispatcher) {
        bridge.a(
            dispatcher = dispatcher,
            block = { getActivePaymentProfile() },
            errorMapper = { error ->
                mapActivePaymentProfileError(dispatcher, error)
            },
        )
    }

    /**
     * The block calls the delegated suspend getPaymentProfile. A NotFound error reaches the
     * dispatcher as onNotFound.
     */
    override fun getPaymentProfile(dispatcher: UserPayments.GetPaymentProfileDispatcher) {
        bridge.a(
            dispatcher = dispatcher,
            block = { getPaymentProfile() },
            errorMapper = { error ->
                mapGetPaymentProfileError(dispatcher, error)
            },
        )
    }

    /**
     * The plural call has its own error type, GetPaymentProfilesError, but it also ends in
     * onNotFound for NotFound.
     */
    override fun getPaymentProfiles(dispatcher: UserPayments.GetPaymentProfilesDispatcher) {
        bridge.a(
            dispatcher = dispatcher,
            block = { getPaymentProfiles() },
            errorMapper = { error ->
                mapGetPaymentProfilesError(dispatcher, error)
            },
        )
    }

    /**
     * Ordering errors tell a missing payment method and a missing profile apart from a plain
     * NotFound.
     */
    override fun orderPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodsOrdering: PaymentMethodsOrdering,
        dispatcher: UserPayments.OrderPaymentMethodDispatcher,
    ) {
        bridge.a(
            dispatcher = dispatcher,
            block = {
                orderPaymentMethod(
                    paymentProfileId,
                    paymentMethodsOrdering,
                )
            },
            errorMapper = { error ->
                mapOrderPaymentMethodError(dispatcher, error)
            },
        )
    }

    /**
     * The block passes only the profile id. The dispatcher goes to the mapper alone, which routes
     * NotFound to onNotFound.
     */
    override fun setActivePaymentProfile(
        paymentProfileId: PaymentProfileId,
        dispatcher: UserPayments.ActivePaymentProfileDispatcher,
    ) {
        bridge.a(
            dispatcher = dispatcher,
            block = { setActivePaymentProfile(paymentProfileId) },
            errorMapper = { error ->
                mapActivePaymentProfileErrorNotFound(dispatcher, error)
            },
        )
    }

    /**
     * The mappers are private to the companion, so they capture only the dispatcher and error they
     * are passed.
     */
    companion object {
        /**
         * This when is an expression with no else branch. The compiler makes it cover every
         * CreatePaymentProfileError case, so a new case fails to build until a branch is added
         * here.
         */
        private fun mapNamedCreatePaymentProfileError(
            userPayments: UserPaymentsImpl,
            dispatcher: UserPayments.CreatePaymentProfileDispatcher,
            error: CreatePaymentProfileError,
        ): Unit = when (error) {
            is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(
                error,
                dispatcher,
            )

            PaymentProfileAlreadyExistsError -> dispatcher.onAlreadyExists()
        }

        /**
         * This mapper dispatches the same callbacks as the named variant: common errors to the
         * shared dispatcher and PaymentProfileAlreadyExistsError to onAlreadyExists.
         */
        private fun mapCreatePaymentProfileError(
            userPayments: UserPaymentsImpl,
            dispatcher: UserPayments.CreatePaymentProfileDispatcher,
            error: CreatePaymentProfileError,
        ): Unit = when (error) {
            is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(
                error,
                dispatcher,
            )

            PaymentProfileAlreadyExistsError -> dispatcher.onAlreadyExists()
        }

        /**
         * The is-CommonErrors check comes first, so any error that is a CommonErrors goes to the
         * shared dispatcher before NotFound is compared.
         */
        private fun mapGetPaymentProfileError(
            dispatcher: UserPayments.GetPaymentProfileDispatcher,
            error: GetPaymentProfileError,
        ) {
            when (error) {
                is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(
                    error,
                    dispatcher,
                )

                NotFound -> dispatcher.onNotFound()
            }
        }

        /**
         * This is used by setActivePaymentProfile, with the same branches as
         * mapActivePaymentProfileError below.
         */
        private fun mapActivePaymentProfileErrorNotFound(
            dispatcher: UserPayments.ActivePaymentProfileDispatcher,
            error: ActivePaymentProfileError,
        ) {
            when (error) {
                is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(
                    error,
                    dispatcher,
                )

                NotFound -> dispatcher.onNotFound()
            }
        }

        private fun mapGetPaymentProfilesError(
            dispatcher: UserPayments.GetPaymentProfilesDispatcher,
            error: GetPaymentProfilesError,
        ) {
            when (error) {
                is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(
                    error,
                    dispatcher,
                )

                NotFound -> dispatcher.onNotFound()
            }
        }

        /**
         * This has an expression body with no else branch. It has to cover every
         * CreatePaymentMethodError case, and its return type is inferred from the dispatcher
         * calls.
         */
        private fun mapCreatePaymentMethodError(
            dispatcher: UserPayments.CreatePaymentMethodDispatcher,
            error: CreatePaymentMethodError,
        ) = when (error) {
            is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(
                error,
                dispatcher,
            )

            NotFound -> dispatcher.onNotFound()
            // A rejected payment method has its own callback, separate from NotFound.
            PaymentMethodRejectedError -> dispatcher.onPaymentMethodRejected()
        }

        /**
         * Each non-common case has its own callback. For example, UsedByUnsettledTransactionsError
         * calls onUsedByUnsettledTransactions.
         */
        private fun mapDeletePaymentMethodError(
            dispatcher: UserPayments.DeletePaymentMethodDispatcher,
            e: DeletePaymentMethodError,
        ) {
            when (e) {
                is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(e, dispatcher)
                NotFound -> dispatcher.onNotFound()
                UsedByUnsettledTransactionsError -> dispatcher.onUsedByUnsettledTransactions()
                UserHasActiveTrackerError -> dispatcher.onUserHasActiveTracker()
            }
        }

        /**
         * The three non-common cases go to onNotFound, onPaymentMethodNotFound and
         * onPaymentProfileDoesNotExist in turn.
         */
        private fun mapOrderPaymentMethodError(
            dispatcher: UserPayments.OrderPaymentMethodDispatcher,
            e: OrderPaymentMethodError,
        ) {
            when (e) {
                is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(e, dispatcher)
                NotFound -> dispatcher.onNotFound()
                PaymentMethodNotFoundError -> dispatcher.onPaymentMethodNotFound()
                PaymentProfileDoesNotExistError -> dispatcher.onPaymentProfileDoesNotExist()
            }
        }

        /**
         * This is used by getActivePaymentProfile. Only CommonErrors and NotFound are handled.
         */
        private fun mapActivePaymentProfileError(
            dispatcher: UserPayments.ActivePaymentProfileDispatcher,
            e: ActivePaymentProfileError,
        ) {
            when (e) {
                is CommonErrors -> CommonErrorDispatcher.dispatchCommonError(e, dispatcher)
                NotFound -> dispatcher.onNotFound()
            }
        }
    }
}

/** The bridge call each method makes: [block]'s result to [dispatcher], its typed error to [errorMapper]. */
private fun <E> ApiBridge.a(
    dispatcher: Dispatcher<*>,
    block: suspend () -> ApiResult<*, E>,
    errorMapper: (E) -> Unit,
) = fetchAndDispatch(dispatcher, block, errorMapper)
