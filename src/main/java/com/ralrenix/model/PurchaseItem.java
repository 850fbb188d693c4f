/*
 * Immutable holder for one gift row: the item text, date text, row id and image value, all set
 * once in the constructor. Only the item text has a getter.
 */
package com.ralrenix.model;

/**
 * One stored gift row.
 */
public class PurchaseItem {
    private final String item;
    private final String date;
    private final int id;
    private final int image;

    public PurchaseItem(String item, String date, int id, int image) {
        this.item = item;
        this.date = date;
        this.id = id;
        this.image = image;
    }

    public String getItem() {
        return item;
    }
}
