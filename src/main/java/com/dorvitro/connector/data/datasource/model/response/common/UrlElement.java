/*
 * Maps one optional href child element; with required=false a missing href leaves the field null
 * instead of failing the parse.
 */
package com.dorvitro.connector.data.datasource.model.response.common;

import lombok.Getter;
import lombok.ToString;

import org.simpleframework.xml.Element;

/**
 * A DAV: property whose value is one href, such as current-user-principal or
 * addressbook-home-set.
 */
@Getter
@ToString
public class UrlElement {
    @Element(name = "href", required = false)
    private String href;
}
