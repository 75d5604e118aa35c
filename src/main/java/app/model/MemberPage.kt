/*
 * One page of members, with the overall total count and the index of this page.
 */
package app.model

import com.dorvitro.common.domain.entities.Member

data class MemberPage(
    val totalCount: Int,
    val currentPageIndex: Int,
    val memberList: List<Member>
) {

    companion object {
        private val EMPTY = MemberPage(
            0, 0, emptyList()
        )

        /**
         * INVALID marks both counts with -1, which tells it apart from EMPTY's zeros.
         */
        private val INVALID = MemberPage(
            -1, -1, emptyList()
        )
    }
}
