/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common). The served one reports each
 * image it makes to ML Kit's context, which only ML Kit's own start-up provider sets up, so under
 * Robolectric fromBitmap throws "MlKitContext has not been initialized". It holds only the members
 * the app and the face detector stand-in call: an image made from a bitmap, and that bitmap.
 */
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmapInternal: Bitmap?) {
    companion object {
        /** The app passes 0; the detector stand-in reads the bitmap as it is. */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(bitmap)
    }
}
