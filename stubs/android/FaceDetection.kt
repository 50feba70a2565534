/*
 * Stand-in for ML Kit's face detector (com.google.mlkit:face-detection), which is not served here.
 * It holds only the members the app calls, and finds a "face" in the image given: an image of one
 * flat colour has none; otherwise the face is the box around every pixel that differs from the
 * colour of the image's corner, with both eyes reported open when classification is asked for.
 */
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import kotlin.math.abs

class Face(
    val boundingBox: Rect,
    val leftEyeOpenProbability: Float?,
    val rightEyeOpenProbability: Float?
)

class FaceDetectorOptions private constructor(val classificationMode: Int) {
    class Builder {
        private var classificationMode = CLASSIFICATION_MODE_NONE

        fun setPerformanceMode(mode: Int) = this

        fun setLandmarkMode(mode: Int) = this

        fun setClassificationMode(mode: Int) = apply { classificationMode = mode }

        fun build() = FaceDetectorOptions(classificationMode)
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val LANDMARK_MODE_ALL = 2
        const val CLASSIFICATION_MODE_NONE = 1
        const val CLASSIFICATION_MODE_ALL = 2
    }
}

class FaceDetector internal constructor(private val options: FaceDetectorOptions) {
    fun process(image: InputImage): Task<List<Face>> {
        val bitmap = image.bitmapInternal ?: return Tasks.forResult(emptyList())
        val background = bitmap.getPixel(0, 0)
        var left = bitmap.width
        var top = bitmap.height
        var right = -1
        var bottom = -1
        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                if (differs(bitmap.getPixel(x, y), background)) {
                    left = minOf(left, x)
                    top = minOf(top, y)
                    right = maxOf(right, x)
                    bottom = maxOf(bottom, y)
                }
            }
        }
        if (right < 0) return Tasks.forResult(emptyList())
        val eyesOpen = if (options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL) 1f else null
        return Tasks.forResult(listOf(Face(Rect(left, top, right + 1, bottom + 1), eyesOpen, eyesOpen)))
    }

    /** Colours closer than this, channel by channel, count as one (photos carry JPEG noise). */
    private fun differs(a: Int, b: Int): Boolean =
        (0..16 step 8).sumOf { shift -> abs((a shr shift and 0xFF) - (b shr shift and 0xFF)) } > 48
}

object FaceDetection {
    fun getClient(options: FaceDetectorOptions) = FaceDetector(options)
}
