// Stand-in for the device-grading library com.renvozo.labdeviceinfo (not served by any registry):
// LabDeviceModel as DeviceLevelUtils calls it. Grades are measured on the device the code runs on:
// cpuGrade from the core count and the highest core frequency, gpuGrade from the largest texture the
// current GL context accepts (0 without a current context).
package com.renvozo.labdeviceinfo

import android.opengl.GLES20
import java.io.File

class LabDeviceModel {
    @JvmField var cpuGrade: Int = 0
    @JvmField var gpuGrade: Int = 0

    companion object {
        @JvmStatic
        fun createDeviceModel(): LabDeviceModel {
            val model = LabDeviceModel()
            val cores = Runtime.getRuntime().availableProcessors()
            // Each core counts for its frequency in GHz: 8 cores at 2.5 GHz grade 20.
            model.cpuGrade = Math.round(cores * maxCpuKhz() / 1_000_000f)
            val size = IntArray(1)
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0)
            // 2048 grades 8, 4096 grades 10, 8192 grades 12, 16384 grades 14.
            model.gpuGrade = if (size[0] > 0) 2 * (31 - Integer.numberOfLeadingZeros(size[0])) - 14 else 0
            return model
        }

        private fun maxCpuKhz(): Long {
            val cpus = File("/sys/devices/system/cpu").listFiles() ?: return 0
            return cpus.filter { it.name.matches(Regex("cpu[0-9]+")) }
                .mapNotNull { File(it, "cpufreq/cpuinfo_max_freq").takeIf(File::canRead) }
                .mapNotNull { runCatching { it.readText().trim().toLong() }.getOrNull() }
                .maxOrNull() ?: 0
        }
    }
}
