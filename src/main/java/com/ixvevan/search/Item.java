/*
 * Holds one search result as a mutable bean of string fields, written and read only through plain
 * setters and getters with no validation or conversion.
 */
package com.ixvevan.search;

public class Item {
    /**
     * Fields are package-private, so other classes in this package can read or write them
     * directly, bypassing the accessors.
     */
    String Id;
    String Title;
    String ImageURL;
    /**
     * The season number is kept as text and never parsed here, so any string or null is accepted.
     */
    String SeasonNumer;
    /**
     * Title, TitleEN and TitleAR are independent; setting one never updates the others.
     */
    String TitleEN;
    String TitleAR;


    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public String getSeasonNumer() {
        return SeasonNumer;
    }

    public void setSeasonNumer(String seasonNumer) {
        SeasonNumer = seasonNumer;
    }

    public String getTitleAR() {
        return TitleAR;
    }

    public void setTitleAR(String titleAR) {
        TitleAR = titleAR;
    }

    public String getTitleEN() {
        return TitleEN;
    }

    public void setTitleEN(String titleEN) {
        TitleEN = titleEN;
    }

}
