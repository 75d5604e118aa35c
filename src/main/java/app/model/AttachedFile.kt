/*
 * Data holder for an attachment's metadata. isForbiddenExtensionFlag is private, so outside code
 * cannot read it, yet it still takes part in equals, hashCode and copy.
 */
package app.model

data class AttachedFile(
    val id: String?,
    val name: String,
    val mimeType: String,
    val extension: String?,
    val downloadUrl: String,
    val size: Long,
    private val isForbiddenExtensionFlag: Boolean,
    val createdAt: String?
) {

    /**
     * Lists every constructor property in order, including the private flag.
     */
    override fun toString(): String {
        return "AttachedFile(id=$id, name=$name, mimeType=$mimeType, extension=$extension, downloadUrl=$downloadUrl, size=$size, isForbiddenExtensionFlag=$isForbiddenExtensionFlag, createdAt=$createdAt)"
    }

    companion object {
        private val EMPTY =
            AttachedFile(
                "",
                "",
                "",
                "",
                "",
                0,
                false,
                ""
            )
    }

}
