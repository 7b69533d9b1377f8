/*
 * Holds the home video and news item, and derives a local file name for the video from its URL.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

public class Home implements Serializable {
    @Expose
    @SerializedName("home")
    private Video video;

    @Expose
    @SerializedName("news")
    private News news;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    /**
     * Takes the last segment of the URL path, ignoring any query, e.g. a path ending
     * /media/clip.mp4 with index 2 gives home_2_clip.mp4, and home_clip.mp4 with a null index. A
     * null URL, or one that fails to parse, keeps the default video.mp4; no video at all gives an
     * empty string.
     */
    public String getInternalFileName(Integer index){
        if(video==null) return "";

        String fileName = "video.mp4";
        if(video.getUrl()!=null){
            try {
                fileName = new URI(video.getUrl()).getPath();
                fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        if(index!=null){
            return "home_"+index+"_"+fileName;
        } else{
            return "home_"+fileName;
        }
    }
}
