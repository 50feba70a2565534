/*
 * Sends a failed face-match attempt to the server as one multipart call. It sends the attempt
 * image as part "image", a reference image or an empty placeholder as part "reference", and the
 * user id as plain text. Any exception is logged and swallowed, so callers never see a failure.
 */
package com.tormetra.attendance.data

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun AttendanceRepository.reportFaceFailureUpload(attemptPath: String, refPath: String?, userId: String) {
    try {
        val attemptFile = java.io.File(attemptPath)
        // A missing attempt image sends nothing and returns quietly.
        if (!attemptFile.exists()) return
        
        val attemptRequestBody = attemptFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val attemptPart = okhttp3.MultipartBody.Part.createFormData("image", attemptFile.name, attemptRequestBody)
        
        // The reference part is always present: a null path and a missing file both yield a
        // zero-byte part with an empty file name.
        val refPart = if (refPath != null) {
            val refFile = java.io.File(refPath)
            if (refFile.exists()) {
                val refRequestBody = refFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
                okhttp3.MultipartBody.Part.createFormData("reference", refFile.name, refRequestBody)
            } else {
                val dummyBody = ByteArray(0).toRequestBody("image/jpeg".toMediaType())
                okhttp3.MultipartBody.Part.createFormData("reference", "", dummyBody)
            }
        } else {
            val dummyBody = ByteArray(0).toRequestBody("image/jpeg".toMediaType())
            okhttp3.MultipartBody.Part.createFormData("reference", "", dummyBody)
        }
        
        val userIdBody = userId.toRequestBody("text/plain".toMediaType())
        
        // Runs inside the try, so a network or server error only reaches the log.
        api.reportFaceFailure(attemptPart, refPart, userIdBody)
    } catch (e: Exception) {
        android.util.Log.e("ReportFaceFailure", "Failed to report face failure", e)
    }
}
