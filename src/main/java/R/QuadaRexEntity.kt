/*
 * Pairs a QuadaRexStatus value with its requestedAt time, held as text.
 */
package R

import com.dorvitro.common.account.domain.entities.QuadaRexStatus

data class QuadaRexEntity(
    val status: QuadaRexStatus,
    val requestedAt: String
)
