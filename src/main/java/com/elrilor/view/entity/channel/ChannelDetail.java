/*
 * Extends the base channel with descriptive and playback metadata such as service id, logo,
 * stream, cover and EPG URLs, language, category, rating, age and parental limits, synopsis and
 * timeshift settings. All fields are plain get/set values. copyFrom is the one method with logic:
 * it pulls most of these attributes, and some base ones, from another detail object through the
 * setters. The class keeps its own sourceType field and overrides both accessors, so base code
 * calling getSourceType on an instance reads this field rather than the base one.
 */
package com.elrilor.view.entity.channel;

public class ChannelDetail extends ChannelBase
{
    private int serviceId = 0;

    private String logoUrl = null;
    private String epgUrl = null;
    private String streamUrl = null;
    /**
     * Sequence, genre, rating, weight, ageLimit, parentalLevel and the timeshift numbers start at
     * -1, while serviceId and rank start at 0; the string fields start as null.
     */
    private int sequence = -1;
    private String language = null;
    private int rank = 0;
    private String category = null;
    private String icon = null;
    private String searchKeyword = null;
    private int genre = -1;
    private double rating = -1;
    private double weight = -1;
    private String coverUrl = null;
    private int ageLimit = -1;
    private int parentalLevel = -1;
    private String synopsis = null;

    private int timeshiftMinutes = -1;
    private String timeshiftLabel = null;
    private int timeshiftHours = -1;

    /**
     * Defaults to 2 and hides the base field of the same name; the base class's own value, 1,
     * stays unchanged and can no longer be reached through the overridden accessors.
     */
    private int sourceType = 2;

    public double getWeight() {
        return weight;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getAgeLimit() {
        return ageLimit;
    }

    public int getParentalLevel() {
        return parentalLevel;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public int getTimeshiftMinutes() {
        return timeshiftMinutes;
    }

    public String getTimeshiftLabel() {
        return timeshiftLabel;
    }

    public int getTimeshiftHours() {
        return timeshiftHours;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    /**
     * Copies field by field through the setters, so strings are shared by reference and subclass
     * overrides of any setter still apply. Fields it does not set, such as id, name, channel
     * number and epgUrl, keep their current values here. A null argument throws
     * NullPointerException at the first getter call, before anything is changed.
     */
    public void copyFrom(ChannelDetail channelDetail) {
        this.setServiceId(channelDetail.getServiceId());
        this.setLogoUrl(channelDetail.getLogoUrl());
        this.setStreamUrl(channelDetail.getStreamUrl());
        this.setDescription(channelDetail.getDescription());
        this.setGroupIndex(channelDetail.getGroupIndex());
        this.setSequence(channelDetail.getSequence());
        this.setLanguage(channelDetail.getLanguage());
        this.setRank(channelDetail.getRank());
        this.setCategory(channelDetail.getCategory());
        this.setIcon(channelDetail.getIcon());
        this.setSearchKeyword(channelDetail.getSearchKeyword());
        this.setGenre(channelDetail.getGenre());
        this.setRating(channelDetail.getRating());
        this.setWeight(channelDetail.getWeight());
        this.setCoverUrl(channelDetail.getCoverUrl());
        this.setAgeLimit(channelDetail.getAgeLimit());
        this.setParentalLevel(channelDetail.getParentalLevel());
        this.setSynopsis(channelDetail.getSynopsis());
        this.setTimeshiftMinutes(channelDetail.getTimeshiftMinutes());
        // Runs through the overridden setter, so it copies the source's own sourceType field into
        // this object's field, not into the base field.
        this.setSourceType(channelDetail.getSourceType());
        this.setTimeshiftLabel(channelDetail.getTimeshiftLabel());
        this.setTimeshiftHours(channelDetail.getTimeshiftHours());
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setEpgUrl(String epgUrl)
    {
        this.epgUrl = epgUrl;
    }

    public void setServiceId(int serviceId)
    {
        this.serviceId = serviceId;
    }

    public void setStreamUrl(String streamUrl)
    {
        this.streamUrl = streamUrl;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Reads the subclass field, so base-class code that calls getSourceType on a ChannelDetail
     * sees 2 by default rather than 1.
     */
    @Override
    public int getSourceType() {
        return sourceType;
    }

    public void setAgeLimit(int ageLimit) {
        this.ageLimit = ageLimit;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setParentalLevel(int parentalLevel) {
        this.parentalLevel = parentalLevel;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTimeshiftMinutes(int timeshiftMinutes) {
        this.timeshiftMinutes = timeshiftMinutes;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTimeshiftHours(int timeshiftHours) {
        this.timeshiftHours = timeshiftHours;
    }

    public void setTimeshiftLabel(String timeshiftLabel) {
        this.timeshiftLabel = timeshiftLabel;
    }

    public int getServiceId()
    {
        return serviceId;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public String getStreamUrl()
    {
        return streamUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public String getLanguage() {
        return language;
    }

    public int getRank()
    {
        return rank;
    }

    public String getCategory()
    {
        return category;
    }

    public String getIcon() {
        return icon;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public int getGenre() {
        return genre;
    }

    public double getRating() {
        return rating;
    }
}
