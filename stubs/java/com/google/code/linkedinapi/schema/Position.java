// Stand-in for com.google.code.linkedinapi.schema.Position (linkedin-j): a current position of a
// profile.
package com.google.code.linkedinapi.schema;

public class Position {

    private String title;
    private Company company;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
