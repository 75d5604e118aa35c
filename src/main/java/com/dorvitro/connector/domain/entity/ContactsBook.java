package com.dorvitro.connector.domain.entity;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates the builder, getters, setters, equals, hashCode and toString over all four
 * fields. Instances stay mutable.
 */
@Builder
@ToString
@Getter
@Setter
@EqualsAndHashCode
public class ContactsBook {
    /**
     * 계정 이름
     */
    private String accountName;
    /**
     * 계정 타입
     */
    private String accountType;
    /**
     * 내 연락처 상태 값
     */
    private String personalSyncToken;
    /**
     * 회사 연락처 상태 값
     */
    private String companySyncToken;
}
