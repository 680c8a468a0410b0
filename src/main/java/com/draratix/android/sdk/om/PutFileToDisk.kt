package com.draratix.android.sdk.om

import android.content.Context
import com.draratix.android.sdk.utility.DraraTixLog
import java.io.File

/**
 * Manages the storage portion of the Open Measurement SDK
 *
 * @property context Android context of the app running the SDK
 * @property fileName the file we want to store to disk
 * @property content text containing the js library to be stored
 */
internal class PutFileToDisk(
    private val context: Context,
    private val fileName: String,
    private val content: String
) {
    /**
     * Clears the OM SDK cache directory and writes the JS library file into it
     */
    fun execute() {
        val path = File(context.cacheDir.absolutePath + "/draratix_omsdk/")

        // Deleting the whole directory leaves only the newest library file on disk.
        if (path.exists()) {
            DraraTixLog.d("Cleaning cache directory successful = ${path.deleteRecursively()}")
        }

        // The directory is recreated before writing; writeText overwrites any file with the same
        // name.
        path.mkdir()
        val file = File(path, fileName)
        file.writeText(content)
    }
}
