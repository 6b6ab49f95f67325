/*
 * Callers only compare against these two values, and no other architecture is told apart.
 */
package device

/**
 * Processor family the editor's native video code can run on: [ARMv7] marks a device with an ARM
 * ABI (arm64-v8a or armeabi-v7a), [NONE] one without.
 */
enum class DeviceArch {
    NONE,
    ARMv7
}
