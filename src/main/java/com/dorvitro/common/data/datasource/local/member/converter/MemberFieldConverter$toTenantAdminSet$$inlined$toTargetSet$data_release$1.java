/*
 * Gson TypeToken subclass fixed to TenantAdmin[], so that Gson can read the array type from its
 * superclass and parse enum values into an array.
 */
package com.dorvitro.common.data.datasource.local.member.converter;

import com.dorvitro.common.data.model.local.TenantAdmin;
import com.google.gson.reflect.TypeToken;

public final class MemberFieldConverter$toTenantAdminSet$$inlined$toTargetSet$data_release$1 extends TypeToken<TenantAdmin[]> {
}
