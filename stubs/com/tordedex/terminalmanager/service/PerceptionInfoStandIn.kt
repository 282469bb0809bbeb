/*
 * Stand-in for the terminal's system service (perception information area): it answers from the call's input and its
 * own state, for the tests and the example only.
 */
package com.tordedex.terminalmanager.service

import android.content.Context
import android.os.ParcelFileDescriptor
import com.tordedex.terminalmanager.aidl.perceptioninfo.IPerceptionInfoBinder
import java.io.File

class PerceptionInfoStandIn(private val context: Context) : IPerceptionInfoBinder.Stub() {
    override fun getBatteryCycleCount() = listOf(StandInDevice.BATTERY_CYCLE_COUNT.toString())
    override fun getBatteryDesignCapacity() = listOf(StandInDevice.BATTERY_DESIGN_CAPACITY.toString())
    override fun getBatteryCurrentMaxCapacity() = listOf(StandInDevice.BATTERY_CURRENT_MAX_CAPACITY.toString())

    /** Current maximum capacity as a share of the design capacity. */
    override fun getBatteryHealthPercent() =
        listOf((StandInDevice.BATTERY_CURRENT_MAX_CAPACITY * 100 / StandInDevice.BATTERY_DESIGN_CAPACITY).toString())

    override fun getBatteryHealthStatus() = listOf(StandInDevice.BATTERY_HEALTH_STATUS)
    override fun getSmallBatteryVoltage() = listOf(StandInDevice.SMALL_BATTERY_VOLTAGE)
    override fun getPrintDistance() = listOf(StandInDevice.PRINT_DISTANCE)

    /** Writes every reading, one "name=values" line each, to a file and hands that file back. */
    override fun collectPerceptionData(): ParcelFileDescriptor {
        val readings = mapOf(
            "batteryCycleCount" to batteryCycleCount,
            "batteryDesignCapacity" to batteryDesignCapacity,
            "batteryCurrentMaxCapacity" to batteryCurrentMaxCapacity,
            "batteryHealthPercent" to batteryHealthPercent,
            "batteryHealthStatus" to batteryHealthStatus,
            "smallBatteryVoltage" to smallBatteryVoltage,
            "printDistance" to printDistance,
        )
        val file = File(context.filesDir, "perception.txt")
        file.writeText(readings.entries.joinToString("\n") { "${it.key}=${it.value.joinToString(",")}" })
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
}
