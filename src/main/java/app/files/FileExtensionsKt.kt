/*
 * Gives the file name before its last dot, so a.tar.gz gives a.tar; a name with no dot comes back
 * whole.
 */
package app.files

import java.io.File

val File.nameWithoutExtension: String
    get() {
        return name.substringBeforeLast('.', name)
    }
