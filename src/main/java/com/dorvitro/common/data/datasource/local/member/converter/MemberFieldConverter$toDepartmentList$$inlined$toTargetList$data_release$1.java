/*
 * Gson TypeToken subclass fixed to Department[], so that Gson can read the array type from its
 * generic superclass at runtime.
 */
package com.dorvitro.common.data.datasource.local.member.converter;

import com.dorvitro.common.data.model.local.Department;
import com.google.gson.reflect.TypeToken;

public final class MemberFieldConverter$toDepartmentList$$inlined$toTargetList$data_release$1 extends TypeToken<Department[]> {
}
