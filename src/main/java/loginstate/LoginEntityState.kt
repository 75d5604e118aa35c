/*
 * Action implementation that carries one LoginEntity, the same shape as LoginEntityAltState.
 */
package loginstate

import R.LoginEntity

class LoginEntityState(val loginEntity: LoginEntity): Action
