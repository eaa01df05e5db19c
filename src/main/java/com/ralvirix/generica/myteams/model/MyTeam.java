/*
 * Team entry with id, logo, name and url; Serializable so MyTeamsFragment can keep a list of them
 * in its arguments.
 */
package com.ralvirix.generica.myteams.model;

import java.io.Serializable;

public class MyTeam implements Serializable {

    public String id;
    public String logo;
    public String name;
    public String url;

    public MyTeam(String id, String logo, String name, String url){

        this.id = id;
        this.logo = logo;
        this.name = name;
        this.url = url;
    }
}
