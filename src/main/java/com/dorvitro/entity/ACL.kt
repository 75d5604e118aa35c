/*
 * Lists three blocking reasons as bare constants, with no data attached to them.
 */
package com.dorvitro.entity

/**
 * Why a service is blocked for the user, as ResponseMyServices reports it.
 */
enum class ACL {
    ACL_SERVICE_DISABLED,
    ACL_MEMBER,
    ACL_IP
}
