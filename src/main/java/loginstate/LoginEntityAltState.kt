/*
 * Action implementation that carries one LoginEntity, the same shape as LoginEntityState.
 */
package loginstate

import R.LoginEntity

class LoginEntityAltState(val loginEntity: LoginEntity): Action
