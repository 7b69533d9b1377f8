package com.dorraria.mimundo.model.live;

/**
 * A video ad of the live section (VideoAdsPlayer): the same fields as a live banner.
 */
public class Video extends Banner {
}
