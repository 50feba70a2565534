/*
 * Shows one payslip, chosen by the "id" extra, as HTML in a WebView. The HTML is fetched from the
 * repository in a lifecycle coroutine.
 */
package com.tormetra.attendance

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tormetra.attendance.data.AttendanceRepository
import kotlinx.coroutines.launch

class PayslipViewActivity : AppCompatActivity() {
    private lateinit var repo: AttendanceRepository
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_payslip)
        repo = AttendanceRepository(this)
        val wv = findViewById<WebView>(R.id.webView)
        val id = intent.getStringExtra("id")
        // A missing or empty id closes the screen, and the return keeps any load from starting.
        if (id.isNullOrEmpty()) { finish(); return }
        lifecycleScope.launch {
            val html = repo.getPayslipHtml(id)
            wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }
}
