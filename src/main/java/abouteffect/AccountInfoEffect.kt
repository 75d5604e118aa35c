package abouteffect

/**
 * Results of the About screen's middlewares, folded into its view state by AccountInfoViewModel.
 */
interface AccountInfoEffect

/** Opening an entry's destination failed. */
class AccountInfoError(val throwable: Throwable) : AccountInfoEffect
