package com.tormetra.attendance.data

// DTO for face image and embedding
data class FaceDto(
    val embedding: String,
    val image: String
)
