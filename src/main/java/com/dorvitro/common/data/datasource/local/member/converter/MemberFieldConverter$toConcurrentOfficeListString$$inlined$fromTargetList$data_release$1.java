/*
 * Gson TypeToken subclass fixed to ConcurrentOffice[], whose superclass type parameter gives Gson
 * the exact array type to use when converting to or from JSON.
 */
package com.dorvitro.common.data.datasource.local.member.converter;

import com.dorvitro.common.data.model.local.ConcurrentOffice;
import com.google.gson.reflect.TypeToken;

public final class MemberFieldConverter$toConcurrentOfficeListString$$inlined$fromTargetList$data_release$1 extends TypeToken<ConcurrentOffice[]> {
}
