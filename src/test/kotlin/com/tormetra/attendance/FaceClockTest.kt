/*
 * Drives the main screen's face registration and its face-checked clock in and clock out under
 * Robolectric, against the stub backend that AppTest starts. The test plays the outside world
 * itself: it grants permissions, fakes a GPS fix, writes JPEG bytes to the URI the app puts in its
 * camera intent and feeds the camera result back. It then checks the toasts, the dialogs, the
 * repository's local records and what the backend received. Photos are drawn here: two colour
 * bands on white make a face, and plain white makes a blank photo.
 */
package com.tormetra.attendance

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics mode gives real Bitmap drawing and JPEG compression, so photo() yields image
 * bytes the app can decode.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceClockTest : AppTest() {
    /** FileProvider keeps an authority's roots for the process; each test's install has a new cache folder. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @Test
    fun loginDownloadsTheServersFaceAndMainShowsItRegistered() {
        val face = photo(DARK, SKIN)
        // The stub hands this embedding and these photo bytes to the app when the user logs in.
        backend.putFace(USER_ID, "0.6,0.8", face)
        val main = logInToMain()

        waitUntil { status(main) == "Face Registered" }
        // The downloaded copy must keep the server's embedding string as it is and store the photo
        // byte for byte at its path.
        val kept = runBlocking { main.repo.getUserFace(USER_ID) }!!
        assertEquals("0.6,0.8", kept.embedding)
        assertArrayEquals(face, File(kept.path).readBytes())
    }

    @Test
    fun registerFaceKeepsItHereAndOnTheServerAndABlankPhotoFails() {
        val main = logInToMain()
        // Waits until the app has found no face for the user, so the registration below starts
        // from nothing.
        waitUntil { status(main) == "Face Not Registered" }

        click(main, R.id.registerFaceBtn)
        grant(main, Manifest.permission.CAMERA)
        // A blank photo fails registration, leaves the status unchanged and sends nothing to the
        // backend.
        assertEquals("Face registration failed", snap(main, photo(BLANK, BLANK)))
        assertEquals("Face Not Registered", status(main))
        assertTrue(backend.faces.isEmpty())

        val face = photo(DARK, SKIN)
        click(main, R.id.registerFaceBtn)
        assertEquals("Face registered", snap(main, face))
        waitUntil { status(main) == "Face Registered" }
        val kept = runBlocking { main.repo.getUserFace(USER_ID) }!!
        // An embedding made on the device has 128 comma-separated values, and the server must get
        // exactly the same string and the same photo bytes.
        assertEquals(128, kept.embedding.split(",").size)
        assertEquals(kept.embedding, backend.faces[USER_ID]!!.embedding)
        assertArrayEquals(face, backend.faces[USER_ID]!!.image)
    }

    @Test
    fun clockInAtABranchIsKeptPostedAndListedAndTheSameDayRuleHolds() {
        val main = registered().get()
        locateAt(RAFFLES_LAT, RAFFLES_LNG)

        // With no clock in yet, clock out is refused with a toast before any camera or permission
        // step.
        assertEquals("No clock in found", toastOf { click(main, R.id.clockOutBtn) })
        click(main, R.id.clockInBtn)
        // Only the camera was granted in registered(), so the first clock in asks for location
        // here.
        grant(main, Manifest.permission.ACCESS_FINE_LOCATION)
        assertStarts("Clock in successful at: ", snap(main, photo(DARK, SKIN)))

        val record = runBlocking { main.repo.history() }.single()
        // By the time the success toast shows, the local record already carries the fixed
        // coordinates and is marked synced.
        assertEquals(listOf("in", RAFFLES_LAT, RAFFLES_LNG, true), listOf(record.type, record.lat, record.lng, record.synced))
        val posted = backend.clocks[USER_ID]!!.single()
        assertEquals(listOf("in", RAFFLES_LAT, RAFFLES_LNG), listOf(posted.clockType, posted.lat, posted.lng))
        val history = main.findViewById<ListView>(R.id.historyList)
        // The history list fills asynchronously, so the test waits for its single row.
        waitUntil { history.adapter.count == 1 }
        assertStarts("in - ", history.adapter.getItem(0) as String)

        // A second clock in after an unclosed clock in is refused with a toast.
        assertEquals("Already clocked in", toastOf { click(main, R.id.clockInBtn) })
        click(main, R.id.clockOutBtn)
        assertStarts("Clock out successful at: ", snap(main, photo(DARK, SKIN)))
        assertEquals(listOf("in", "out"), backend.clocks[USER_ID]!!.map { it.clockType })
        click(main, R.id.clockInBtn) // after a clock out, a clock in is allowed again: the camera opens
        waitUntil { cameraRequest(main) != null }
    }

    @Test
    fun aPhotoTakenWhileTheScreenWasRecreatedStillClocksIn() {
        // Keeps the controller so the activity can be recreated while the camera request is out.
        val controller = registered()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locateAt(RAFFLES_LAT, RAFFLES_LNG)

        click(controller.get(), R.id.clockInBtn)
        var request: ShadowActivity.IntentForResult? = null
        waitUntil { cameraRequest(controller.get())?.also { request = it } != null }
        // Destroys and rebuilds the activity; the new instance must handle a result for the
        // request that the old instance made.
        controller.recreate()
        val main = controller.get()
        // The photo goes to the URI from the old instance's request, since that is where the app
        // asked the camera to write.
        val uri = request!!.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        main.contentResolver.openOutputStream(uri)!!.use { it.write(photo(DARK, SKIN)) }
        // The result is delivered straight to the new instance with the old request code and no
        // data intent.
        assertStarts("Clock in successful at: ", toastOf { shadowOf(main).callOnActivityResult(request!!.requestCode, Activity.RESULT_OK, null) })
        assertEquals("in", backend.clocks[USER_ID]!!.single().clockType)
    }

    @Test
    fun overFiftyMetresAsksFirstNoStopsYesRecordsWithAWarning() {
        val main = registered().get()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locateAt(RAFFLES_LAT + 0.001, RAFFLES_LNG) // about 111 m north

        click(main, R.id.clockInBtn)
        // dialog(null) accepts any dialog that is showing.
        val ask = dialog(null)
        assertEquals("You are 111m from the nearest authorized branch. Continue with clock in?", message(ask))
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitUntil { !ask.isShowing }
        // Declining closes the dialog and the camera is never asked for.
        assertNull(cameraRequest(main))

        click(main, R.id.clockInBtn)
        // Waits for a dialog other than the one declined above.
        val askAgain = dialog(ask)
        askAgain.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Clears earlier toasts, so the check below shows that no toast appears while the warning
        // is still open.
        ShadowToast.reset()
        answerCamera(main, photo(DARK, SKIN))
        val warning = dialog(askAgain)
        assertEquals("You are 111m from the nearest authorized branch. Clock in recorded but location is outside allowed area.", message(warning))
        assertEquals("in", runBlocking { main.repo.history() }.single().type)
        // The backend got the off-site latitude, within 1e-9.
        assertEquals(RAFFLES_LAT + 0.001, backend.clocks[USER_ID]!!.single().lat!!, 1e-9)
        assertNull(ShadowToast.getTextOfLatestToast())
        // The success toast comes only after OK is pressed on the warning.
        assertStarts("Clock in recorded at: ", toastOf { warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick() })
    }

    @Test
    fun aBlankOrUnlikeFaceRecordsNothingAndAMismatchIsReported() {
        val main = registered().get()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locateAt(RAFFLES_LAT, RAFFLES_LNG)

        click(main, R.id.clockInBtn)
        // A blank photo is rejected as failing liveness.
        assertEquals("Liveness check failed", snap(main, photo(BLANK, BLANK)))
        // Swapping the bands of the registered photo(DARK, SKIN) gives a face unlike the
        // registered one.
        val unlike = photo(SKIN, DARK)
        click(main, R.id.clockInBtn)
        assertEquals("Face verification failed", snap(main, unlike))

        // single() requires exactly one report, so only the mismatch files one and the blank photo
        // files none.
        val report = backend.faceReports.single()
        assertEquals(USER_ID, report.userId)
        assertArrayEquals(unlike, report.image)
        // Compares against a fresh photo(DARK, SKIN), so it relies on photo() giving the same
        // bytes for the same colours.
        assertArrayEquals(photo(DARK, SKIN), report.reference)
        // Neither failed attempt leaves a clock record, either locally or on the server.
        assertTrue(runBlocking { main.repo.history() }.isEmpty())
        assertTrue(backend.clocks.isEmpty())
    }

    /** Logs in and registers the face photo(DARK, SKIN) through its button. */
    private fun registered(): ActivityController<MainActivity> {
        // Granted up front, so registering opens the camera without a permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = logInToMainController()
        click(controller.get(), R.id.registerFaceBtn)
        // check rather than assert marks a failure here as failed setup rather than a failed test.
        check(snap(controller.get(), photo(DARK, SKIN)) == "Face registered")
        return controller
    }

    /**
     * Passes the text as the assertion message, so a failure shows what was actually displayed.
     */
    private fun assertStarts(prefix: String, text: String) = assertTrue(text, text.startsWith(prefix))

    private fun click(main: MainActivity, button: Int) {
        main.findViewById<Button>(button).performClick()
    }

    private fun status(main: MainActivity) = main.findViewById<TextView>(R.id.statusText).text.toString()

    /**
     * Resets first, so the toast returned is one raised by the action and not an earlier one.
     */
    private fun toastOf(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Plays the camera app: writes [jpeg] to the photo URI the app asked for; returns the toast that follows. */
    private fun snap(main: MainActivity, jpeg: ByteArray) = toastOf { answerCamera(main, jpeg) }

    private fun answerCamera(main: MainActivity, jpeg: ByteArray) {
        var request: Intent? = null
        // The camera intent may start only after asynchronous work in the app, so the test waits
        // for it.
        waitUntil { cameraRequest(main)?.also { request = it.intent } != null }
        val uri = request!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        main.contentResolver.openOutputStream(uri)!!.use { it.write(jpeg) }
        // Delivers RESULT_OK with no data intent, so the app must read the photo from the URI it
        // supplied.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
    }

    /** The camera intent the app started, passing over what it started before (main screen, permission dialogs). */
    private fun cameraRequest(main: MainActivity): ShadowActivity.IntentForResult? {
        // Each call consumes the started intents in order, so a later call sees only intents
        // started after it; it returns null once none remain.
        while (true) {
            val next = shadowOf(main).nextStartedActivityForResult ?: return null
            if (next.intent.action == MediaStore.ACTION_IMAGE_CAPTURE) return next
        }
    }

    /** Plays the permission dialog: the user allows [permission] when the app asks for it. */
    private fun grant(main: MainActivity, permission: String) {
        // Waits for a permission request that includes the permission, since the app asks for it
        // asynchronously.
        waitUntil { shadowOf(main).lastRequestedPermission?.requestedPermissions?.contains(permission) == true }
        val request = shadowOf(main).lastRequestedPermission
        // The shadow grant comes first, so a permission check made inside the callback agrees with
        // the granted result.
        shadowOf(app).grantPermissions(permission)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    private fun locateAt(lat: Double, lng: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        }
        // Hands the fix to the shadow LocationManager as the GPS provider's location.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    /** The alert dialog showing now, once it is another than [previous]. */
    private fun dialog(previous: Dialog?): AlertDialog {
        // "!==" compares identity, so the same dialog shown again is not taken for a new one.
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== previous && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun message(dialog: AlertDialog): String {
        // Both the question and the after-photo warning carry this title.
        assertEquals("Location Warning", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    /** A JPEG on white: a flat image when [top] and [bottom] are BLANK, else a "face" of two bands. */
    private fun photo(top: Int, bottom: Int): ByteArray {
        // A 160 by 160 white image with an 80-wide, 100-tall box split at y 80: [top] fills y 30
        // to 80 and [bottom] fills y 80 to 130, both between x 40 and 120.
        val bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(BLANK)
            drawRect(40f, 30f, 120f, 80f, Paint().apply { color = top })
            drawRect(40f, 80f, 120f, 130f, Paint().apply { color = bottom })
        }
        // Encoded at quality 90; the tests compare these exact bytes with what the app and backend
        // store.
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    companion object {
        /**
         * These coordinates get no distance warning, while a point 0.001 degree of latitude north
         * is reported as 111 m away.
         */
        const val RAFFLES_LAT = 1.2966
        const val RAFFLES_LNG = 103.8520
        /**
         * DARK over SKIN is the registered face, SKIN over DARK is the unlike face, and BLANK is
         * both the background and the blank photo.
         */
        val DARK = Color.rgb(60, 40, 30)
        val SKIN = Color.rgb(230, 180, 150)
        const val BLANK = Color.WHITE
    }
}
