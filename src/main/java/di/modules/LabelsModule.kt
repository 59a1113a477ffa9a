/*
 * Wires the label pipeline. One LabelParser built from the context is shared by Labels and by
 * LabelDownloader, which also gets the locales API, preferences and the server clock from other
 * modules. All three are singletons, so LabelDownloader and every other consumer see the same
 * Labels instance.
 */
package di.modules

import android.content.Context
import app.core.ClockSource
import app.data.remote.LocalesApi
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import labels.LabelDownloader
import labels.LabelParser
import labels.Labels
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LabelsModule {
    @Provides
    @Singleton
    fun provideLabelsRepository(
        context: Context,
        labelsService: LocalesApi,
        labels: Labels,
        sharedPref: AppPreferences,
        labelParser: LabelParser,
        serverTime: ClockSource
    ): LabelDownloader =
        LabelDownloader(
            context = context,
            service = labelsService,
            labels = labels,
            labelParser = labelParser,
            sharedPref = sharedPref,
            serverTime = serverTime
        )
    @Provides
    @Singleton
    fun provideLabels(labelParser: LabelParser): Labels = Labels(labelParser)
    @Provides
    @Singleton
    fun provideLabelParser(context: Context): LabelParser = LabelParser(context)
}
