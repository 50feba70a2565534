package com.tormetra.attendance.data

/**
 * Renders one byte as exactly two lowercase hex digits, so 0x0a gives "0a" and -1 gives "ff".
 */
internal object HashByteFormatter : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence = "%02x".format(byte)
}
