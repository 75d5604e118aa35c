/*
 * Holds the tenant selection screen state as a data class, so equals, hashCode and copy cover all
 * seven properties. The Builder mirrors every property. toBuilder copies the current values so a
 * caller can change a few of them and then build a new state. Each setter returns the builder
 * through apply, so calls chain.
 */
package tenant.selection

import presentation.ViewState
import com.dorvitro.common.account.presentation.tenant.selection.model.TenantModel
import com.dorvitro.common.account.presentation.tenant.selection.viewstate.ViewStateType

data class TenantSelectionViewState(
    val type: ViewStateType,
    val tenantModels: List<TenantModel>?,
    val alreadyLoggedInTenantId: String?,
    val alreadyLoggedInAlertMessage: String?,
    val isAlreadyLoggedInAlertConfirmOnly: Boolean,
    val isShowLoading: Boolean,
    val throwable: Throwable?
) : ViewState {

    fun toBuilder(): Builder {
        return Builder(
            type,
            tenantModels,
            alreadyLoggedInTenantId,
            alreadyLoggedInAlertMessage,
            isAlreadyLoggedInAlertConfirmOnly,
            isShowLoading,
            throwable
        )
    }

    /**
     * Defaults are type INITIAL, null for the nullable fields and false for both flags.
     */
    class Builder(
        private var type: ViewStateType = ViewStateType.INITIAL,
        private var tenantModels: List<TenantModel>? = null,
        private var alreadyLoggedInTenantId: String? = null,
        private var alreadyLoggedInAlertMessage: String? = null,
        private var isAlreadyLoggedInAlertConfirmOnly: Boolean = false,
        private var isShowLoading: Boolean = false,
        private var throwable: Throwable? = null
    ) {

        fun setType(type: ViewStateType) = apply { this.type = type }

        fun setTenantModels(tenantModels: List<TenantModel>) = apply {
            this.tenantModels = tenantModels
        }

        /**
         * Like setTenantModels, setAlertMessage and setThrowable, this takes non-null only;
         * starting from newBuilder is the way to get null back.
         */
        fun setAlreadyLoggedInTenantId(alreadyLoggedInTenantId: String) = apply {
            this.alreadyLoggedInTenantId = alreadyLoggedInTenantId
        }

        fun setAlreadyLoggedInAlertMessage(alreadyLoggedInAlertMessage: String) = apply {
            this.alreadyLoggedInAlertMessage = alreadyLoggedInAlertMessage
        }

        fun setAlreadyLoggedInAlertConfirmOnly(alreadyLoggedInAlertConfirmOnly: Boolean) = apply {
            this.isAlreadyLoggedInAlertConfirmOnly = alreadyLoggedInAlertConfirmOnly
        }

        fun setShowLoading(showLoading: Boolean) = apply {
            this.isShowLoading = showLoading
        }

        fun setThrowable(throwable: Throwable) = apply {
            this.throwable = throwable
        }

        /**
         * Arguments follow the constructor order. Adding a property means updating toBuilder, the
         * Builder and build together, or the value is lost on a toBuilder round trip.
         */
        fun build() = TenantSelectionViewState(
            type,
            tenantModels,
            alreadyLoggedInTenantId,
            alreadyLoggedInAlertMessage,
            isAlreadyLoggedInAlertConfirmOnly,
            isShowLoading,
            throwable
        )
    }

    companion object {
        /**
         * Gives Java callers a static newBuilder returning a Builder with every default.
         */
        @JvmStatic
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
