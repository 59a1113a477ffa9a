/*
 * Provides two singletons: a DeviceInfoProvider built from the context, and a ServerClock bound as
 * the ClockSource and built on the shared AppPreferences. LabelsModule injects that ClockSource
 * into LabelDownloader.
 */
package di.modules

import android.content.Context
import app.core.ClockSource
import app.core.DeviceInfoProvider
import app.core.ServerClock
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TimeModule {
    @Provides
    @Singleton
    fun provideDeviceTime(context: Context): DeviceInfoProvider = DeviceInfoProvider(context)
    @Provides
    @Singleton
    fun provideServerTime(sharedPref: AppPreferences): ClockSource = ServerClock(sharedPref)
}
