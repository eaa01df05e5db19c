/*
 * Holds what linkedInCallback extracts: id, first and last name, picture URL, the headline as
 * description, and the company and title of the first current position, which are empty strings
 * when absent.
 */
package com.ralvirix.social;

public class LinkedInUser {
    public String id;
    public String firstName;
    public String lastName;
    public String pictureUrl;
    public String description;
    public String company;
    public String position;

    public LinkedInUser(String id, String firstName, String lastName, String pictureUrl, String description, String company, String position) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.pictureUrl = pictureUrl;
        this.description = description;
        this.company = company;
        this.position = position;
    }
}
