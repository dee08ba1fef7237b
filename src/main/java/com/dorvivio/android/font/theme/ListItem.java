package com.dorvivio.android.font.theme;

/**
 * One row of the font list: a view type (1 for a font, 2 for an ad) and, for fonts, an asset file
 * name.
 */
public class ListItem {
    /**
     * Type of item in list
     */
    private int viewType;
    /**
     * File name that represents font asset
     */
    private String fileName;

    public ListItem(int type){
        this.viewType = type;
    }

    public ListItem(int type, String name){
        this.viewType = type;
        this.fileName = name;
    }

    public int getViewType(){
        return viewType;
    }

    public String getFileName() {
        return fileName;
    }
}
