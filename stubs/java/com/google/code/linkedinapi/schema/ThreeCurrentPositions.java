// Stand-in for com.google.code.linkedinapi.schema.ThreeCurrentPositions (linkedin-j): the current
// positions of a profile.
package com.google.code.linkedinapi.schema;

import java.util.ArrayList;
import java.util.List;

public class ThreeCurrentPositions {

    private final List<Position> positionList = new ArrayList<>();

    public List<Position> getPositionList() {
        return positionList;
    }
}
