/*
 * Gson TypeToken subclass fixed to OfficeHours, so that Gson gets that concrete type from the
 * generic superclass at runtime.
 */
package com.dorvitro.common.data.datasource.local.member.converter;

import com.dorvitro.common.data.model.local.OfficeHours;
import com.google.gson.reflect.TypeToken;

public final class MemberFieldConverter$toOfficeHours$$inlined$toTarget$data_release$1 extends TypeToken<OfficeHours> {
}
