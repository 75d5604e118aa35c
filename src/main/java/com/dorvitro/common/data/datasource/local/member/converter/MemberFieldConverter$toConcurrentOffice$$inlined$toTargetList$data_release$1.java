/*
 * Declares an anonymous-style subclass of Gson's TypeToken fixed to ConcurrentOffice[], so that
 * Gson can read the full array type from the superclass at runtime.
 */
package com.dorvitro.common.data.datasource.local.member.converter;

import com.dorvitro.common.data.model.local.ConcurrentOffice;
import com.google.gson.reflect.TypeToken;

public final class MemberFieldConverter$toConcurrentOffice$$inlined$toTargetList$data_release$1 extends TypeToken<ConcurrentOffice[]> {
}
