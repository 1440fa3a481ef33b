/*
 * Serializable holder pairing a display name with an int image id, set and read through plain
 * getters and setters.
 */
package org.norvotro.anmol.eanmapp;

import java.io.Serializable;

/**
 * Item Title and Image Id Holder
 */
public class Item implements Serializable{
    String ItemName;
    int imgId;


    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }


    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
