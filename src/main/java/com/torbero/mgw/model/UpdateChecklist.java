package com.torbero.mgw.model;

import java.util.List;

/**
 * Body listing the ids of the checklist items whose checked state is toggled.
 */
public class UpdateChecklist {

    private List<Integer> checklist;

    public UpdateChecklist(List<Integer> checklist) {
        this.checklist = checklist;
    }

    public List<Integer> getChecklist() {
        return checklist;
    }
}
