package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference of arity 2 (Page, Continuation). The name and JVM signature must match
 * getCommunities.
 */
internal class CommunitiesRequestReference(
    receiver: Any?
) : FunctionReferenceImpl(
    2,
    receiver,
    CommunityService::class.java,
    "getCommunities",
    "getCommunities(Lcom/zalririx/sdk/api/domains/Page;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0
), Function2<Page, Continuation<Any>, Any> {
    override fun invoke(p1: Page, p2: Continuation<Any>): Any {
        // The receiver must be an AuthorizedPaymentApiFactory.
        val target = this.receiver as AuthorizedPaymentApiFactory
        return HttpRequest.executePaged(LoadNextPageBlock(target, p1, null), p2)
    }
}
