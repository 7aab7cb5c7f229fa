package com.zalledex.tis.vivaansolar.pojo.ONMRaiseQuery;

/**
 * The project and user of ONMGetQueryListRequest, with the query raised for them.
 */
public class ONMRaiseQueryRequest extends ONMGetQueryListRequest {
    /**
     * The parent's serialize() sends these two fields together with project_id and user_id.
     */
    private String project_code;
    private String query;

    public void setProject_code(String project_code) {
        this.project_code = project_code;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
