/*
 * Lists the user's payslips and opens PayslipViewActivity for the one tapped. The slips are
 * fetched in a lifecycle coroutine and turned into one text line each. The click handler indexes
 * that same slips list, so a row's position matches its slip.
 */
package com.tormetra.attendance

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tormetra.attendance.data.AttendanceRepository
import kotlinx.coroutines.launch

class PayslipsActivity : AppCompatActivity() {
    private lateinit var repo: AttendanceRepository
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payslips)
        repo = AttendanceRepository(this)
        val list = findViewById<ListView>(R.id.payslipList)
        lifecycleScope.launch {
            val slips = repo.myPayslips()
            val display = slips.map {
                // The period is shown only when both dates are present. If either one is null, the
                // placeholder text is used.
                val period = if (it.start_date != null && it.end_date != null) "${it.start_date} to ${it.end_date}" else "Period not available"
                "${it.org_name ?: "Unknown Org"} - $period - $${it.net_pay}"
            }
            list.adapter = ArrayAdapter(this@PayslipsActivity, android.R.layout.simple_list_item_1, display)
            list.setOnItemClickListener { _, _, pos, _ ->
                val id = slips[pos].id
                startActivity(
                    Intent(this@PayslipsActivity, PayslipViewActivity::class.java)
                        .putExtra("id", id)
                )
            }
        }
    }
}
