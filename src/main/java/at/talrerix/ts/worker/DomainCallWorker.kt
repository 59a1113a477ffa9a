/*
 * Background WorkManager job that fetches the domain configuration once through getDomain and
 * copies three optional fields from it into app preferences. Each field present in the response
 * overwrites its stored value, and absent fields leave earlier values as they were. Any exception
 * is logged and ends the run as failure.
 */
package at.talrerix.ts.worker

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.remote.DomainApi
import timber.log.Timber

class DomainCallWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val domainService: DomainApi,
    private val sharedPref: AppPreferences
) : CoroutineWorker(appContext, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        try {
            val domainResponse = domainService.getDomain()

            // The null checks let a partial response update only the fields it carries.
            domainResponse.personColors?.let {
                sharedPref.setPersonColors(it)
            }

            domainResponse.torreNorTimings?.let {
                sharedPref.setTorreNorTimings(it)
            }

            domainResponse.paymentDateDisplayDuration?.let {
                // The display duration is narrowed with toInt before it is stored through
                // setWidgetRefreshMinutes.
                sharedPref.setWidgetRefreshMinutes(it.toInt())
            }
            return Result.success()
        } catch (ex: Exception) {
            Timber.d(ex)
            // Unlike retry, failure tells WorkManager not to reschedule this run.
            return Result.failure()
        }

    }
}
