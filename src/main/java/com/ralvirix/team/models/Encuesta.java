/*
 * Holds a poll question together with its list of answer options.
 */
package com.ralvirix.team.models;

import java.util.ArrayList;

public class Encuesta {
    public String pregunta;
    public ArrayList<EncuestaOpcion> opciones;
}
