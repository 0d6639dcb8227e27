// Stand-in for the Singular SDK's Attributes: standard attribute names.
package com.singular.sdk;

public enum Attributes {
    sngAttrContentId("sng_attr_content_id");

    private final String name;

    Attributes(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
