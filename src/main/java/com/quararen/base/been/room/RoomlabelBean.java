/*
 * Plain holder for a label with an id, a name, an image string and a selection flag; the fields
 * start as 0, null, null and false.
 */
package com.quararen.base.been.room;

public class RoomlabelBean {

    private int id;
    private String name;
    private String img_in;
    /**
     * Uses the boolean-style pair isSelected() and setSelected() rather than get-style accessors.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getImg_in() {
        return img_in;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_in(String img_in) {
        this.img_in = img_in;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
