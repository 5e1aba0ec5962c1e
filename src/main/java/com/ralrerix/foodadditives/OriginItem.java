/*
 * Holds an id, a title and a colour text that the constructor sets once; the class offers getters
 * only, so nothing changes them later.
 */
package com.ralrerix.foodadditives;

public class OriginItem {
    private int id;
    private String title;
    // A colour text that Color.parseColor reads, such as "#4CAF50".
    private String color;

    public OriginItem(int id, String title, String color) {
        this.id = id;
        this.title = title;
        this.color = color;
    }

    public int getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public String getColor() {
        return color;
    }
}
