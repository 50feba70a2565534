/*
 * Connects the local database with the remote API for attendance, login, face images, payslips and
 * leave data. Every request goes through one OkHttp client whose interceptor adds a bearer token,
 * taken from the authToken field or the saved preferences; login, offlineLogin and logout keep
 * those two in step. Clock events are written locally first and then posted by sync(), which marks
 * each record synced only after its post succeeds, while WorkManager jobs running SyncWorker retry
 * in the background. Most remote reads fall back to local rows, empty results or logging on
 * failure, while uploadDocument rethrows and reportFaceFailure has no catch of its own.
 */
package com.tormetra.attendance.data

import android.content.Context
import android.location.Location
import android.util.Base64
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.gms.location.LocationServices
import com.tormetra.ohs.ApiConfig
import com.tormetra.attendance.model.AttendanceRecord
import com.tormetra.attendance.model.Branch
import com.tormetra.attendance.model.LeaveBalance
import com.tormetra.attendance.model.LeaveRequest
import com.tormetra.attendance.model.LeaveType
import com.tormetra.attendance.model.UserFace
import com.tormetra.attendance.sync.SyncWorker
import java.io.File
import java.net.CookieManager
import java.net.CookiePolicy
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each instance builds its own HTTP client and cookie store in init, and reads the token and user
 * id from the "auth" preferences once, at construction.
 */
