/*
 * Describes one song as Gson reads it from JSON, together with its album collection, preview
 * window and download status. The display getters fall back to the album's data or to empty
 * strings. Preview bounds are parsed from mm:ss text into milliseconds. The download status,
 * combined with a file under the app's internal folder, decides whether the song can play offline,
 * and songs sort by their order string.
 */
package com.dorraria.mimundo.model;

import android.content.Context;
import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tonyodev.fetch2.Status;
import com.utilities.util.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MusicSong implements Serializable, Comparable<MusicSong> {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("collection_id")
    @Expose
    private Integer collectionId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnail")
    @Expose
    private String img;

    @SerializedName("album_title")
    @Expose
    private String albumTitle;

    @SerializedName("app_id")
    @Expose
    private String appId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("url")
    @Expose
    private String link;
    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("premium")
    @Expose
    private int premium;

    @SerializedName("collection")
    @Expose
    private MusicCollection album;
    @SerializedName("artist")
    @Expose
    private String artist;
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("start_preview")
    @Expose
    private String startPreview;
    @SerializedName("end_preview")
    @Expose
    private String endPreview;
    @Expose
    @SerializedName("status")
    private Status status;

    public MusicSong() {

    }

    /**
     * Builds a song from local values; id, order, premium, the preview bounds and status keep
     * their defaults.
     */
    public MusicSong(String title, String img, String link, String duration, MusicCollection musicCollection) {

        this.title = title;
        this.img = img;
        this.link = link;
        this.duration = duration;
        this.album = musicCollection;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The album's image takes priority over the song's own thumbnail; if neither is set the result
     * is an empty string.
     */
    public String getImg() {
        if ((album != null) && album.getImg() != null) return album.getImg();
        if(img!=null) return img;
        return "";
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the field serialized as url, which is stored as link and written by setLink.
     */
    public String getUrl() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    public void setDuration(String duration) {
        this.duration = duration;
    }


    public MusicCollection getAlbum() {
        return album;
    }

    public void setAlbum(MusicCollection album) {
        this.album = album;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * premium is a primitive int, so a missing value reads as 0 and gives false.
     */
    public boolean isPremium() {
        return premium == 1;
    }


    /**
     * Prefers the song's own album_title when it is non-empty, then the collection's title, then
     * an empty string.
     */
    public String getAlbumTitle() {
        if (albumTitle != null && !albumTitle.isEmpty()) {
            return albumTitle;
        } else {
            return (album != null && album.getTitle() != null) ?album.getTitle():"";
        }
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Integer collectionId) {
        this.collectionId = collectionId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }


    @Override
    public int compareTo(MusicSong another) {
        if (order != null && another.order != null)
            return order.compareTo(another.order);
        return 0;
    }

    /**
     * Returns the length of the preview window in milliseconds as the absolute difference of the
     * two parsed times, so swapped bounds still give a positive length. For a start of 00:30 and
     * an end of 01:15 the result is 45000. Missing, empty or unparsable bounds give 0.
     */
    public long getPreviewTime() {
        if (startPreview != null && !startPreview.isEmpty() && endPreview != null && !endPreview.isEmpty()) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                Date date1 = formatter.parse(startPreview);
                Date date2 = formatter.parse(endPreview);
                long endMillis = date2.getTime();
                long startMillis = date1.getTime();
                return Math.abs(startMillis - endMillis);
            } catch (Exception e) {
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    /**
     * Converts start_preview from mm:ss to milliseconds using the minute and second fields of the
     * parsed date, so 01:30 gives (1*60+30)*1000 = 90000. A null start returns 0, and a parse
     * failure prints the stack trace and also returns 0.
     */
    public long getStartPreviewTime() {
        long timeInMilliseconds = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        if (startPreview == null) return timeInMilliseconds;
        try {
            Date startDate = formatter.parse(startPreview);

            timeInMilliseconds = (startDate.getMinutes() * 60 + startDate.getSeconds()) * 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    /**
     * Only COMPLETED counts; a queued or running download does not.
     */
    public boolean isDownloaded() {
        return status != null && status == Status.COMPLETED;
    }

    /**
     * Builds the expected local path from the last path segment of the url, placed under the
     * DownloadList folder of the save directory; a url ending in /songs/track.mp3 gives a path
     * ending in /DownloadList/track.mp3.
     */
    public String getFilePath(Context context) {
        String fileName = Uri.parse(link).getLastPathSegment();
        return MusicSong.getSaveDir(context) + "/DownloadList/" + fileName;
    }

    /**
     * Requires both a COMPLETED status and the file to exist on disk, so a status left over from
     * an earlier download is not enough once the file is gone.
     */
    public boolean isDownloadedAndReadyForPlayOffline(Context context) {
        return isDownloaded() && new File(getFilePath(context)).exists();
    }

    /**
     * Absolute path of the internal folder that FileUtils returns for this context.
     */
    public static String getSaveDir(Context context) {
        return FileUtils.getInternalFolder(context).getAbsolutePath();
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * True for any status in a finished or active download state: completed, queued, added, paused
     * or downloading. Null and every other status give false.
     */
    public boolean isDownloadedOrAddedToDownload() {
        return (status !=null && (status == Status.COMPLETED
                || status == Status.QUEUED
                || status == Status.ADDED
                || status == Status.PAUSED
                || status == Status.DOWNLOADING));
    }

}
