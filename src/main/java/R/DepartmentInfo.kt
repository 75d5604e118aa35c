package R

/**
 * An organization the member belongs to, with the member's role there (role name as the server
 * sends it, e.g. "member").
 */
data class DepartmentInfo(
    val id: String,
    val name: String,
    val roleName: String
)
