package sync.contract

/**
 * The device that asks for approval, as the request screen shows it.
 */
data class DeviceInfoResult(
    val deviceName: String,
    val deviceId: String,
    val osName: String
) : SyncContract
