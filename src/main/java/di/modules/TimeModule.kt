package di.modules

import android.content.Context
import app.core.ClockSource
import app.core.DeviceInfoProvider
import app.core.ServerClock
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences

class TimeModule {
    fun provideDeviceTime(context: Context): DeviceInfoProvider = DeviceInfoProvider(context)
    /**
     * The server clock reads from the shared preferences; the device provider needs only the
     * context.
     */
    fun provideServerTime(sharedPref: AppPreferences): ClockSource = ServerClock(sharedPref)
}
