/*
 * Holds one voice clip's index, file name, title and length, and derives the label and duration
 * text that the list shows for it.
 */
package com.lorbenia.s123

import java.util.Locale

data class Voice(
    val index: Int,
    val fileName: String,
    val title: String,
    val durationMs: Long,
) {
    val displayTitle: String
        get() = title.ifBlank { "语音 %02d".format(Locale.US, index) }

    val durationText: String
        get() = if (durationMs > 0L) {
            "%.1fs".format(Locale.US, durationMs / 1000.0)
        } else {
            "--"
        }
}
