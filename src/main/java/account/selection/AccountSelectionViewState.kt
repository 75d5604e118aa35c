/*
 * Holds the account selection screen state: a type, an optional model list, the chosen account and
 * an error. New states are derived by calling toBuilder, which copies all four fields, changing
 * some through setters, and calling build. equals and hashCode compare all four fields, so states
 * with equal contents count as equal.
 */
package account.selection

import presentation.ViewState
import app.approval.api.AccountModel
import app.approval.api.Identifiable
import com.dorvitro.common.account.presentation.account.selection.viewstate.ViewStateType

class AccountSelectionViewState : ViewState {
    val type: ViewStateType
    val modelList: List<Identifiable>?
    val accountModel: AccountModel?
    val throwable: Throwable?

    constructor(
        type: ViewStateType,
        modelList: List<Identifiable>?,
        accountModel: AccountModel?,
        throwable: Throwable?
    ) {
        this.type = type
        this.modelList = modelList
        this.accountModel = accountModel
        this.throwable = throwable
    }

    fun toBuilder(): Builder {
        return Builder(type, modelList, accountModel, throwable)
    }

    /**
     * Defaults are type INITIAL and null for the other three fields; newBuilder relies on them.
     */
    class Builder(
        type: ViewStateType = ViewStateType.INITIAL,
        modelList: List<Identifiable>? = null,
        accountModel: AccountModel? = null,
        throwable: Throwable? = null
    ) {
        private var type: ViewStateType
        private var modelList: List<Identifiable>?
        private var accountModel: AccountModel?
        private var throwable: Throwable?
        fun setType(type: ViewStateType): Builder {
            this.type = type
            return this
        }

        /**
         * This setter and setThrowable take non-null values, so going back to null needs a fresh
         * Builder; setAccountModel does accept null.
         */
        fun setModelList(modelList: List<Identifiable>): Builder {
            this.modelList = modelList
            return this
        }

        fun setAccountModel(accountModel: AccountModel?): Builder {
            this.accountModel = accountModel
            return this
        }

        fun setThrowable(throwable: Throwable): Builder {
            this.throwable = throwable
            return this
        }

        fun build(): AccountSelectionViewState {
            return AccountSelectionViewState(type, modelList, accountModel, throwable)
        }

        /**
         * Copies the constructor arguments into the private fields, which have no initializers of
         * their own.
         */
        init {
            this.type = type
            this.modelList = modelList
            this.accountModel = accountModel
            this.throwable = throwable
        }
    }

    /**
     * throwable is compared with equals, which Throwable does not override, so two errors with the
     * same message still make the states unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountSelectionViewState) return false
        if (type != other.type) return false
        if (modelList != other.modelList) return false
        if (accountModel != other.accountModel) return false
        if (throwable != other.throwable) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Null fields add 0; the 31 multiplier mixes each field in, matching the fields equals
        // checks.
        result = 31 * result + if (modelList != null) modelList.hashCode() else 0
        result = 31 * result + if (accountModel != null) accountModel.hashCode() else 0
        result = 31 * result + if (throwable != null) throwable.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "AccountSelectionViewState(" +
            "type=" + type +
            ", modelList=" + modelList +
            ", accountModel=" + accountModel +
            ", throwable=" + throwable +
            ")"
    }

    companion object {
        /**
         * Lets Java callers write AccountSelectionViewState.newBuilder() without the Companion
         * prefix.
         */
        @JvmStatic
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
