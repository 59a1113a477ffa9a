/*
 * Binds AppPreferences to one SharedPreferencesStore built from the context. The network, labels
 * and time modules all inject this single instance.
 */
package di.modules

import android.content.Context
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PreferencesModule {

    @Provides
    @Singleton
    fun providePreferences(context: Context): AppPreferences =
        SharedPreferencesStore(context)
}
