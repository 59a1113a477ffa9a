package at.talrerix.ts;

import X7.a_2;

/** Service-level component. */
public abstract class ServiceComponentBase
    implements P7.e_2, T7.c_2.c_3, a_2 {}
