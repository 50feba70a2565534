/*
 * Declares the app's Retrofit HTTP endpoints as suspend calls for login, clocking time, face
 * reference and face-failure images, documents, payslips and the leave-management sync. JSON
 * bodies map to the app's data classes, while image and file uploads go as multipart form parts.
 */
package com.tormetra.attendance.data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @POST("users/login")
    suspend fun login(@Body creds: Map<String, String>): LoginResponse

    @POST("timeclocks")
    suspend fun logTime(@Body data: ClockPayload): ApiStatus

    /**
     * Retrofit leaves out a null reference part, so a failure report can carry just the captured
     * image and the user_id field.
     */
    @Multipart
    @POST("timeclocks/face-debug")
    suspend fun reportFaceFailure(
        @Part image: MultipartBody.Part,
        @Part reference: MultipartBody.Part?,
        @Part("user_id") userId: RequestBody,
    ): ApiStatus

    @GET("timeclocks/recent")
    suspend fun recentClocks(): List<TimeClockDto>

    @Multipart
    @POST("documents")
    suspend fun uploadDocument(@Part file: MultipartBody.Part): DocumentUploadResponse

    @GET("salary/payslips")
    suspend fun myPayslips(): List<PayslipDto>

    @GET("users/{id}/face")
    suspend fun getFace(@Path("id") userId: String): FaceDto

    /**
     * The face image goes as a file part and its embedding as a separate text part, both for the
     * user given in the path.
     */
    @Multipart
    @POST("users/{id}/face")
    suspend fun uploadFace(
        @Path("id") userId: String,
        @Part image: MultipartBody.Part,
        @Part("embedding") embedding: RequestBody,

    ): ApiStatus

    /**
     * Returns the raw response body, not a parsed object; the caller reads the page and must close
     * the body.
     */
    @GET("salary/payslips/html/{id}")
    suspend fun payslipHtml(@Path("id") id: String): ResponseBody

    // ---- Sync (leave management) ----
    @GET("sync/pull")
    suspend fun syncPull(
        @Query(value = "tables[leave_requests]", encoded = false)
        leaveRequests: String? = null,
        @Query(value = "tables[leave_balances]", encoded = false)
        leaveBalances: String? = null,
        @Query(value = "tables[leave_types]", encoded = false)
        leaveTypes: String? = null,
    ): SyncPullResponse

    /**
     * Sends leave requests through the generic sync push endpoint rather than a dedicated leave
     * route.
     */
    @POST("sync/push")
    suspend fun submitLeaveRequest(
        @Body request: SyncPushPayload,
    ): SyncPushResponse
}
