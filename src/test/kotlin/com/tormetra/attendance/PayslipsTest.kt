/*
 * Checks that the payslip list shows one row per payslip with its period and amount. It also
 * checks that tapping a row opens the viewer with that payslip's id, and that the viewer loads the
 * payslip's HTML into its web view.
 */
package com.tormetra.attendance

import android.webkit.WebView
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayslipsTest : AppTest() {
    @Test
    fun listShowsEachPayslipAndATapShowsItsHtml() {
        logInToMain()
        val payslips = start(PayslipsActivity::class.java)
        val list = payslips.findViewById<ListView>(R.id.payslipList)
        waitUntil { list.adapter?.count == 2 }
        val rows = (0 until 2).map { list.adapter.getItem(it) as String }
        assertTrue(rows.contains("Tormetra Services Pte Ltd - 2025-04-01 to 2025-04-30 - $3357.0"))

        // Rows are located by their period, since the list order isn't asserted.
        val row = rows.indexOfFirst { it.contains("2025-05-01 to 2025-05-31") }
        assertTrue(rows[row].endsWith("$3307.61"))
        list.performItemClick(null, row, 0)
        val intent = shadowOf(payslips).nextStartedActivity
        assertEquals("ps-2025-05-1001", intent.getStringExtra("id"))

        val view = start(PayslipViewActivity::class.java, intent)
        val webView = view.findViewById<WebView>(R.id.webView)
        // The page arrives through loadDataWithBaseURL, so the test waits for the shadow to record
        // that call.
        waitUntil { shadowOf(webView).lastLoadDataWithBaseURL != null }
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("Payslip ps-2025-05-1001") && html.contains("<th>3307.61</th>"))
    }
}
