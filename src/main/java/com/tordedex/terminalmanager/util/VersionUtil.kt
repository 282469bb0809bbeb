package com.tordedex.terminalmanager.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object VersionUtil {


    fun getVersionCode(context: Context): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    fun getVersionNameByPackageName(context: Context, packageName:String?=null):String?{
        var versionName:String? = null
        try {
            // A null packageName means this app's own package.
            versionName = context.packageManager.getPackageInfo(packageName?:context.packageName, 0).versionName
        }catch (e: PackageManager.NameNotFoundException){
            e.printStackTrace()
        }
        return versionName
    }

    // Method to check if the client version is compatible with the service version
    fun isVersionCompatible(clientVersion: String, serviceVersion: String): Boolean {
        // Parse the version numbers
        val clientParts = parseVersion(clientVersion) ?: return false
        // If either side fails to parse, the result is false. For example, client 1.2 with service
        // 1.5 is compatible, but 1.6 with 1.5 or 2.0 with 1.9 is not.
        val serverParts = parseVersion(serviceVersion) ?: return false

        // Verify if the major version matches and compare the minor version
        return clientParts.first == serverParts.first && clientParts.second <= serverParts.second
    }

    // Method to parse the version string into major and minor versions
    private fun parseVersion(version: String): Pair<Int, Int>? {
        val parts = version.split(".")
        if (parts.size < 2) return null

        // For "v2.3-rc", major is 2 and minor is 3.
        val major = extractFirstNumber(parts[0]) ?: return null
        val minor = extractFirstNumber(parts[1]) ?: return null

        return Pair(major, minor)
    }

    // Extracts the first numeric part from a string
    private fun extractFirstNumber(str: String): Int? {
        val regex = "\\d+".toRegex()  // Regular expression to match digits
        // toIntOrNull yields null when the digits overflow Int, so such a version never parses and
        // counts as incompatible.
        return regex.find(str)?.value?.toIntOrNull()  // Find the first match and convert it to Int
    }
}
