/*
 * Gson TypeToken subclass fixed to the MemberRole enum, giving Gson a Type that it reads from the
 * generic superclass.
 */
package com.dorvitro.common.data.datasource.local.member.converter;

import com.dorvitro.common.data.model.local.MemberRole;
import com.google.gson.reflect.TypeToken;

public final class MemberFieldConverter$toMemberRole$$inlined$toTarget$data_release$1 extends TypeToken<MemberRole> {
}
