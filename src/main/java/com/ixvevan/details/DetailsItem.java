/*
 * Plain holder of strings, with a getter and setter per field and no logic; every field starts
 * null until set. Nothing here ties a field to one kind of part, so callers must know which fields
 * their code set. Values such as Year are kept as strings and never parsed here.
 */
package com.ixvevan.details;

/**
 * One part of a video's details: the video itself, one of its stuff (cast), or one of its seasons.
 */
public class DetailsItem {

    /**
     * Fields describing one entry; both image links are stored as given.
     */
    String Id, Title, Website, Description, Image, Cover, Year, EpisodesName;
    /**
     * Id and title pairs for the category, type, stuff and series, plus the stuff type.
     */
    String CategoryId, CategoryTitle, TypeId, TypeTitle, StuffId, StuffTitle, StuffType, SeriesId, SeriesTitle;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getEpisodesName() {
        return EpisodesName;
    }

    public void setEpisodesName(String episodesName) {
        EpisodesName = episodesName;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryTitle() {
        return CategoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        CategoryTitle = categoryTitle;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getTypeTitle() {
        return TypeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        TypeTitle = typeTitle;
    }

    public String getStuffId() {
        return StuffId;
    }

    public void setStuffId(String stuffId) {
        StuffId = stuffId;
    }

    public String getStuffTitle() {
        return StuffTitle;
    }

    public void setStuffTitle(String stuffTitle) {
        StuffTitle = stuffTitle;
    }

    public String getStuffType() {
        return StuffType;
    }

    public void setStuffType(String stuffType) {
        StuffType = stuffType;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public String getSeriesTitle() {
        return SeriesTitle;
    }

    public void setSeriesTitle(String seriesTitle) {
        SeriesTitle = seriesTitle;
    }
}
