package com.brirevio.design.digital.businessadsmaker.model.KeyWord;

/**
 * One suggested search keyword.
 */
public class KeyWordModelItem {
    private int id;
    private String name;

    public KeyWordModelItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
