package com.brirevio.design.digital.businessadsmaker.model.Logo;

import java.util.ArrayList;

/**
 * One logo template of a poster_image page: its canvas size and ratio, background image or
 * colour, the image and text stickers laid on it, and its premium, lock (watch an ad) and show
 * flags. Callers read the flags both as fields and through is_premium(), is_lock(), is_show().
 */
public class ItemStickerModel {
    public int id;
    public int poster_category_id;
    public int poster_sub_category_id;
    public String name;
    public String image = "";
    public String color;
    public String width = "0";
    public String height = "0";
    public String ratio = "1:1";
    public int is_premium;
    public int is_lock;
    public int is_show;
    public int is_new;
    public ArrayList<ImageSticker> image_sticker = new ArrayList<>();
    public ArrayList<TextSticker> text_sticker = new ArrayList<>();

    public int is_premium() {
        return is_premium;
    }

    public int is_lock() {
        return is_lock;
    }

    public int is_show() {
        return is_show;
    }
}
