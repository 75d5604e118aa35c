/*
 * Captures the AccountEntity type in a Gson TypeToken subclass so the full type stays readable at
 * runtime.
 */
package com.dorvitro.common.account.data.datasource.local;

import com.google.gson.reflect.TypeToken;

class MultiTenantSettingLocalCache$1 extends TypeToken<R.AccountEntity> {
}
