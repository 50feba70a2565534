/*
 * Turns a photo into a face embedding by decoding and EXIF-rotating it, finding a face with ML
 * Kit, cropping and scaling that face to 112x112, and running a TensorFlow Lite model on the
 * normalized pixels. saveFace stores the embedding as comma-joined text through the repository.
 * verifyFace parses the stored text back and compares it with a fresh embedding by cosine
 * similarity, accepting scores above 0.5. One detector instance serves both embedding and the
 * liveness check, and the interpreter is built on first use.
 */
package com.tormetra.attendance

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.tormetra.attendance.data.AttendanceRepository
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.tensorflow.lite.Interpreter

class FaceAuth(private val context: Context, private val repo: AttendanceRepository) {

    /**
     * Classification mode is what fills the eye-open probabilities read in runLivenessCheck;
     * without them the liveness check treats each eye as closed and fails.
     */
    private val detectorOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL) // supports blink, smile
        .build()

    private val faceDetector = FaceDetection.getClient(detectorOptions)

    /**
     * Lazy, so the model asset is mapped only when the first embedding is computed.
     */
    private val interpreter by lazy {
        Interpreter(loadModelFile("mobile_facenet.tflite"))
    }

    private fun loadModelFile(modelName: String): ByteBuffer {
        val fileDescriptor = context.assets.openFd(modelName)
        val inputStream = java.io.FileInputStream(fileDescriptor.fileDescriptor)
        val fileChannel = inputStream.channel
        val startOffset = fileDescriptor.startOffset
        val declaredLength = fileDescriptor.declaredLength
        // Offset and declared length select the model's bytes inside the asset file, and the
        // mapped buffer stays usable after the stream and descriptor are closed below.
        val buf = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
        inputStream.close()
        fileDescriptor.close()
        return buf
    }

    private fun toEmbeddingString(floats: FloatArray): String = floats.joinToString(",")
    /**
     * An empty string gives a zero-length array, which cosineSimilarity rejects by size mismatch
     * with a score of 0, so verification fails.
     */
    private fun toFloatArray(str: String): FloatArray {
        if (str.isEmpty()) return FloatArray(0)
        return str.split(",").map { it.toFloat() }.toFloatArray()
    }

    /**
     * Orientations other than the three rotations, including an unreadable EXIF block, leave the
     * bitmap as decoded.
     */
    private fun rotateBitmapIfNeeded(path: String, bitmap: Bitmap): Bitmap {
        val exif = try {
            androidx.exifinterface.media.ExifInterface(path)
        } catch (e: Exception) {
            null
        }
        val orientation = exif?.getAttributeInt(
            androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, 
            androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL
        ) ?: androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL

        val rotationAngle = when (orientation) {
            androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }

        if (rotationAngle != 0f) {
            val matrix = Matrix().apply { postRotate(rotationAngle) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        return bitmap
    }

    private suspend fun getEmbedding(path: String): FloatArray? = withContext(Dispatchers.Default) {
        val rawBitmap = BitmapFactory.decodeFile(path) ?: return@withContext null
        val bitmap = rotateBitmapIfNeeded(path, rawBitmap)
        // Rotation is passed as 0 because the bitmap has already been turned upright.
        val image = InputImage.fromBitmap(bitmap, 0)
        
        // Find the face bounding box
        val result = faceDetector.process(image).awaitResult()
        if (result.isNullOrEmpty()) return@withContext null
        
        val face = result[0] // Assume 1 user per frame
        val bounds = face.boundingBox
        // Clamping keeps the crop inside the bitmap: a box with left -10 and width 100 on an
        // 80-pixel-wide bitmap becomes x 0 and width min(100, 80) = 80.
        val cropped = Bitmap.createBitmap(
            bitmap,
            bounds.left.coerceAtLeast(0),
            bounds.top.coerceAtLeast(0),
            bounds.width().coerceAtMost(bitmap.width - bounds.left.coerceAtLeast(0)),
            bounds.height().coerceAtMost(bitmap.height - bounds.top.coerceAtLeast(0))
        )

        val scaled = Bitmap.createScaledBitmap(cropped, 112, 112, true)
        // The buffer holds 112 x 112 pixels, 3 channels each, 4 bytes per float: 150528 bytes.
        val input = ByteBuffer.allocateDirect(112 * 112 * 3 * 4).apply { order(ByteOrder.nativeOrder()) }
        for (y in 0 until 112) {
            for (x in 0 until 112) {
                val px = scaled.getPixel(x, y)
                // Channel values 0..255 map to about -0.996..0.996, for example (255 - 127.5) /
                // 128 = 0.996.
                val r = (((px shr 16) and 0xFF) - 127.5f) / 128.0f
                val g = (((px shr 8) and 0xFF) - 127.5f) / 128.0f
                val b = ((px and 0xFF) - 127.5f) / 128.0f
                input.putFloat(r); input.putFloat(g); input.putFloat(b)
            }
        }
        // The embedding length comes from the model's output shape, so a model with another output
        // size needs no code change here.
        val outDim = interpreter.getOutputTensor(0).shape()[1]
        val output = Array(1) { FloatArray(outDim) }
        // The putFloat calls left the position at the end, so it is reset before the interpreter
        // reads the buffer.
        input.rewind()
        interpreter.run(input, output)
        output[0]
    }

    suspend fun isFaceRegistered(userId: String): Boolean {
        return withContext(Dispatchers.IO) {
            repo.getUserFace(userId) != null
        }
    }

    /**
     * Returns false when no face is found or the local save throws; an upload failure still
     * returns true.
     */
    suspend fun saveFace(userId: String, path: String): Boolean = withContext(Dispatchers.Default) {
        try {
            val emb = getEmbedding(path) ?: return@withContext false
            val embStr = toEmbeddingString(emb)
            // Save locally
            repo.saveUserFace(userId, path, embStr)
            // Best-effort upload; failures are ignored
            try { repo.uploadUserFace(userId, path, embStr) } catch (ignored: Exception){}
            return@withContext true
        } catch (e: Exception) {
            return@withContext false
        }
    }

    private suspend fun getRegisteredEmbedding(userId: String): FloatArray? {
        val user = repo.getUserFace(userId)
        return user?.embedding?.let { toFloatArray(it) }
    }

    /**
     * False when the user has no stored embedding, when the photo has no face, or when embedding
     * throws.
     */
    suspend fun verifyFace(userId: String, photoPath: String): Boolean = withContext(Dispatchers.Default) {
        val expected = getRegisteredEmbedding(userId) ?: return@withContext false
        try {
            val newEmb = getEmbedding(photoPath) ?: return@withContext false
            val score = cosineSimilarity(expected, newEmb)
            return@withContext score > 0.5f
        } catch (e: Exception) {
            return@withContext false
        }
    }

    // Liveness Check using ML Kit eye-open classification
    suspend fun runLivenessCheck(frames: List<Bitmap>): Boolean = withContext(Dispatchers.Default) {
        if (frames.isEmpty()) return@withContext false // nothing to check

        // Check the first frame has both eyes open
        val image = InputImage.fromBitmap(frames[0], 0)
        val result = faceDetector.process(image).awaitResult()
        if (result.isNullOrEmpty()) return@withContext false
        
        // Only the first detected face of the first frame is judged, and a missing probability
        // counts as 0, so it fails.
        val face = result[0]
        return@withContext (face.leftEyeOpenProbability ?: 0f) > 0.5f && 
                            (face.rightEyeOpenProbability ?: 0f) > 0.5f
    }

    /**
     * Example: [1,0] and [1,1] give 1 / (1 x 1.414) = 0.707, which passes the 0.5 threshold. An
     * all-zero vector gives 0/0 = NaN, and NaN > 0.5 is false.
     */
    private fun cosineSimilarity(v1: FloatArray, v2: FloatArray): Float {
        if (v1.size != v2.size) return 0f
        var dot = 0f; var mag1 = 0f; var mag2 = 0f
        for (i in v1.indices) { dot += v1[i]*v2[i]; mag1 += v1[i]*v1[i]; mag2 += v2[i]*v2[i] }
        return dot / (sqrt(mag1) * sqrt(mag2))
    }
}
