// Stand-in for com.google.code.linkedinapi.schema.Company (linkedin-j): a position's company.
package com.google.code.linkedinapi.schema;

public class Company {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
