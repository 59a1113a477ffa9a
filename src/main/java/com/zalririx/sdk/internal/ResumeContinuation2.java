package com.zalririx.sdk.internal;

// Resumes the wrapped continuation with the value passed to invoke.
public final class ResumeContinuation2 implements kotlin.jvm.functions.Function1 {
    public final kotlin.coroutines.Continuation continuation;

    public ResumeContinuation2(kotlin.coroutines.Continuation continuation) {
        this.continuation = continuation;
    }

    /**
     * Every invoke resumes the wrapped continuation with obj as a successful Result (its boxed
     * form in Java is the value itself),
     * then returns Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = this.continuation;
        continuation.resumeWith(obj);
        return kotlin.Unit.INSTANCE;
    }
}
