/*
 * Searches members by text with page and size, scoped by a service, and emits the resulting list
 * once.
 */
package com.dorvitro.api;

import com.dorvitro.common.domain.entities.DorvitroService;
import com.dorvitro.entity.Member;

import java.util.List;

import rx.Single;

public interface MemberRemoteDataSource {
    Single<List<Member>> search(String searchText, int page, int size, DorvitroService service);
}
