// Stand-in for com.google.code.linkedinapi.schema.Person (linkedin-j): the profile fields that
// LinkedInHelper reads; a field that was not asked for stays null.
package com.google.code.linkedinapi.schema;

public class Person {

    private String id;
    private String firstName;
    private String lastName;
    private String headline;
    private String pictureUrl;
    private ThreeCurrentPositions threeCurrentPositions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public ThreeCurrentPositions getThreeCurrentPositions() {
        return threeCurrentPositions;
    }

    public void setThreeCurrentPositions(ThreeCurrentPositions threeCurrentPositions) {
        this.threeCurrentPositions = threeCurrentPositions;
    }
}
