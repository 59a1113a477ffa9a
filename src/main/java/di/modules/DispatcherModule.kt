package di.modules

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
class DispatcherModule {
    /**
     * Returns the IO dispatcher, with no further configuration here.
     */
    @Provides
    fun provideDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
