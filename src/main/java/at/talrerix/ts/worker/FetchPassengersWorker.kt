/*
 * Background job that asks the user data API for passengers, but only when a person profile is
 * stored in preferences. The call's result is not used here. With no profile the job succeeds
 * without any network call, and any exception is logged and reported as failure.
 */
package at.talrerix.ts.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.remote.UserDataApi
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import timber.log.Timber

class FetchPassengersWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val userDataService: UserDataApi,
    private val sharedPref: AppPreferences
) : CoroutineWorker(appContext, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        try {
            if (sharedPref.personProfile != null) {
                userDataService.getPassengers()
            }
            return Result.success()
        } catch (ex: Exception) {
            Timber.d(ex)
            return Result.failure()
        }
    }
}
