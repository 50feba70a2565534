/*
 * Uploads a user's face image and its embedding string as multipart parts addressed by user id. A
 * missing image file sends nothing, and errors are logged rather than thrown.
 */
package com.tormetra.attendance.data

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun AttendanceRepository.uploadUserFaceUpload(path: String, embedding: String, userId: String) {
    try {
        val file = java.io.File(path)
        if (!file.exists()) return
        
        val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val imagePart = okhttp3.MultipartBody.Part.createFormData("image", file.name, requestBody)
        // The embedding is sent as a text/plain part exactly as the caller passed it.
        val embeddingBody = embedding.toRequestBody("text/plain".toMediaType())
        
        api.uploadFace(userId, imagePart, embeddingBody)
    } catch (e: Exception) {
        android.util.Log.e("UploadUserFace", "Failed to upload face", e)
    }
}
