/*
 * Gson request body holding a single message id, written under the JSON key message_id.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestReportPost {
    @SerializedName("message_id")
    @Expose
    private Integer messageId;

    public RequestReportPost(Integer messageId) {
        this.messageId = messageId;
    }
}
