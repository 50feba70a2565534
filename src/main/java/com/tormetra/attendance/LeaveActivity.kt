/*
 * Drives the leave-request screen: it fetches and lists the user's existing requests, lets the
 * user fill in a request whose extra fields depend on the chosen leave type, and sends it through
 * AttendanceRepository. Spinner position 0 to 5 is the shared key between showing the conditional
 * layouts, checking them on submit and mapping to the type name sent to the repository.
 * Certificate files arrive through one registered picker: the button stores which slot is wanted,
 * and the result callback copies the chosen content into the cache and keeps the File in that slot
 * until submit or clearing. A successful submit clears the form and reloads the list.
 */
package com.tormetra.attendance

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormetra.attendance.data.AttendanceRepository
import com.tormetra.attendance.databinding.ActivityLeaveBinding
import com.tormetra.attendance.model.LeaveType
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Holds the form state between user actions: the view binding, the repository, the list adapter,
 * and up to three attached certificate files that live only as long as this activity instance.
 */
class LeaveActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLeaveBinding
    private lateinit var repo: AttendanceRepository
    private lateinit var leaveAdapter: LeaveRequestAdapter
    
    /**
     * Filled by the repository fetch but not read anywhere here; the spinner entries come from a
     * fixed list instead.
     */
    private var leaveTypes: List<LeaveType> = emptyList()
    
    // File picker for medical certificates
    private val filePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK && currentFilePickerType != null) {
            // A result with no data Uri attaches nothing, but the pending type is still cleared
            // below.
            result.data?.data?.let { uri ->
                handleFileSelection(uri, currentFilePickerType!!)
            }
            // Cleared after a successful pick so a later result cannot land in a stale slot.
            currentFilePickerType = null
        }
    }
    /**
     * Set by openFilePicker just before launching the picker and read back in the result callback
     * above.
     */
    private var currentFilePickerType: String? = null // "medical_certificate", "maternity_medical_certificate", "paternity_medical_certificate"
    /**
     * Cache copies of the attached certificates; null means nothing is attached, and all three are
     * passed to the repository on submit.
     */
    private var medicalCertFile: File? = null
    private var maternityMedicalCertFile: File? = null
    private var paternityMedicalCertFile: File? = null

    /**
     * The binding must be inflated and repo created before the setup calls, since every listener
     * and loader uses them; the two loads start coroutines and finish after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        repo = AttendanceRepository(this)
        
        setupRecyclerView()
        setupDatePickers()
        setupButtons()
        loadLeaveRequests()
        loadLeaveTypes()
    }
    
    private fun setupRecyclerView() {
        leaveAdapter = LeaveRequestAdapter()
        binding.recyclerViewLeaveRequests.apply {
            layoutManager = LinearLayoutManager(this@LeaveActivity)
            adapter = leaveAdapter
        }
    }
    
    /**
     * The dialog returns a zero-based month, which Calendar.set also expects, and the "MM" pattern
     * prints it one-based, so month index 0 shows as "01".
     */
    private fun setupDatePickers() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // One Calendar is shared by all four pickers, so each dialog opens on whichever date was
        // last picked in any of them.
        val calendar = Calendar.getInstance()
        
        binding.editTextStartDate.setOnClickListener {
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                binding.editTextStartDate.setText(dateFormat.format(calendar.time))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        
        binding.editTextEndDate.setOnClickListener {
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                binding.editTextEndDate.setText(dateFormat.format(calendar.time))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        
        // Maternity leave expected due date
        binding.editTextExpectedDueDate.setOnClickListener {
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                binding.editTextExpectedDueDate.setText(dateFormat.format(calendar.time))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        
        // Paternity leave expected birth date
        binding.editTextPaternityExpectedBirthDate.setOnClickListener {
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                binding.editTextPaternityExpectedBirthDate.setText(dateFormat.format(calendar.time))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }
    
    /**
     * Runs only after loadLeaveTypes has fetched the types successfully, so until then neither the
     * leave-type spinner nor the two birth-count spinners have adapters.
     */
    private fun setupLeaveTypeSpinner() {
        lifecycleScope.launch {
            try {
                leaveTypes = repo.getLeaveTypes()
                
                // The spinner shows a fixed list of six leave types
                val fixedLeaveTypes = listOf(
                    "Annual Leave",
                    "Sick Leave", 
                    "Bereavement Leave",
                    "Family Care Leave",
                    "Maternity Leave",
                    "Paternity Leave"
                )
                
                // The order of this list fixes the meaning of each position: 0 Annual, 1 Sick, 2
                // Bereavement, 3 Family Care, 4 Maternity, 5 Paternity.
                val adapter = ArrayAdapter(this@LeaveActivity, android.R.layout.simple_spinner_item, fixedLeaveTypes)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.spinnerLeaveType.adapter = adapter
                
                // Handle leave type selection
                binding.spinnerLeaveType.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
                    // Fires on the initial selection as well as on user changes, so the layouts
                    // match position 0 as soon as the adapter is set.
                    override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                        updateConditionalFields(position)
                    }
                    
                    override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                        // Do nothing
                    }
                }
            } catch (e: Exception) {
                android.widget.Toast.makeText(this@LeaveActivity, "Failed to load leave types", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
        
        // Setup number of births spinners
        val birthOptions = listOf("1st Birth", "2nd Birth", "3rd Birth", "4th Birth or More")
        // One adapter instance backs both the maternity and paternity birth-count spinners, which
        // therefore show the same four options.
        val birthAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, birthOptions)
        birthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerNumberOfBirths.adapter = birthAdapter
        binding.spinnerPaternityNumberOfBirths.adapter = birthAdapter
    }
    
    /**
     * Hiding every layout before showing one keeps at most one visible; any position not listed,
     * such as 0 for Annual Leave, leaves them all hidden.
     */
    private fun updateConditionalFields(position: Int) {
        // Hide all conditional fields first
        binding.layoutSickLeave.visibility = android.view.View.GONE
        binding.layoutBereavementLeave.visibility = android.view.View.GONE
        binding.layoutFamilyCareLeave.visibility = android.view.View.GONE
        binding.layoutMaternityLeave.visibility = android.view.View.GONE
        binding.layoutPaternityLeave.visibility = android.view.View.GONE
        
        // Show relevant fields based on leave type
        when (position) {
            // Position 1 shows layoutSickLeave, and for example position 4 shows only
            // layoutMaternityLeave.
            1 -> { // Sick Leave
                binding.layoutSickLeave.visibility = android.view.View.VISIBLE
            }
            2 -> { // Bereavement Leave
                binding.layoutBereavementLeave.visibility = android.view.View.VISIBLE
            }
            3 -> { // Family Care Leave
                binding.layoutFamilyCareLeave.visibility = android.view.View.VISIBLE
            }
            4 -> { // Maternity Leave
                binding.layoutMaternityLeave.visibility = android.view.View.VISIBLE
            }
            5 -> { // Paternity Leave
                binding.layoutPaternityLeave.visibility = android.view.View.VISIBLE
            }
        }
    }
    
    private fun setupButtons() {
        binding.buttonSubmitLeave.setOnClickListener {
            submitLeaveRequest()
        }
        
        binding.buttonRefresh.setOnClickListener {
            loadLeaveRequests()
        }
        
        // File picker buttons
        binding.buttonMedicalCertificate.setOnClickListener {
            // Each button passes the slot key that handleFileSelection uses to store the file and
            // pick the label to update.
            openFilePicker("medical_certificate")
        }
        
        binding.buttonMaternityMedicalCert.setOnClickListener {
            openFilePicker("maternity_medical_certificate")
        }
        
        binding.buttonPaternityMedicalCert.setOnClickListener {
            openFilePicker("paternity_medical_certificate")
        }
    }
    
    /**
     * Runs on start, on the refresh button and after a successful submit; any failure only shows a
     * toast and leaves the current list in place.
     */
    private fun loadLeaveRequests() {
        lifecycleScope.launch {
            try {
                val requests = repo.getLeaveRequests()
                leaveAdapter.submitList(requests)
            } catch (e: Exception) {
                android.widget.Toast.makeText(this@LeaveActivity, "Failed to load leave requests", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    /**
     * A failure here is swallowed silently, leaving the spinners without adapters, so the submit
     * check on a negative position then stops any request.
     */
    private fun loadLeaveTypes() {
        lifecycleScope.launch {
            try {
                leaveTypes = repo.getLeaveTypes()
                setupLeaveTypeSpinner()
            } catch (e: Exception) {
                // Errors are ignored
            }
        }
    }
    
    
    /**
     * The slot key must be stored before launching, because the result arrives later in the
     * registered callback.
     */
    private fun openFilePicker(fileType: String) {
        currentFilePickerType = fileType
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // Any MIME type is accepted, and CATEGORY_OPENABLE limits results to content that
            // openInputStream can read.
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        filePickerLauncher.launch(intent)
    }
    
    /**
     * Copies the picked content into a private cache file so the request can be sent later, after
     * access to the content Uri may no longer be granted.
     */
    private fun handleFileSelection(uri: Uri, fileType: String) {
        try {
            // If the resolver returns null, the output file is still created, empty, and attached
            // as if the copy had worked.
            val inputStream = contentResolver.openInputStream(uri)
            // The name always ends in ".pdf" whatever the content, and the millisecond timestamp
            // keeps repeated picks for one slot, such as medical_certificate followed by the
            // current time, from overwriting each other.
            val file = File(cacheDir, "${fileType}_${System.currentTimeMillis()}.pdf")
            // Both streams are closed by use, even when copyTo throws.
            FileOutputStream(file).use { output ->
                inputStream?.use { input ->
                    input.copyTo(output)
                }
            }
            
            // An unknown key stores nothing but still falls through to the success toast.
            when (fileType) {
                "medical_certificate" -> {
                    medicalCertFile = file
                    binding.textMedicalCertFileName.text = "File: ${file.name}"
                }
                "maternity_medical_certificate" -> {
                    maternityMedicalCertFile = file
                    binding.textMaternityMedicalFileName.text = "File: ${file.name}"
                }
                "paternity_medical_certificate" -> {
                    paternityMedicalCertFile = file
                    binding.textPaternityMedicalFileName.text = "File: ${file.name}"
                }
            }
            
            android.widget.Toast.makeText(this, "File attached successfully", android.widget.Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any open or copy error leaves the slot's previous file and label unchanged.
            android.widget.Toast.makeText(this, "Failed to attach file: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * Checks run in order and the first failure shows its toast and returns, so nothing is sent
     * until every check for the chosen type passes.
     */
    private fun submitLeaveRequest() {
        val selectedLeaveTypeIndex = binding.spinnerLeaveType.selectedItemPosition
        val startDate = binding.editTextStartDate.text.toString()
        val endDate = binding.editTextEndDate.text.toString()
        val reason = binding.editTextReason.text.toString()
        
        // The position is negative when the spinner has no adapter or no items, which happens when
        // leave types failed to load.
        if (selectedLeaveTypeIndex < 0) {
            android.widget.Toast.makeText(this, "Please select a leave type", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        
        if (startDate.isEmpty() || endDate.isEmpty()) {
            android.widget.Toast.makeText(this, "Please select start and end dates", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        
        if (reason.isEmpty()) {
            android.widget.Toast.makeText(this, "Please provide a reason", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        
        // Validate conditional fields based on leave type; the checked values are sent with it
        var typeFields = mapOf<String, Any?>()
        when (selectedLeaveTypeIndex) {
            // Bereavement needs both the relationship and the deceased's name; the sick-leave
            // position has no required extra fields here.
            2 -> { // Bereavement Leave
                val relationship = binding.editTextBereavementRelationship.text.toString()
                val deceasedName = binding.editTextDeceasedName.text.toString()
                if (relationship.isEmpty() || deceasedName.isEmpty()) {
                    android.widget.Toast.makeText(this, "Please fill in all bereavement leave fields", android.widget.Toast.LENGTH_SHORT).show()
                    return
                }
                typeFields = mapOf("bereavement_relationship" to relationship, "deceased_name" to deceasedName)
            }
            3 -> { // Family Care Leave
                val relationship = binding.editTextFamilyCareRelationship.text.toString()
                val recipientName = binding.editTextCareRecipientName.text.toString()
                if (relationship.isEmpty() || recipientName.isEmpty()) {
                    android.widget.Toast.makeText(this, "Please fill in all family care leave fields", android.widget.Toast.LENGTH_SHORT).show()
                    return
                }
                typeFields = mapOf("familycare_relationship" to relationship, "care_recipient_name" to recipientName)
            }
            // Maternity needs an attached maternity certificate and an expected due date.
            4 -> { // Maternity Leave
                val dueDate = binding.editTextExpectedDueDate.text.toString()
                if (maternityMedicalCertFile == null || dueDate.isEmpty()) {
                    android.widget.Toast.makeText(this, "Please complete all required maternity leave fields", android.widget.Toast.LENGTH_SHORT).show()
                    return
                }
                typeFields = mapOf("expected_due_date" to dueDate, "number_of_births" to binding.spinnerNumberOfBirths.selectedItemPosition + 1)
            }
            5 -> { // Paternity Leave
                val paternityBirthDate = binding.editTextPaternityExpectedBirthDate.text.toString()
                // Paternity also requires the primary-caregiver box to be ticked, not just a file
                // and a birth date.
                if (paternityMedicalCertFile == null || paternityBirthDate.isEmpty() || !binding.checkboxPrimaryCaregiver.isChecked) {
                    android.widget.Toast.makeText(this, "Please complete all required paternity leave fields", android.widget.Toast.LENGTH_SHORT).show()
                    return
                }
                typeFields = mapOf(
                    "paternity_expected_birth_date" to paternityBirthDate,
                    "paternity_number_of_births" to binding.spinnerPaternityNumberOfBirths.selectedItemPosition + 1
                )
            }
        }
        
        // Map leave type index to leave type name
        val leaveTypeNames = listOf("Annual", "Sick", "Bereavement", "FamilyCare", "Maternity", "Paternity")
        // Uses the same positions as the spinner, so position 3 becomes "FamilyCare"; the earlier
        // negative check keeps the index in range.
        val leaveType = leaveTypeNames[selectedLeaveTypeIndex]
        
        lifecycleScope.launch {
            try {
                // All three file slots are passed whatever the type, so a certificate attached
                // under another type earlier is still sent unless the form was cleared.
                val success = repo.submitLeaveRequest(
                    leaveType,
                    startDate,
                    endDate,
                    reason,
                    medicalCertFile,
                    maternityMedicalCertFile,
                    paternityMedicalCertFile,
                    typeFields
                )
                // Only a true result clears the form; a false or a thrown error keeps the entered
                // data so the user can retry.
                if (success) {
                    android.widget.Toast.makeText(this@LeaveActivity, "Leave request submitted successfully", android.widget.Toast.LENGTH_SHORT).show()
                    clearForm()
                    loadLeaveRequests()
                } else {
                    android.widget.Toast.makeText(this@LeaveActivity, "Failed to submit leave request", android.widget.Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                android.widget.Toast.makeText(this@LeaveActivity, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    /**
     * Resets every input to its empty state after a successful submit so that no leftover files or
     * conditional values carry into the next request.
     */
    private fun clearForm() {
        // Position 0 is Annual Leave, which needs no conditional fields.
        binding.spinnerLeaveType.setSelection(0)
        binding.editTextStartDate.text.clear()
        binding.editTextEndDate.text.clear()
        binding.editTextReason.text.clear()
        
        // Clear all conditional fields
        binding.editTextBereavementRelationship.text.clear()
        binding.editTextDeceasedName.text.clear()
        binding.editTextFamilyCareRelationship.text.clear()
        binding.editTextCareRecipientName.text.clear()
        binding.editTextExpectedDueDate.text.clear()
        binding.editTextPaternityExpectedBirthDate.text.clear()
        binding.checkboxPrimaryCaregiver.isChecked = false
        binding.spinnerNumberOfBirths.setSelection(0)
        binding.spinnerPaternityNumberOfBirths.setSelection(0)
        
        // Clear file selections
        medicalCertFile = null
        // Only the references are dropped; the cached copies stay in cacheDir.
        maternityMedicalCertFile = null
        paternityMedicalCertFile = null
        binding.textMedicalCertFileName.text = "No file selected"
        binding.textMaternityMedicalFileName.text = "No file selected"
        binding.textPaternityMedicalFileName.text = "No file selected"
        
        // Hide all conditional layouts
        updateConditionalFields(0)
    }
}
