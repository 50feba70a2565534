/*
 * Holds an uploaded document's id with its optional file name and path.
 */
package com.tormetra.attendance.data

data class DocumentUploadResponse(
    val id: Int,
    val file_name: String? = null,
    val file_path: String? = null
)
