package di.modules

import android.content.Context
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore

class PreferencesModule {

    /**
     * The time, labels and network modules all take this AppPreferences.
     */
    fun providePreferences(context: Context): AppPreferences =
        SharedPreferencesStore(context)
}
