/*
 * Captures the type Object in a Gson TypeToken subclass for runtime type lookup.
 */
package com.dorvitro.common.account.data.datasource.local;

import com.google.gson.reflect.TypeToken;

class MultiTenantSettingLocalCache$2 extends TypeToken<Object> {
}
