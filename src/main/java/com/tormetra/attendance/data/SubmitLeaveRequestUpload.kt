/*
 * Files a leave request. Any given certificate files are uploaded first, and their results go into
 * one leave_requests record built from the form values, pending-sync markers and a fresh id. That
 * record is pushed as a single-record sync payload. The result is true only when the server
 * reports created records and no failures, and any exception yields false.
 */
package com.tormetra.attendance.data

suspend fun AttendanceRepository.submitLeaveRequestUpload(
    medicalCertFile: java.io.File?,
    maternityMedicalCertFile: java.io.File?,
    paternityMedicalCertFile: java.io.File?,
    leaveType: String,
    startDate: String,
    endDate: String,
    reason: String,
    typeFields: Map<String, Any?> = emptyMap()
): Boolean {
    return try {
        // Each certificate is uploaded only when its file is given, otherwise its field stays
        // null. An upload that throws aborts the whole request.
        val medicalCertDoc = medicalCertFile?.let { uploadDocument(it) }
        val maternityMedicalCertDoc = maternityMedicalCertFile?.let { uploadDocument(it) }
        val paternityMedicalCertDoc = paternityMedicalCertFile?.let { uploadDocument(it) }
        // A new random id on every call, so two submissions of the same form carry different ids.
        val leaveRequestId = java.util.UUID.randomUUID().toString()
        // The two birth-date fields default to startDate, and the other type-specific fields
        // default to null.
        val data = mutableMapOf<String, Any?>(
            "leave_request_id" to leaveRequestId,
            "leavetype" to leaveType,
            "startdate" to startDate,
            "enddate" to endDate,
            "reason" to reason,
            "status" to "Pending",
            "pendingAction" to "POST",
            "pendingSync" to true,
            "table" to "leave_requests",
            "medical_certificate" to medicalCertDoc,
            "maternity_medical_certificate" to maternityMedicalCertDoc,
            "paternity_medical_certificate" to paternityMedicalCertDoc,
            "bereavement_relationship" to null,
            "care_recipient_name" to null,
            "deceased_name" to null,
            "expected_due_date" to startDate,
            "familycare_relationship" to null,
            "number_of_births" to null,
            "paternity_expected_birth_date" to startDate,
            "paternity_number_of_births" to null
        )
        // The chosen type's own fields, as the form checked them, replace the defaults above.
        data.putAll(typeFields)

        val records = listOf(SyncRecord("leave_requests", data))
        val payload = SyncPushPayload(records)

        val response = api.submitLeaveRequest(payload)

        // For example, created holding one record with failed null gives true, while an empty or
        // null created gives false even with no failures.
        response.created?.isNotEmpty() == true && (response.failed == null || response.failed.isEmpty())
    } catch (e: Exception) {
        android.util.Log.e("AttendanceRepository", "Failed to submit leave request", e)
        false
    }
}
