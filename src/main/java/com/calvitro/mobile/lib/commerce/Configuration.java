/*
 * Holds the commerce client's settings as plain mutable fields with no defaults and no validation,
 * so each value stays null until its setter is called. UrlHelper reads backendUrl and catalogId to
 * build web service and media URLs.
 */
package com.calvitro.mobile.lib.commerce;

/** Settings of the commerce client: backend URL and catalog identifiers. */
public class Configuration {
    private String backendUrl;
    private String catalog;
    /**
     * This is the site segment UrlHelper places after /occ/v2/, not catalog, which the URL builder
     * does not read.
     */
    private String catalogId;
    private String catalogVersionId;
    private String catalogAuthority;
    private String catalogIdMainCategory;

    public String getBackendUrl() { return backendUrl; }
    public void setBackendUrl(String backendUrl) { this.backendUrl = backendUrl; }
    public String getCatalog() { return catalog; }
    public void setCatalog(String catalog) { this.catalog = catalog; }
    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public String getCatalogVersionId() { return catalogVersionId; }
    public void setCatalogVersionId(String catalogVersionId) { this.catalogVersionId = catalogVersionId; }
    public String getCatalogAuthority() { return catalogAuthority; }
    public void setCatalogAuthority(String catalogAuthority) { this.catalogAuthority = catalogAuthority; }
    public String getCatalogIdMainCategory() { return catalogIdMainCategory; }
    public void setCatalogIdMainCategory(String catalogIdMainCategory) { this.catalogIdMainCategory = catalogIdMainCategory; }
}
