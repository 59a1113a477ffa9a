package com.zalririx.sdk.internal;

// Resumes the wrapped continuation with the value passed to invoke.
public final class ResumeContinuation2 implements Callbacks.Function1 {
    public final Continuations.Continuation continuation;

    public ResumeContinuation2(Continuations.Continuation continuation) {
        this.continuation = continuation;
    }

    /**
     * Every invoke resumes the wrapped continuation with obj passed through ResultFactory.create,
     * then returns Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        Continuations.Continuation continuation = this.continuation;
        Outcomes.Result.Companion companion = Outcomes.Result.Companion;
        continuation.resumeWith(Outcomes.Result.constructorImpl(ResultHelpers.ResultFactory.create(obj)));
        return Outcomes.Unit.INSTANCE;
    }
}
