/*
 * Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite is served only with
 * Android native libraries, which don't load on the JVM). It holds only the members the app calls.
 * The model buffer is the placeholder asset mobile_facenet.tflite, which names the output shape
 * ("1xN"); run() fills the N outputs with the mean of each of N equal runs of the input values, so
 * a photo gives the same embedding each time and an unlike photo a different one.
 */
package org.tensorflow.lite

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

class Tensor(private val shape: IntArray) {
    fun shape(): IntArray = shape.clone()
}

class Interpreter(model: ByteBuffer) {
    private val outputSize: Int

    init {
        val bytes = ByteArray(model.remaining())
        model.duplicate().get(bytes)
        val shape = Regex("1x(\\d+)").find(String(bytes, StandardCharsets.US_ASCII))
            ?: throw IllegalArgumentException("the model names no output shape 1xN")
        outputSize = shape.groupValues[1].toInt()
    }

    fun getOutputTensor(index: Int): Tensor {
        require(index == 0) { "the model has one output" }
        return Tensor(intArrayOf(1, outputSize))
    }

    fun run(input: Any, output: Any) {
        val values = (input as ByteBuffer).duplicate().order(input.order()).asFloatBuffer()
        val result = (output as Array<*>)[0] as FloatArray
        val runLength = values.remaining() / outputSize
        for (i in 0 until outputSize) {
            var sum = 0f
            for (j in 0 until runLength) sum += values.get(i * runLength + j)
            result[i] = sum / runLength
        }
    }
}
