/*
 * Signs the user in with the typed email and password, then prepares local data before opening
 * MainActivity. Each click starts a lifecycle-bound coroutine that calls the repository's login.
 * On success it fetches recent data, downloads the user's face only when none is stored, and then
 * replaces this screen with MainActivity. On failure it shows a toast and stays here.
 */
package com.tormetra.attendance

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tormetra.attendance.data.AttendanceRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {
    lateinit var repo: AttendanceRepository
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        repo = AttendanceRepository(this)
        findViewById<Button>(R.id.loginBtn).setOnClickListener {
            val email = findViewById<EditText>(R.id.email).text.toString()
            val pass = findViewById<EditText>(R.id.password).text.toString()
            lifecycleScope.launch {
                val ok = repo.login(email, pass)
                if (ok) {
                    repo.fetchRecent()

                    // Check if user already has a face; if not, download
                    val userId = repo.userId
                    val existingFace = repo.getUserFace(userId)
                    if (existingFace == null) {
                        try {
                            repo.downloadUserFace(userId)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (_: Exception) {
                        }
                    }
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    // Finishing removes the login screen, so Back from MainActivity does not
                    // return here.
                    finish()
                } else {
                    Toast.makeText(this@LoginActivity, "Login failed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
