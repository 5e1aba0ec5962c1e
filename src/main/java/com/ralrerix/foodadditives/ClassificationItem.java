package com.ralrerix.foodadditives;

/**
 * An E-number range and its name, such as 100 to 199 for "Красители".
 */
public class ClassificationItem {
    private int id;
    private String title;
    private int min;
    private int max;

    public ClassificationItem(int id, String title, int min, int max) {
        this.id = id;
        this.title = title;
        this.min = min;
        this.max = max;
    }

    public String getTitle() {
        return title;
    }
    public int getMin() {
        return min;
    }
    public int getMax() {
        return max;
    }
}