class AttendanceRepository(private val context: Context) {
    private val db = AppDatabase.get(context).attendanceDao()
    private val faceDao = AppDatabase.get(context).userFaceDao()
    private val branchDao = AppDatabase.get(context).branchDao()
    private val leaveDao = AppDatabase.get(context).leaveDao()
    private val locationClient = LocationServices.getFusedLocationProviderClient(context)
    private val prefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE)
    /**
     * Starts from the saved token; login and offlineLogin overwrite it, and logout sets it to
     * null.
     */
    private var authToken: String? = prefs.getString("token", null)
    /**
     * Empty when no login has been saved. sync() puts this value into every payload, so records
     * posted before any login carry an empty user id.
     */
    var userId: String = prefs.getString("user_id", "") ?: ""
        private set

    /**
     * Internal so that helpers in the same module use the same client, with its token header and
     * cookie jar.
     */
    internal val api: ApiService

    init {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        // ACCEPT_ALL keeps every cookie the server sets. The manager's default store is in memory,
        // so cookies last only as long as this instance.
        val cookieManager = CookieManager().apply {
            setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        }
        val client = OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(cookieManager))
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // authToken is checked first because login and offlineLogin set it before anything
                // reads it back. The prefs value is the fallback when the field is null. logout()
                // clears both, so no request after it carries the token.
                val token = authToken ?: prefs.getString("token", null)
                if (!token.isNullOrEmpty()) {
                    request.addHeader("Authorization", "Bearer $token")
                }
                chain.proceed(request.build())
            }
            .addInterceptor(logging)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        api = retrofit.create(ApiService::class.java)
    }

    suspend fun getAuthorizedBranches(): List<Branch> {
        return withContext(Dispatchers.IO) {
            branchDao.getAll()
        }
    }

    /**
     * Returns the fused provider's last cached fix, which can be null when none is cached. Any
     * failure, such as a missing location permission, also gives null.
     */
    suspend fun currentLocation(): Location? {
        return try {
            locationClient.lastLocation.await()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun login(email: String, password: String): Boolean {
        try {
            // Any exception here, whether there is no network or the server rejects the password,
            // goes to the offline check, so false means both paths failed.
            val response = api.login(mapOf("email" to email, "password" to password))
            authToken = response.token
            userId = response.user.id
            // Stores the hash that offlineLogin later compares against, and replaces the local
            // branch list that clock() measures distance to.
            saveCredentials(email, password, response.token, response.branches, response.user.id)
            return true
        } catch (e: Exception) {
            // Try offline fallback
            return offlineLogin(email, password)
        }
    }

    /**
     * Always runs the local clear before the insert. If the fetch throws first, the local records
     * stay as they are. Once the fetch has succeeded, the synced local records are replaced by the
     * server's, and the unsynced ones are put back to be posted.
     */
    suspend fun fetchRecent(): Any {
        return withContext(Dispatchers.IO) {
            try {
                val response = api.recentClocks()
                val unsynced = db.getUnsynced()
                // Clear local DB and insert new synced records
                db.clear()
                val records = response.map {
                    // Parsed in the device's default time zone, in the same pattern sync() sends.
                    // A value that fails to parse becomes time 0, the epoch.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val date = try {
                        sdf.parse(it.clocked_at)
                    } catch (e: Exception) {
                        null
                    }
                    AttendanceRecord(
                        type = it.clock_type,
                        time = date?.time ?: 0L,
                        lat = it.lat,
                        lng = it.lng,
                        synced = true
                    )
                }
                db.insertAll(unsynced + records)
            } catch (e: Exception) {
                // Errors are only logged, so the caller never gets an exception from this method.
                Log.e("FetchRecent", "Failed to fetch recent", e)
            }
        }
    }

    suspend fun clock(type: String, photoPath: String?): ClockResult {
        // Same lookup as currentLocation(). Without a fix, lat and lng stay null, the distance
        // check is skipped and the record is stored without coordinates.
        val loc: Location? = try {
            locationClient.lastLocation.await()
        } catch (e: Exception) {
            null
        }
        val lat = loc?.latitude
        val lng = loc?.longitude

        // Check location accuracy against branch coordinates
        var locationMatch = true
        var distance: Double? = null

        // Worked case: branches at 30 m and 120 m give distance 30.0 and a match. If the nearest
        // is 80 m, locationMatch is false, but the record is still saved and the result still
        // reports success.
        if (lat != null && lng != null) {
            val branches = getAuthorizedBranches()
            // Branches come from saveCredentials. After a login that returned no branches the list
            // is empty, so locationMatch stays true and distance stays null.
            if (branches.isNotEmpty()) {
                // Calculate distance to nearest branch
                val distances = branches.filter { it.latitude != null && it.longitude != null }
                    .map { branch ->
                        calculateDistance(lat, lng, branch.latitude!!, branch.longitude!!)
                    }
                
                if (distances.isNotEmpty()) {
                    val minDistance = distances.minOrNull()!!
                    distance = minDistance
                    // Consider it a match if within 50 meters
                    locationMatch = minDistance <= 50.0
                }
            }
        }

        val record = AttendanceRecord(
            type = type,
            time = System.currentTimeMillis(),
            lat = lat,
            lng = lng,
            photoPath = photoPath
        )
        // Stored before any network call, so a clock event is kept even when every upload fails.
        db.insert(record)

        // Immediate sync attempt if online
        try {
            // sync() catches each record's failure itself, so this catch only runs for errors
            // raised outside its per-record loop, such as reading the unsynced list.
            sync()
        } catch (e: Exception) {
            // If immediate sync fails, queue for background sync
            Log.w("AttendanceRepository", "Immediate sync failed, will retry in background", e)
            triggerImmediateSync()
        }

        return ClockResult(true, locationMatch, distance)
    }

    /**
     * Haversine great-circle distance in meters on a sphere of radius 6,371 km. Example: two
     * points 0.001 degrees of latitude apart give 6371000 × 0.001 × π/180 ≈ 111 m.
     */
    private fun calculateDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val earthRadius = 6371000.0 // meters
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLng / 2) * sin(dLng / 2)
        val c = 2 * atan2(kotlin.math.sqrt(a), kotlin.math.sqrt(1 - a))
        return earthRadius * c
    }

    suspend fun history(): List<AttendanceRecord> = db.getAll()

    suspend fun history(start: Long, end: Long): List<AttendanceRecord> = db.getRange(start, end)

    suspend fun lastEntrySince(since: Long): AttendanceRecord? = db.getLastSince(since)

    suspend fun getUnsyncedCount(): Int {
        return withContext(Dispatchers.IO) {
            db.getUnsyncedCount()
        }
    }

    fun schedulePeriodicSync() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()

        // 15 minutes is the shortest interval WorkManager allows for periodic work. When a run
        // asks for a retry, the delay starts at 10 s and doubles on each further attempt.
        val syncWork = PeriodicWorkRequestBuilder<SyncWorker>(
            15, TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
            .build()

        // KEEP leaves an already scheduled "attendance_sync" untouched, so calling this at every
        // start does not reset its timer.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "attendance_sync",
            ExistingPeriodicWorkPolicy.KEEP,
            syncWork
        )

        Log.d("AttendanceRepository", "Periodic sync scheduled")
    }

    fun triggerImmediateSync() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val syncWork = OneTimeWorkRequestBuilder<SyncWorker>()
            .setConstraints(constraints)
            .build()

        // REPLACE cancels a pending "immediate_sync" and enqueues this one, so repeated clock
        // failures leave at most one queued job under that name.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "immediate_sync",
            ExistingWorkPolicy.REPLACE,
            syncWork
        )

        Log.d("AttendanceRepository", "Immediate sync triggered")
    }

    fun cancelSync() {
        // These names must match the ones used in schedulePeriodicSync and triggerImmediateSync,
        // or the cancel does not reach those jobs.
        WorkManager.getInstance(context).cancelUniqueWork("attendance_sync")
        WorkManager.getInstance(context).cancelUniqueWork("immediate_sync")
        Log.d("AttendanceRepository", "Sync cancelled")
    }

    suspend fun myPayslips(): List<PayslipDto> {
        return withContext(Dispatchers.IO) {
            try {
                // Any failure gives an empty list, which looks the same to the caller as a user
                // with no payslips.
                api.myPayslips()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    suspend fun getPayslipHtml(id: String): String {
        return withContext(Dispatchers.IO) {
            try {
                // Reads the whole response body into one string. Any failure gives an empty string
                // instead.
                api.payslipHtml(id).string()
            } catch (e: Exception) {
                ""
            }
        }
    }

    suspend fun saveUserFace(userId: String, path: String, embedding: String) {
        faceDao.upsert(UserFace(userId, path, embedding))
    }

    suspend fun getUserFace(userId: String): UserFace? {
        return faceDao.getByUserId(userId)
    }

    suspend fun downloadUserFace(userId: String) {
        withContext(Dispatchers.IO) {
            try {
                
                // The image text after its first comma is Base64-decoded, which strips a data-URI
                // prefix. A string with no comma is decoded whole.
                val faceDto = api.getFace(userId)
                    
                // Save image to file
                val imageBytes = Base64.decode(faceDto.image.substringAfter(','), Base64.DEFAULT)
                // Written under the app's cache directory, which the system may clear when storage
                // runs low. The database row keeps only the absolute path.
                val imageDir = File(context.cacheDir, "images")
                if (!imageDir.exists()) imageDir.mkdirs()
                // One file per user, so a download for another user keeps this one's image.
                val imageFile = File(imageDir, "registered_face_$userId.jpg")
                imageFile.writeBytes(imageBytes)
                
                // Save to database
                saveUserFace(userId, imageFile.absolutePath, faceDto.embedding)
                
            } catch (e: HttpException) {
                // A 404 means the server has no face for this user. The local row and file are
                // left as they were.
                if (e.code() == 404) {

                    // No face registered - silent, not an error
                } else {
                    Log.w("DownloadUserFace", "Failed to download face", e)
                }
            } catch (e: Exception) {
                Log.w("DownloadUserFace", "Failed to download face", e)
            }
        }
    }

    suspend fun uploadUserFace(userId: String, path: String, embedding: String) {
        withContext(Dispatchers.IO) {
            try {
                
                // The face is saved locally after the upload in the try, and again in the catch,
                // so it is stored locally whether or not the upload throws.
                uploadUserFaceUpload(path, embedding, userId)
                
                // Also save locally
                saveUserFace(userId, path, embedding)
                
            } catch (e: Exception) {
                Log.e("UploadUserFace", "Failed to upload face to server", e)
                // Still save locally even if upload fails
                saveUserFace(userId, path, embedding)
            }
        }
    }

    suspend fun reportFaceFailure(userId: String, refPath: String?, attemptPath: String) {
        // Not wrapped in a try and not moved to the IO dispatcher here, so whatever the upload
        // helper throws reaches the caller.
        reportFaceFailureUpload(attemptPath, refPath, userId)
    }

    suspend fun sync() {
        withContext(Dispatchers.IO) {
            // Each record is posted on its own. A failed post is logged, the loop moves on, and
            // that record stays unsynced for the next run.
            val unsynced = db.getUnsynced()
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            unsynced.forEach { record ->
                try {
                    /**
                     * clocked_at is the record's time in the device's local time zone, in the
                     * pattern fetchRecent parses. user_id is whatever userId holds when sync runs,
                     * not when the clock happened.
                     */
                    val payload = ClockPayload(
                        user_id = userId,
                        clock_type = record.type,
                        lat = record.lat,
                        lng = record.lng,
                        security_type = "password",
                        clocked_at = formatter.format(Date(record.time))
                    )
                    Log.d("ClockSync", "Posting record: $payload")
                    api.logTime(payload)
                    /**
                     * Marked only after logTime returns, so a post that reached the server but
                     * failed on the way back is sent again on the next run.
                     */
                    db.markSynced(record.id)
                } catch (e: Exception) {
                    Log.e("ClockSync", "Failed to sync record ${record.id}: ${e.message}", e)
                }
            }
        }
    }

    fun logout() {
        // Only the token is removed; email, pass_hash, user_id and token_time remain. offlineLogin
        // needs a saved token, so it returns false after logout until an online login succeeds.
        authToken = null
        prefs.edit().remove("token").apply()
    }

    private suspend fun saveCredentials(
        email: String,
        password: String,
        token: String,
        branches: List<BranchDto>?,
        userId: String
    ) {
        // The email is appended before hashing, so the same password gives a different hash for
        // another account. offlineLogin rebuilds the same string to compare.
        val passHash = hashPassword(password + email)
        prefs.edit()
            .putString("token", token)
            .putLong("token_time", System.currentTimeMillis())
            .putString("email", email)
            .putString("pass_hash", passHash)
            .putString("user_id", userId)
            .apply()
        
        // A null or empty branch list clears all branches, which turns off the distance check in
        // clock().
        if (!branches.isNullOrEmpty()) {
            branchDao.upsert(branches.map { Branch(it.branch_id, it.name, it.latitude, it.longitude) })
        } else {
            branchDao.deleteAll()
        }
    }

    /**
     * Succeeds only when, in order: the saved email equals the given one, a hash is saved,
     * token_time is within seven days, the hashes match and a token is saved. The email comparison
     * is case-sensitive.
     */
    private fun offlineLogin(email: String, password: String): Boolean {
        val savedEmail = prefs.getString("email", null) ?: return false
        if (savedEmail != email) return false

        val savedPasswordHash = prefs.getString("pass_hash", null) ?: return false
        val savedTimestamp = prefs.getLong("token_time", 0L)
        val oneWeek = 7 * 24 * 60 * 60 * 1000L

        // A missing token_time reads as 0, so the age is huge and the check fails. Example: a
        // token saved 8 days ago is 691,200,000 ms old, over the 604,800,000 ms limit.
        if (System.currentTimeMillis() - savedTimestamp > oneWeek) return false

        val inputHash = hashPassword(password + email)
        if (savedPasswordHash == inputHash) {
            // Restores the saved token and user id into the fields that the interceptor and sync()
            // read.
            authToken = prefs.getString("token", null)
            userId = prefs.getString("user_id", "") ?: ""
            return authToken != null
        }
        return false
    }

    private fun hashPassword(input: String): String {
        // SHA-256 gives 32 bytes, so the result is always 64 hex characters.
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(input.toByteArray())
        // Each byte as exactly two lowercase hex digits, so 0x0a gives "0a" and -1 gives "ff".
        return bytes.joinToString("") { "%02x".format(it) }
    }

    // Leave Management Methods
    suspend fun getLeaveRequests(): List<LeaveRequest> {
        return withContext(Dispatchers.IO) {
            try {
                // Get last sync timestamp
                var lastSync = leaveDao.getLastLeaveRequestSync()
                if (lastSync == null) {
                    // No sync yet, use 1 week ago
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val oneWeekAgo = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000)
                    lastSync = dateFormat.format(Date(oneWeekAgo))
                }
                
                Log.d("LeaveSync", "Syncing leave requests since: $lastSync")
                
                // Single sync API call
                val syncResponse = api.syncPull(leaveRequests = "")
                
                // syncPull returns raw maps. Each row in the leave_requests data goes through
                // mapToLeaveRequest, and a missing section gives an empty list.
                val requests = syncResponse.leave_requests?.data?.map { map ->
                    mapToLeaveRequest(map)
                } ?: emptyList()
                
                // Update local database
                requests.forEach { request ->
                    leaveDao.insertLeaveRequest(request.toEntity())
                }
                
                // The server rows are returned as they came, not re-read from the local table, so
                // local rows missing from this response are not included.
                requests
            } catch (e: Exception) {
                // On any failure, this returns the first emission of the local leave-request flow,
                // which holds whatever earlier successful calls stored.
                Log.e("LeaveSync", "Failed to sync leave requests", e)
                // Return local data
                leaveDao.getAllLeaveRequests().first().map { it.toLeaveRequest() }
            }
        }
    }

    suspend fun getLeaveBalances(): List<LeaveBalance> {
        return withContext(Dispatchers.IO) {
            try {
                // Get last sync timestamp
                var lastSync = leaveDao.getLastLeaveBalanceSync()
                if (lastSync == null) {
                    // No sync yet, use 1 week ago
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val oneWeekAgo = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000)
                    lastSync = dateFormat.format(Date(oneWeekAgo))
                }
                
                Log.d("LeaveSync", "Syncing leave balances since: $lastSync")
                
                // Single sync API call
                val syncResponse = api.syncPull(leaveBalances = "")
                
                // Balances arrive as raw maps. They are stored in one batch call before being
                // returned, while requests are inserted one at a time.
                val balances = syncResponse.leave_balances?.data?.map { map ->
                    mapToLeaveBalance(map)
                } ?: emptyList()
                
                // Update local database
                leaveDao.insertLeaveBalances(balances.map { it.toEntity() })
                
                balances
            } catch (e: Exception) {
                // The local fallback is filtered by the current userId, so after a failed sync
                // only this user's stored balances come back.
                Log.e("LeaveSync", "Failed to sync leave balances", e)
                // Return local data
                leaveDao.getLeaveBalances(userId).first().map { it.toLeaveBalance() }
            }
        }
    }

    suspend fun getLeaveTypes(): List<LeaveType> {
        return withContext(Dispatchers.IO) {
            try {
                // Last sync timestamp (1 month for leave types - reference data)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val oneMonthAgo = System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000)
                val lastSync = dateFormat.format(Date(oneMonthAgo))
                
                Log.d("LeaveSync", "Syncing leave types since: $lastSync")
                
                // Single sync API call
                val syncResponse = api.syncPull(leaveTypes = "")
                
                // Leave types are never stored locally, so a failed call gives an empty list
                // rather than cached data.
                syncResponse.leave_types?.data?.map { map ->
                    mapToLeaveType(map)
                } ?: emptyList()
            } catch (e: Exception) {
                Log.e("LeaveSync", "Failed to sync leave types", e)
                emptyList()
            }
        }
    }

    suspend fun submitLeaveRequest(
        leaveType: String,
        startDate: String,
        endDate: String,
        reason: String,
        medicalCertFile: File? = null,
        maternityMedicalCertFile: File? = null,
        paternityMedicalCertFile: File? = null,
        typeFields: Map<String, Any?> = emptyMap()
    ): Boolean {
        // Runs the upload helper on the IO dispatcher and returns its result.
        return withContext(Dispatchers.IO) {
            submitLeaveRequestUpload(
                medicalCertFile,
                maternityMedicalCertFile,
                paternityMedicalCertFile,
                leaveType,
                startDate,
                endDate,
                reason,
                typeFields
            )
        }
    }
    
    internal suspend fun uploadDocument(file: File): Int? {
        return try {
            val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
            val body = MultipartBody.Part.createFormData(
                "file",
                file.name,
                requestBody
            )
            val response = api.uploadDocument(body)
            Log.d("AttendanceRepository", "Document uploaded successfully: ID=${response.id}")
            response.id
        } catch (e: Exception) {
            Log.e("AttendanceRepository", "Failed to upload document: ${file.name}", e)
            // The failure is logged and then rethrown, so callers see it. A normal return gives
            // the server's id.
            throw e
        }
    }

    // Mapping functions from API response (Map<String, Any>) to model objects
    private fun mapToLeaveRequest(map: Map<String, Any>): LeaveRequest {
        // Gson parses JSON numbers in untyped maps as Double, so numeric fields are read through
        // Number and converted; 12.0 becomes 12. A missing or mistyped field falls back to the
        // default shown, such as status "pending".
        return LeaveRequest(
            id = (map["id"] as? Number)?.toInt() ?: 0,
            employeeName = map["employee_name"] as? String ?: "",
            user_id = map["user_id"] as? String,
            orgId = map["org_id"] as? String,
            leaveType = map["leavetype"] as? String ?: "",
            startDate = map["startdate"] as? String ?: "",
            endDate = map["enddate"] as? String ?: "",
            reason = map["reason"] as? String,
            status = map["status"] as? String ?: "pending",
            createdAt = map["created_at"] as? String ?: "",
            approvedAt = map["approved_at"] as? String,
            approvedBy = (map["approved_by"] as? Number)?.toInt()
        )
    }

    private fun mapToLeaveBalance(map: Map<String, Any>): LeaveBalance {
        // balance stays a Double, so a value such as 2.5 days keeps its fraction, while the ids
        // are truncated to Int.
        return LeaveBalance(
            id = (map["id"] as? Number)?.toInt() ?: 0,
            employee_id = (map["employee_id"] as? Number)?.toInt(),
            user_id = map["user_id"] as? String ?: "",
            org_id = map["org_id"] as? String,
            leave_type_id = (map["leave_type_id"] as? Number)?.toInt() ?: 0,
            balance = (map["balance"] as? Number)?.toDouble() ?: 0.0,
            updatedAt = map["updated_at"] as? String ?: ""
        )
    }

    private fun mapToLeaveType(map: Map<String, Any>): LeaveType {
        // A missing active flag counts as true, so a type is treated as active unless the server
        // sends false.
        return LeaveType(
            id = (map["id"] as? Number)?.toInt() ?: 0,
            name = map["name"] as? String ?: "",
            code = map["code"] as? String ?: "",
            description = map["description"] as? String,
            days_per_year = (map["days_per_year"] as? Number)?.toInt() ?: 0,
            active = map["active"] as? Boolean ?: true
        )
    }
}
