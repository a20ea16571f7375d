/*
 * Stand-in for the Kanq kqgis tool kit (com.kanq.tool), which no registry serves: written from its callers in
 * 010_talvefen.
 */
package com.kanq.tool.server.kqgis.vo;

/** Request of a kqgis overlap (spatial intersection) query. */
public class OverlapParam {

    /** Address of the kqgis overlap service. */
    private String overlapUrl;

    /** Fields the service answers for each feature. */
    private String fields;

    public String getOverlapUrl() {
        return overlapUrl;
    }

    public void setOverlapUrl(String overlapUrl) {
        this.overlapUrl = overlapUrl;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }
}
