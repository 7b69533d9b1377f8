/*
 * Checks three model rules on objects built from JSON with Gson, as the API would send them: Link
 * adds the access token only when has_token is 1 and a user is signed in, Home names its cached
 * video file from the URL path and a country, and News formats its creation time in the device's
 * zone.
 */
package com.dorraria.mimundo.model;

import com.dorraria.mimundo.AppTestCase;
import com.dorraria.mimundo.managers.UserManager;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * Rules that the menu links, the home video cache and the news list rest on.
 */
public class LinkHomeNewsRulesTest extends AppTestCase {

    private static final Gson GSON = new Gson();

    @Test
    public void linkAddsTheTokenOnlyWhenAskedAndSignedIn() {
        Link link = GSON.fromJson("{\"url\":\"https://store.example/ar?lang=es\",\"has_token\":1}", Link.class);
        // has_token is 1, but no user is signed in yet, so the URL comes back as given.
        assertEquals("https://store.example/ar?lang=es", link.getUrl(app));
        UserManager.getInstance(app).setUser(GSON.fromJson("{\"id\":\"2\",\"access_token\":\"T\"}", User.class));
        // The URL already has a query, so the token is joined to it with & rather than ?.
        assertEquals("https://store.example/ar?lang=es&access_token=T", link.getUrl(app));
        link.setHasToken(0);
        assertEquals("https://store.example/ar?lang=es", link.getUrl(app));
        link.setHasToken(null);
        assertEquals("https://store.example/ar?lang=es", link.getUrl(app));
    }

    @Test
    public void homeVideoFileIsNamedAfterTheUrlPathAndCountry() {
        Home home = new Home();
        assertEquals("", home.getInternalFileName(1));
        home.setVideo(GSON.fromJson("{\"url\":\"http://127.0.0.1/api/files/ab12.mp4?v=2\"}", Video.class));
        // The name is home_, then the country, then the last path segment with the ?v=2 query
        // dropped; with a null country, both the country and its underscore are left out.
        assertEquals("home_2_ab12.mp4", home.getInternalFileName(2));
        assertEquals("home_ab12.mp4", home.getInternalFileName(null));
        assertEquals(home.getInternalFileName(2), home.getVideo().getInternalFileName(2));
        // A video without a url falls back to the name video.mp4.
        home.setVideo(GSON.fromJson("{\"id\":1}", Video.class));
        assertEquals("home_1_video.mp4", home.getInternalFileName(1));
        assertEquals("home_1_video.mp4", home.getVideo().getInternalFileName(1));
    }

    @Test
    public void newsDateIsShownInTheDeviceZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Mexico_City"));
        try {
            // The expected dates show created_at being read as UTC and printed as dd/MM/yy: at
            // Mexico City's UTC-6, 02:00 on the 5th is 20:00 on the 4th, while 10:00 stays on the
            // 5th. Text that does not parse, or a missing field, gives an empty string.
            assertEquals("04/01/25", date("{\"created_at\":\"2025-01-05 02:00:00\"}"));
            assertEquals("05/01/25", date("{\"created_at\":\"2025-01-05 10:00:00\"}"));
            assertEquals("", date("{\"created_at\":\"5 Jan\"}"));
            assertEquals("", date("{}"));
        } finally {
            // The default zone is shared by the whole process, so it is put back even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    private static String date(String json) {
        return GSON.fromJson(json, News.class).getFormattedDate();
    }
}
