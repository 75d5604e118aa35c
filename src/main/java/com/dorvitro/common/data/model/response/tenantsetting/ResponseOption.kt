package com.dorvitro.common.data.model.response.tenantsetting

import com.google.gson.annotations.SerializedName

/**
 * Gson model of four boolean options; being var, they can be changed after parsing, and each
 * starts false when its key is absent.
 */
data class ResponseOption (
    @SerializedName("preview")
    var isPreview: Boolean = false,
    @SerializedName("download")
    var isDownload: Boolean = false,
    @SerializedName("capture")
    var isCapture: Boolean = false,
    @SerializedName("export")
    var isExport: Boolean = false
)
