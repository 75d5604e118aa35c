/*
 * Action implementation holding member login data: tenant ids, session and names.
 */
package loginstate

class MemberLoginState(
    val tenantId: String,
    val tenantDomain: String,
    val memberId: String,
    val session: String,
    val name: String,
    val nickName: String
): Action
