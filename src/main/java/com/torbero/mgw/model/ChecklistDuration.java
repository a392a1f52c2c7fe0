package com.torbero.mgw.model;

import java.util.List;

/**
 * A section of the checklist screen: a heading and its items. Type -1 is the overdue section,
 * 1 the completed one and 0 a due-date section; selected is flipped by a tap on the heading.
 */
public class ChecklistDuration {

    private int type;
    private String duration;
    private List<Checklist> checklistList;
    private boolean selected;

    public ChecklistDuration(int type, String duration, List<Checklist> checklistList) {
        this.type = type;
        this.duration = duration;
        this.checklistList = checklistList;
    }

    public ChecklistDuration(String duration, List<Checklist> checklistList) {
        this(0, duration, checklistList);
    }

    public int getType() {
        return type;
    }

    public String getDuration() {
        return duration;
    }

    public List<Checklist> getChecklistList() {
        return checklistList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
