/*
 * Holds one slider image URL for SliderAdapter to load.
 */
package com.ixvevan.main.home.slider;

public class SliderItem {
    private String ImageURL;

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
}
