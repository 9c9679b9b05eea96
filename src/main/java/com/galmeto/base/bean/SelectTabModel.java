/*
 * Mutable pair of ints, posi and type, set by the only constructor; with no equals override, two
 * instances holding equal values still compare unequal.
 */
package com.galmeto.base.bean;

public class SelectTabModel {

    private int posi;
    private int type;

    public SelectTabModel(int posi, int type) {
        this.posi = posi;
        this.type = type;
    }

    public int getPosi() {
        return posi;
    }

    public int getType() {
        return type;
    }

    public void setPosi(int posi) {
        this.posi = posi;
    }

    public void setType(int type) {
        this.type = type;
    }
}
