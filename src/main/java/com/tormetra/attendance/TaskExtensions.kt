/*
 * Suspends until a Play services Task completes, then returns its result on success and null on
 * failure or cancellation.
 */
package com.tormetra.attendance

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun <T> Task<T>.awaitResult(): T? = suspendCancellableCoroutine { cont ->
    addOnCompleteListener { task ->
        if (task.isSuccessful) cont.resume(task.result) else cont.resume(null)
    }
}
