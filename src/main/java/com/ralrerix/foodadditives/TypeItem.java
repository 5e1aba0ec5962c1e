/*
 * Holds an id and a title, set by the constructor and only read through getters.
 */
package com.ralrerix.foodadditives;

public class TypeItem {
    private int id;
    private String title;

    public TypeItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
}
