package app.files

import java.io.File
import text.util.TextUtils2

/**
 * Inside app.files this wins over kotlin.io's default-imported nameWithoutExtension.
 */
val File.nameWithoutExtension: String
    get() {
        return TextUtils2.substringByDelimiter(name, '.', "")
    }
