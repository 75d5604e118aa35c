/*
 * Gson TypeToken subclass fixed to Department[], whose generic superclass gives Gson the element
 * type when converting an array to or from JSON.
 */
package com.dorvitro.common.data.datasource.local.member.converter;

import com.dorvitro.common.data.model.local.Department;
import com.google.gson.reflect.TypeToken;

public final class MemberFieldConverter$toDepartmentListString$$inlined$fromTargetList$data_release$1 extends TypeToken<Department[]> {
}
