/*
 * Carries a list of image strings and a share message together as one Serializable object.
 */
package com.dorraria.mimundo.model;

import java.io.Serializable;
import java.util.List;

public class ImagesToView implements Serializable {

    private List<String> images;
    private String messageToShare;

    public ImagesToView() {

    }

    /**
     * Stores the given list itself rather than a copy, so later changes to it show through here.
     */
    public ImagesToView(List<String> images, String message) {
        this.images = images;
        this.messageToShare = message;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getMessageToShare() {
        return messageToShare;
    }

    public void setMessageToShare(String messageToShare) {
        this.messageToShare = messageToShare;
    }

}
