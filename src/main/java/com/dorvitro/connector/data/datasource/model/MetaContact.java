package com.dorvitro.connector.data.datasource.model;

import lombok.Data;

/**
 * An object used to hold information about a single local contact.
 */
@Data
public class MetaContact {
    /**
     * URL for the .vcf file for this contact
     */
    private String vcfUrl;

    /**
     * ETag of the contact as returned by the server
     */
    private String eTag;

    public MetaContact(String vcfUrl, String eTag) {
        this.vcfUrl = vcfUrl;
        this.eTag = eTag;
    }
}
