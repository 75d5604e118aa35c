/*
 * Gson TypeToken subclass fixed to Vacation, giving Gson that concrete type through the
 * TypeToken's generic superclass at runtime.
 */
package com.dorvitro.common.data.datasource.local.member.converter;

import com.dorvitro.common.data.model.local.Vacation;
import com.google.gson.reflect.TypeToken;

public final class MemberFieldConverter$toVacation$$inlined$toTarget$data_release$1 extends TypeToken<Vacation> {
}
