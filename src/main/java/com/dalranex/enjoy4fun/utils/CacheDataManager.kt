/*
 * Wipes the app's internal cache directory and, if external storage is mounted, its external one.
 * Failures are not reported to the caller.
 */
package com.dalranex.enjoy4fun.utils

import android.content.Context
import android.os.Environment
import java.io.File

object CacheDataManager {

    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    // Deletes the directory recursively; stops at the first failure
    private fun deleteDir(dir: File?): Boolean {
        if (dir == null) {
            return false
        }
        if (dir.isDirectory) {
            val children = dir.list()!!
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        // Children are removed first because File.delete fails on a non-empty directory. This also
        // deletes the cache directory itself.
        return dir.delete()
    }

}
