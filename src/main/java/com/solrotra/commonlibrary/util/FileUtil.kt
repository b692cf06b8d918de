/*
 * Turns a Uri into a filesystem path. File Uris give their path directly; other Uris are looked up
 * through the DATA column of the content resolver.
 */
package com.solrotra.commonlibrary.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtil {
    /** The file path behind a file:// or content:// Uri. */
    @JvmStatic
    fun getRealFilePathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        // A Uri with no scheme is treated as a plain path.
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        // use closes the cursor on every return; a null cursor falls through to null.
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (index > -1) return it.getString(index)
            }
        }
        return null
    }
}
