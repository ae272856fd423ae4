/*
 * A plain bean with seven fields. The full constructor sets them all, the empty one leaves the
 * strings null and id 0, and the setters change any field afterwards.
 */
package models;

/**
 * One saved video, as DatabaseHandler stores it.
 */
public class VideoVO {

    private int id;
    private String videoid;
    private String videoTitle;
    private String videoDesc;
    private String thumbnailurl;
    /**
     * Kept as the text it is given, such as the ISO 8601 "PT1M" that YouTube's contentDetails
     * uses.
     */
    private String duration;
    /**
     * The key DatabaseHandler groups and looks up saved videos by; PlaylistCardAdapter fills it
     * from its parentName argument.
     */
    private String parentName;

    public VideoVO() {
    }

    /**
     * The order is id, video id, title, description, thumbnail URL, duration, parent name;
     * PlaylistCardAdapter passes 0 as the id.
     */
    public VideoVO(int id, String videoid, String videoTitle, String videoDesc, String thumbnailurl,
                   String duration, String parentName) {
        this.id = id;
        this.videoid = videoid;
        this.videoTitle = videoTitle;
        this.videoDesc = videoDesc;
        this.thumbnailurl = thumbnailurl;
        this.duration = duration;
        this.parentName = parentName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getThumbnailurl() {
        return thumbnailurl;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
