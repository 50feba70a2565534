/*
 * Runs the main attendance screen, where a clock-in or clock-out passes through four steps in
 * order. First comes a same-day state check, then a location permission and branch-distance check,
 * then a camera permission check, and last a photo capture handled in the camera result callback.
 * The pending fields carry the request type and photo file across these asynchronous round trips,
 * and each callback reads them and then clears them. A photo is either saved as the user's face
 * or, after liveness and face verification, passed to the repository to record the clock event.
 * Network changes trigger sync of unsynced records, and onResume refreshes the history, face
 * status and sync status.
 */
package com.tormetra.attendance

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.tormetra.attendance.data.AttendanceRepository
import com.tormetra.attendance.sync.NetworkMonitor
import java.io.File
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    /**
     * Both are public lateinit and are assigned first thing in onCreate, so reading them before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var repo: AttendanceRepository
    lateinit var faceAuth: FaceAuth
    private lateinit var networkMonitor: NetworkMonitor

    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    /**
     * The three pending fields describe the capture in flight between launchCamera and the camera
     * result. They are set together and cleared together on both the success and cancel paths, so
     * a later capture never picks up an earlier photo. The type and file are kept in the saved
     * state, so a screen recreated while the camera app is open still takes its photo.
     */
    private var pendingType: String? = null
    private var pendingUri: Uri? = null
    private var pendingFile: File? = null
    /**
     * Holds the type waiting on the camera permission dialog, so that a grant can resume the same
     * request.
     */
    private var permissionType: String? = null

    private lateinit var locationPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Holds the clock type waiting on the location permission dialog. It is read and cleared in
     * that launcher's callback.
     */
    private var locationRequestType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The repository must exist before FaceAuth, which takes it, and before initializeSync,
        // which schedules sync through it.
        repo = AttendanceRepository(this)
        faceAuth = FaceAuth(this, repo)
        pendingType = savedInstanceState?.getString("pendingType")
        pendingFile = savedInstanceState?.getString("pendingFile")?.let { File(it) }

        initializeSync()

        // AndroidX requires launchers to be registered before the activity is started, which is
        // why all three are registered inside onCreate.
        cameraLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val type = pendingType
                // The values are copied to locals before the fields are cleared, so the coroutine
                // below still has the type and path.
                val photoFile = pendingFile
                // A cancelled capture, or a result with no pending state, goes to the else branch,
                // which only clears the pending fields.
                if (result.resultCode == Activity.RESULT_OK && type != null && photoFile != null) {
                    val path = photoFile.path
                    pendingType = null
                    pendingUri = null
                    pendingFile = null
                    lifecycleScope.launch {
                        // The type "register" stores the photo as the user's face. Any other type
                        // is a clock type, "in" or "out", and goes through verification.
                        if (type == "register") {
                            val ok = faceAuth.saveFace(repo.userId, path)
                            val msg = if (ok) "Face registered" else "Face registration failed"
                            Toast.makeText(this@MainActivity, msg, Toast.LENGTH_SHORT).show()
                            updateFaceStatus()
                        } else {
                            // The liveness check runs before face verification. When it returns
                            // false the coroutine ends, with nothing recorded and no failure
                            // reported.
                            val passedLiveness =
                                faceAuth.runLivenessCheck(listOfNotNull(BitmapFactory.decodeFile(path)))
                            if (!passedLiveness) {
                                Toast.makeText(
                                    this@MainActivity,
                                    "Liveness check failed",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@launch
                            }
                            val userId = repo.userId
                            val ok = faceAuth.verifyFace(userId, path)
                            if (ok) {
                                // The result carries success, withinRange and distanceToNearest.
                                // The location outcome is shown to the user but never blocks the
                                // entry.
                                val result = repo.clock(type, path)
                                if (result.success) {
                                    loadHistory()
                                    updateSyncStatus()
                                    val currentTime = DateFormat.getTimeInstance().format(Date())
                                    
                                    // The entry is already stored at this point, and being out of
                                    // range only changes the message. The dialog cannot be
                                    // cancelled, so the confirming toast appears only after the
                                    // user taps OK.
                                    if (!result.withinRange) {
                                        // A distance of 123.4 is shown as "123", and a null
                                        // distance is shown as "unknown".
                                        val dist = result.distanceToNearest?.let { String.format("%.0f", it) } ?: "unknown"
                                        AlertDialog.Builder(this@MainActivity)
                                            .setTitle("Location Warning")
                                            .setMessage("You are ${dist}m from the nearest authorized branch. Clock $type recorded but location is outside allowed area.")
                                            .setPositiveButton("OK") { _, _ ->
                                                Toast.makeText(
                                                    this@MainActivity,
                                                    "Clock $type recorded at: $currentTime",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                            .setCancelable(false)
                                            .show()
                                    } else {
                                        Toast.makeText(
                                            this@MainActivity,
                                            "Clock $type successful at: $currentTime",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    Toast.makeText(
                                        this@MainActivity,
                                        "Failed to clock $type",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                // On a mismatch, both the stored face path, which is null when no
                                // face is saved, and the new photo path are reported.
                                val stored = repo.getUserFace(userId)
                                repo.reportFaceFailure(userId, stored?.path, path)
                                Toast.makeText(
                                    this@MainActivity,
                                    "Face verification failed",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                } else {
                    pendingType = null
                    pendingUri = null
                    pendingFile = null
                }
            }

        cameraPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                val type = permissionType
                permissionType = null
                // A denial shows a toast. A grant with no stored type does nothing.
                if (granted && type != null) {
                    launchCamera(type)
                } else if (!granted) {
                    Toast.makeText(this, "Camera permission required", Toast.LENGTH_SHORT).show()
                }
            }

        // Initialize location permission launcher
        locationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                val type = locationRequestType
                locationRequestType = null
                if (granted && type != null) {
                    // Permission granted, now check location and launch camera
                    checkLocationAndLaunch(type)
                } else if (!granted) {
                    Toast.makeText(this, "Location permission required", Toast.LENGTH_SHORT).show()
                }
            }

        // Clock buttons go through the same-day state check and the location flow before the
        // camera opens.
        findViewById<Button>(R.id.clockInBtn).setOnClickListener { attemptClock("in") }
        findViewById<Button>(R.id.clockOutBtn).setOnClickListener { attemptClock("out") }
        findViewById<Button>(R.id.viewHoursBtn).setOnClickListener {
            startActivity(Intent(this, HoursActivity::class.java))
        }
        findViewById<Button>(R.id.registerFaceBtn).setOnClickListener {
            // Face registration skips the state and location checks and goes straight to the
            // camera.
            launchCamera("register")
        }
        findViewById<Button>(R.id.payslipsBtn).apply {
            setOnClickListener {
                startActivity(Intent(this@MainActivity, PayslipsActivity::class.java))
            }
        }
        findViewById<Button>(R.id.leaveBtn).apply {
            setOnClickListener {
                startActivity(Intent(this@MainActivity, LeaveActivity::class.java))
            }
        }
        findViewById<Button>(R.id.logoutBtn).setOnClickListener {
            // finish() removes this screen, so pressing back from the login screen does not return
            // here after logout.
            repo.logout()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pendingType", pendingType)
        outState.putString("pendingFile", pendingFile?.path)
    }

    /**
     * Each network state change launches a coroutine. When the device is online and at least one
     * record is unsynced, an immediate sync is triggered. The status text is refreshed whether the
     * device is online or offline.
     */
    private fun initializeSync() {
        // Initialize network monitoring
        networkMonitor = NetworkMonitor.getInstance(this)

        // Schedule periodic sync
        repo.schedulePeriodicSync()

        // Observe network state changes
        networkMonitor.observe(this) { isOnline ->
            lifecycleScope.launch {
                if (isOnline) {
                    val unsyncedCount = repo.getUnsyncedCount()
                    if (unsyncedCount > 0) {
                        Log.d(
                            "MainActivity",
                            "Device online with $unsyncedCount unsynced records, triggering sync"
                        )
                        repo.triggerImmediateSync()
                    }
                }
                updateSyncStatus()
            }
        }
    }

    /**
     * Refreshing here keeps the list and status lines current after returning from the hours,
     * payslips, leave or login screens.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            loadHistory()
            updateFaceStatus()
            updateSyncStatus()
        }
    }

    private fun attemptClock(type: String) {
        lifecycleScope.launch {
            // This is midnight today in the device's default time zone. At 14:30, for example,
            // only entries made since 00:00 today are considered.
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val last = repo.lastEntrySince(cal.timeInMillis)
            // Clocking in is allowed when there is no entry today or the last one was "out", and
            // clocking out only when the last entry today was "in". An "in" made yesterday is not
            // seen, so a clock-out today is rejected with "No clock in found".
            val allowed = when (type) {
                "in" -> last == null || last.type == "out"
                "out" -> last != null && last.type == "in"
                else -> false
            }
            if (allowed) {
                // Check if location permission is granted
                if (ContextCompat.checkSelfPermission(
                        this@MainActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The permission callback calls checkLocationAndLaunch with this type if
                    // access is granted.
                    locationRequestType = type
                    locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    checkLocationAndLaunch(type)
                }
            } else {
                val msg = if (type == "in") "Already clocked in" else "No clock in found"
                Toast.makeText(this@MainActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The camera launches directly, with no distance check, when there are no branches, no current
     * location, or no branch with coordinates.
     */
    private fun checkLocationAndLaunch(type: String) {
        lifecycleScope.launch {
            val branches = repo.getAuthorizedBranches()
            val currentLocation = repo.currentLocation()

            if (branches.isNotEmpty() && currentLocation != null) {
                // Find branches with GPS coordinates
                val branchesWithGPS = branches.filter { it.latitude != null && it.longitude != null }

                if (branchesWithGPS.isNotEmpty()) {
                    // Check if user is within 50m of any branch
                    var withinRange = false
                    // Float.MAX_VALUE marks that no distance has been measured yet.
                    var nearestDistance = Float.MAX_VALUE
                    val maxDistanceMeters = 50

                    for (branch in branchesWithGPS) {
                        val distance = FloatArray(1)
                        Location.distanceBetween(
                            currentLocation.latitude,
                            currentLocation.longitude,
                            branch.latitude!!,
                            branch.longitude!!,
                            distance
                        )

                        // The loop stops at the first branch within 50 m, and nearestDistance is
                        // used only when no branch is in range. With distances of 120 m and 80 m,
                        // for example, the dialog reports 80m.
                        if (distance[0] <= maxDistanceMeters) {
                            withinRange = true
                            break
                        }
                        if (distance[0] < nearestDistance) {
                            nearestDistance = distance[0]
                        }
                    }

                    if (!withinRange) {
                        // Show alert - user is outside authorized branch location
                        val dist = if (nearestDistance < Float.MAX_VALUE) {
                            String.format("%.0f", nearestDistance)
                        } else "unknown"
                        // "Yes" continues to the camera, and "No" just dismisses the dialog. The
                        // return keeps the code from also launching the camera below.
                        AlertDialog.Builder(this@MainActivity).setTitle("Location Warning")
                            .setMessage(
                                "You are ${dist}m from the nearest authorized branch. " + "Continue with clock $type?"
                            ).setPositiveButton("Yes") { _, _ ->
                                launchCamera(type)
                            }.setNegativeButton("No", null).show()
                        return@launch
                    }
                }
            }

            // Location check passed (or no branches with GPS configured), launch camera
            launchCamera(type)
        }
    }

    /**
     * Without the camera permission, the type is stored and the method returns. The permission
     * callback then calls launchCamera again on a grant.
     */
    private fun launchCamera(type: String) {
        val permission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            permissionType = type
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            return
        }

        // The file must exist before a content URI is made for it. The authority string must match
        // the FileProvider declared for the app, or getUriForFile throws.
        val file = createImageFile(type)
        val uri = FileProvider.getUriForFile(this, "com.tormetra.attendance.fileprovider", file)
        pendingType = type
        pendingUri = uri
        pendingFile = file
        // The camera app writes the photo to the given URI, which the grant flags allow. The
        // facing extras are only hints that a camera app may ignore.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
            putExtra("android.intent.extras.CAMERA_FACING", 1) // Front camera hint for some devices
            putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
            putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        cameraLauncher.launch(intent)
    }

    /**
     * Photos live under the cache directory in an images folder, which is created if it is
     * missing. A registration reuses one fixed file that is deleted and recreated, so each
     * registration replaces the last. Clock photos get unique temp names, so each entry keeps its
     * own image path.
     */
    private fun createImageFile(type: String): File {
        val dir = File(cacheDir, "images")
        if (!dir.exists()) dir.mkdirs()
        return if (type == "register") {
            // Use fixed filename for face registration - always overwrites
            File(dir, "registered_face.jpg").apply {
                if (exists()) delete()
                createNewFile()
            }
        } else {
            // For clock in/out, create a unique temp file
            File.createTempFile("clock_${type}_", ".jpg", dir)
        }
    }

    /**
     * The adapter is rebuilt on every call from the repository's history. Each row shows the type
     * and a time-only format of the entry, so entries from different days look alike.
     */
    suspend fun loadHistory() {
        val history = repo.history()
        val display = history.map {
            "${it.type} - ${DateFormat.getTimeInstance().format(Date(it.time))}"
        }
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, display)
        findViewById<ListView>(R.id.historyList).adapter = adapter
    }

    suspend fun updateFaceStatus() {
        val isRegistered = faceAuth.isFaceRegistered(repo.userId)
        val statusText = if (isRegistered) {
            "Face Registered"
        } else {
            "Face Not Registered"
        }
        findViewById<TextView>(R.id.statusText).text = statusText
    }

    /**
     * Having no unsynced records takes priority over network state. For example, 3 unsynced
     * records while offline shows "⚠️ 3 pending records (offline)".
     */
    suspend fun updateSyncStatus() {
        val unsyncedCount = repo.getUnsyncedCount()
        val isOnline = networkMonitor.isNetworkAvailable()

        val statusText = when {
            unsyncedCount == 0 -> "✓ All data synced"
            isOnline -> "🔄 Syncing $unsyncedCount pending records..."
            else -> "⚠️ $unsyncedCount pending records (offline)"
        }
        findViewById<TextView>(R.id.syncStatusText).text = statusText
    }

}
