/*
 * Gson TypeToken subclass that keeps JsonResults<ResponseService> at runtime, so that Gson can
 * build each entry in contents as a ResponseService rather than as a generic map.
 */
package com.dorvitro.common.data.datasource.local.tenantsetting;

import com.dorvitro.common.data.model.response.JsonResults;
import com.dorvitro.common.data.model.response.tenantsetting.ResponseService;
import com.google.gson.reflect.TypeToken;

class TenantSettingLocalDataSourceImpl$3 extends TypeToken<JsonResults<ResponseService>> {
    TenantSettingLocalDataSourceImpl$3() {
    }
}
