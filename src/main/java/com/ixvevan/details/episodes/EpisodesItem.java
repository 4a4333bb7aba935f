/*
 * Holds one episode's title and link as read from the episodes JSON; Episodes reads the link when
 * an entry is tapped.
 */
package com.ixvevan.details.episodes;

public class EpisodesItem {

    String Title,Link;

    public void setTitle(String title) {
        Title = title;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getTitle() {
        return Title;
    }

    public String getLink() {
        return Link;
    }
}
