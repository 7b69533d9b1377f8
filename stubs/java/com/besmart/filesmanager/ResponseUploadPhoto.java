// Stand-in for com.besmart.filesmanager (an outside library, not served): the upload answer
// {"url": "..."} of FilesApiClient.
package com.besmart.filesmanager;

public class ResponseUploadPhoto {
    private String url;

    public String getUrl() {
        return url;
    }
}
