/*
 * Bundles the layout category list and the sticker category list into one Serializable object,
 * storing both list references as given.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefMain implements Serializable {
    public ArrayList<LayoutDefinitionCategory> categories;
    public ArrayList<StickerCategory> stickerCategory;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categoryArray,  ArrayList<StickerCategory> stickerCategoryArray) {
        categories = categoryArray;
        stickerCategory = stickerCategoryArray;
    }
}
