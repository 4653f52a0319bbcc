/*
 * Copies a packaged asset byte for byte to the given path, creating missing parent directories
 * first and overwriting any existing file; both streams are closed even when the copy fails.
 */
package com.brabevel.oopleet.util

import android.content.Context
import java.io.File

object CopyDB {
    fun copyAssetFile2(context: Context, assetName: String, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        context.assets.open(assetName).use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}
