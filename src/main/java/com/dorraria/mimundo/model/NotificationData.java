package com.dorraria.mimundo.model;

import java.io.Serializable;

/**
 * Content a push notification opens: its type and its id (as text).
 */
public class NotificationData implements Serializable {
    private ContentType contentType;
    private String contentId;

    public NotificationData(ContentType contentType, String contentId) {
        this.contentType = contentType;
        this.contentId = contentId;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }
}
