/*
 * Gson TypeToken subclass fixed to the nested ResponseSecurityEnv.ResponseMobileSecurity type, so
 * that Gson can read it from the generic superclass.
 */
package com.dorvitro.common.data.datasource.local.tenantsetting;

import com.dorvitro.common.data.model.response.tenantsetting.ResponseSecurityEnv;
import com.google.gson.reflect.TypeToken;

class TenantSettingLocalDataSourceImpl$2 extends TypeToken<ResponseSecurityEnv.ResponseMobileSecurity> {
    TenantSettingLocalDataSourceImpl$2() {
    }
}
