// Stand-in for the ir.apend image slider (not served): a small working replacement written from this
// app's callers. One slide: an image URL shown with rounded corners.
package ir.apend.slider.model;

public class Slide {
    private final Integer id;
    private final String imageUrl;
    private final int imageCorner;
    private final Integer skipSeconds;

    public Slide(Integer id, String imageUrl, int imageCorner, Integer skipSeconds) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.imageCorner = imageCorner;
        this.skipSeconds = skipSeconds;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageCorner() {
        return imageCorner;
    }
}
