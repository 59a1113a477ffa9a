package di.modules

import R9.L_2
import R9.h0_2

class DispatcherModule {
    /**
     * Returns whatever h0_2.b() yields, with no further configuration here.
     */
    fun provideDispatcher(): L_2 = h0_2.b()
}
