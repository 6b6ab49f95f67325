/*
 * Gson fills the private fields by their JSON keys through @SerializedName, as there are no
 * setters; a missing key leaves id 0 or name null.
 */
package com.brirevio.design.digital.businessadsmaker.model.KeyWord;

import com.google.gson.annotations.SerializedName;

/**
 * One search keyword suggestion as the keyword list returns it.
 */
public class KeyWordModelItem {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
