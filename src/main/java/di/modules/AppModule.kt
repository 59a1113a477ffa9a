package di.modules

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides

/** The plain Context the modules and classes take: the application. */
@Module
class AppModule {
    @Provides
    fun provideContext(application: Application): Context = application
}
