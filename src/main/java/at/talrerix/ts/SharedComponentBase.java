package at.talrerix.ts;

import P7.b_2;

import U7.a_2;

/** Component shared by the activities, above the activity-level component. */
public abstract class SharedComponentBase
    implements b_2, a_2.a_3, U7.b_2.d_2, X7.a_2 {}
