package at.talrerix.ts;

import X7.a_2;

/** Component without injectors of its own. */
public abstract class ReceiverComponentBase
    implements P7.f_2, a_2 {}
