package com.tormetra.attendance.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tormetra.attendance.data.AttendanceRepository

/**
 * The work both sync requests name: posts the unsynced clock records, and asks WorkManager to run
 * it again later while any stay unsynced.
 */
class SyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val repo = AttendanceRepository(applicationContext)
        repo.sync()
        return if (repo.getUnsyncedCount() == 0) Result.success() else Result.retry()
    }
}
