/*
 * Builds and caches two Retrofit 1 clients in static fields: a JSON API client and a web-page
 * client. The JSON client's Gson reads and writes only @Expose fields, while the web client's
 * StringConverter returns raw response text. Each client is built lazily on first request. Saving
 * or clearing the user token rewrites the preference and then rebuilds the JSON client. Every
 * interface method is void and takes a Callback, so each call runs asynchronously and delivers its
 * result or failure to that callback.
 */
package com.dorraria.mimundo.network;

import android.content.Context;

import com.dorraria.mimundo.model.Album;
import com.dorraria.mimundo.model.Config;
import com.dorraria.mimundo.model.Event;
import com.dorraria.mimundo.model.FanClub;
import com.dorraria.mimundo.model.MusicAlbum;
import com.dorraria.mimundo.model.MusicSong;
import com.dorraria.mimundo.model.News;
import com.dorraria.mimundo.model.Post;
import com.dorraria.mimundo.model.Report;
import com.dorraria.mimundo.model.RequestAddUserToFanClub;
import com.dorraria.mimundo.model.RequestLogin;
import com.dorraria.mimundo.model.RequestPostNewMessage;
import com.dorraria.mimundo.model.RequestRecoverPassword;
import com.dorraria.mimundo.model.RequestRegister;
import com.dorraria.mimundo.model.RequestReportPost;
import com.dorraria.mimundo.model.RequestSubscribe;
import com.dorraria.mimundo.model.RequestTrackChannel;
import com.dorraria.mimundo.model.RequestUpdateUser;
import com.dorraria.mimundo.model.ResponseAppVersion;
import com.dorraria.mimundo.model.ResponseChannels;
import com.dorraria.mimundo.model.ResponseCheckConfirmedEmail;
import com.dorraria.mimundo.model.ResponseConfig;
import com.dorraria.mimundo.model.ResponseCountries;
import com.dorraria.mimundo.model.ResponseEvents;
import com.dorraria.mimundo.model.ResponseFanClubUsers;
import com.dorraria.mimundo.model.ResponseFanClubs;
import com.dorraria.mimundo.model.ResponseGroups;
import com.dorraria.mimundo.model.ResponseHome;
import com.dorraria.mimundo.model.ResponseMusicAlbums;
import com.dorraria.mimundo.model.ResponseNews;
import com.dorraria.mimundo.model.ResponsePhotosAlbums;
import com.dorraria.mimundo.model.ResponseRequestVerificationEmail;
import com.dorraria.mimundo.model.ResponseSlider;
import com.dorraria.mimundo.model.ResponseStates;
import com.dorraria.mimundo.model.ResponseStories;
import com.dorraria.mimundo.model.ResponseTicket;
import com.dorraria.mimundo.model.ResponseVideos;
import com.dorraria.mimundo.model.ResponseWall;
import com.dorraria.mimundo.model.ResponseWebviews;
import com.dorraria.mimundo.model.Story;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.model.Video;
import com.dorraria.mimundo.model.live.ResponseLive;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit.Ok3Client;
import com.utilities.util.PreferencesUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit client to interact with the server's REST API.
 * The API operations are defined in the CMDApiClientInterface inner interface.
 */
public class ApiClient {

    /**
     * Preference key under which the user token is stored, always in the "MiMundoPreferences"
     * file.
     */
    private static final String KEY_USER_TOKEN = "keyUserToken";

    /**
     * These are read only when a client is built. A change takes effect on the next initApiClient
     * or initWebClient call. The system properties mimundo.api.url and mimundo.web.url override
     * them (the web one defaults to the api one without its trailing /api).
     */
    private static String API_URL = "https://api.service.example/api";
    private static String WEB_URL = "https://web.service.example";

    /**
     * Null until the first getServiceClient call or the first token save or reset. Each rebuild
     * replaces it with a new proxy.
     */
    private static CMDApiClientInterface mApiClientInterface;
    /**
     * Built once on first use; nothing in this class rebuilds it.
     */
    private static CMDWebClientInterface mWebClientInterface;

    /**
     * Lazily builds the JSON client on first use and returns the same cached instance after that,
     * until a token save or reset replaces it.
     */
    public static CMDApiClientInterface getServiceClient(Context context) {
        if (mApiClientInterface == null) {
            initApiClient(context);
        }
        return mApiClientInterface;
    }

    /**
     * Lazily builds the web client; later calls return the same instance.
     */
    public static CMDWebClientInterface getWebClient() {
        if (mWebClientInterface == null) {
            initWebClient();
        }
        return mWebClientInterface;
    }

    private static void initApiClient(final Context context) {

        Gson gson = new GsonBuilder()
                .setDateFormat("MMM dd, yyyy HH:mm:ss")
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        // Adds the JSON Content-Type header to every request, GETs included.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override public void intercept(RequestFacade request) {
                request.addHeader("Content-Type", "application/json");
            }
        };

        // Connect and read time out after 20 seconds; writes get one minute, which leaves room for
        // larger request bodies.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(1, TimeUnit.MINUTES)
                .build();

        // The endpoint is read once here, so changing the system property or API_URL affects only
        // clients built afterwards. Logging is set to NONE, so the AndroidLog tag stays silent
        // unless the level is changed.
        RestAdapter adapter = new RestAdapter.Builder()
                .setConverter(new GsonConverter(gson))
                .setEndpoint(System.getProperty("mimundo.api.url", API_URL))
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog("Retrofit"))
                .setClient(new Ok3Client(client))
                .build();

        // Retrofit turns each annotated method into a request. On Android, Retrofit 1 invokes the
        // Callback on the main thread.
        mApiClientInterface = adapter.create(CMDApiClientInterface.class);
    }

    /**
     * Uses the same timeouts as the API client but no Gson and no Content-Type interceptor.
     * Responses go through StringConverter.
     */
    private static void initWebClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(1, TimeUnit.MINUTES)
                .build();

        // Endpoint order: mimundo.web.url if set; otherwise mimundo.api.url with a trailing "/api"
        // removed; otherwise WEB_URL. For example, an api property of "X/api" gives "X". WEB_URL
        // has no "/api" suffix, so replaceFirst leaves it unchanged.
        RestAdapter adapter = new RestAdapter.Builder()
                .setConverter(new StringConverter())
                .setEndpoint(System.getProperty("mimundo.web.url", System.getProperty("mimundo.api.url", WEB_URL).replaceFirst("/api$", "")))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog("Retrofit"))
                .setClient(new Ok3Client(client))
                .build();

        mWebClientInterface = adapter.create(CMDWebClientInterface.class);
    }

    /**
     * Writes the token first, then rebuilds the JSON client. Callers that already hold the old
     * interface keep using the old adapter, so they should fetch it again through
     * getServiceClient.
     */
    public static void saveUserToken(Context context, String token) {
        PreferencesUtils.setStringPrefrences(context, KEY_USER_TOKEN, token, "MiMundoPreferences");
        initApiClient(context);
    }

    /**
     * Reads from the same file and key that saveUserToken and resetUserToken write.
     */
    public static String getUserToken(Context context) {
        return PreferencesUtils.getStringPrefrences(context, KEY_USER_TOKEN, "MiMundoPreferences");
    }

    /**
     * Clears the token by overwriting it with an empty string rather than removing the key, then
     * rebuilds the JSON client the same way saveUserToken does.
     */
    public static void resetUserToken(Context context) {
        PreferencesUtils.setStringPrefrences(context, KEY_USER_TOKEN, "", "MiMundoPreferences");
        initApiClient(context);
    }

    /** Retrofit interface for calling the server REST APIs. */
    public interface CMDApiClientInterface {
        @GET("/home") void getHomeData(@Query("access_token") String accessToken, @Query("country") Integer country, Callback<ResponseHome> result);
        @GET("/external_videos/categories") void getGroupedVideos(@Query("access_token") String accessToken, Callback<ResponseGroups> result);
        /**
         * Videos, stories and albums page with a string last_order cursor plus limit; events and
         * news use an integer last_id instead.
         */
        @GET("/videos/collection") void getVideos(@Query("access_token") String accessToken, @Query("last_order") String lastOrder, @Query("limit") Integer limit, @Query("country") Integer country, Callback<ResponseVideos> result);
        @GET("/events") void getEvents(@Query("access_token") String accessToken, @Query("last_id") Integer lastId, @Query("limit") Integer limit, @Query("country") Integer country, Callback<ResponseEvents> result);
        @GET("/news") void getNews(@Query("access_token") String accessToken, @Query("last_id") Integer lastId, @Query("limit") Integer limit, @Query("country") Integer country, Callback<ResponseNews> result);
        @GET("/stories/list") void getStories(@Query("access_token") String accessToken, @Query("last_order") String lastOrder, @Query("limit") Integer limit, @Query("country") Integer country, Callback<ResponseStories> result);
        @GET("/images/list") void getAlbums(@Query("access_token") String accessToken, @Query("last_order") String lastOrder, @Query("limit") Integer limit, @Query("country") Integer country, Callback<ResponsePhotosAlbums> result);

        /**
         * The {id} path segment is filled from the argument named fbId.
         */
        @GET("/users/{id}") void getUser(@Query("app_id") String appId, @Query("access_token") String accessToken, @Path("id") String fbId, Callback<User> result);
        @GET("/slider") void getSliderImages(@Query("access_token") String accessToken, Callback<ResponseSlider> result);
        /**
         * onlyImages is a primitive boolean, so it is always sent as true or false, unlike the
         * nullable Integer filters.
         */
        @GET("/messages") void getWallMessages(@Query("access_token") String accessToken, @Query("last_id") Integer lastId, @Query("limit") Integer limit, @Query("fanclub_id") Integer fanclubId, @Query("only_images") boolean onlyImages, @Query("country") Integer country, Callback<ResponseWall> result);
        @GET("/streaming-groups") void getGroups(@Query("access_token") String accessToken, Callback<ResponseGroups> result);
        @GET("/streaming-groups-channels") void getChannels(@Query("access_token") String accessToken, Callback<ResponseChannels> result);
        /**
         * Device-token config needs only the app id; keepAlive additionally sends the access token
         * and the device token.
         */
        @GET("/auth/device_token/config") void config(@Query("app_id") String appId, Callback<Config> result);
        @GET("/auth/device_token/keep_alive") void keepAlive(@Query("access_token") String accessToken, @Query("device_token") String tokenFcm, Callback<Config> result);
        @GET("/app/{app_id}/config") void getConfig(@Path("app_id") String appId, @Query("access_token") String accessToken, Callback<ResponseConfig> result);
        /**
         * The countries and states lookups send no token or app id.
         */
        @GET("/locations/countries") void getCountries(Callback<ResponseCountries> result);
        @GET("/locations/countries/{country_code}") void getStates(@Path("country_code") String countryCode, Callback<ResponseStates> result);
        @GET("/news/{id}") void getNewsById(@Query("access_token") String accessToken, @Path("id") Integer id, Callback<News> result);
        @GET("/stories/{id}") void getStoryById(@Query("access_token") String accessToken, @Path("id") Integer id, Callback<Story> result);
        @GET("/videos/{id}") void getVideoById(@Query("access_token") String accessToken, @Path("id") Integer id, Callback<Video> result);
        @GET("/events/{id}") void getEventById(@Query("access_token") String accessToken, @Path("id") Integer id, Callback<Event> result);
        @GET("/images/{id}") void getAlbumById(@Query("access_token") String accessToken, @Path("id") Integer id, Callback<Album> result);
        /**
         * Unlike the other list calls, this one passes last_id as a String and filters by a status
         * string.
         */
        @GET("/fanclubs/{id}/users") void getFanClubUsers(@Query("access_token") String accessToken, @Path("id") Integer id, @Query("status") String status, @Query("last_id") String lastKey, @Query("limit") Integer limit, Callback<ResponseFanClubUsers> result);
        @GET("/fanclubs") void getFanClubs(@Query("access_token") String accessToken, @Query("status") String status, @Query("country") Integer country, Callback<ResponseFanClubs> result);
        @GET("/links") void getWebviews(@Query("access_token") String accessToken, @Query("country") Integer country, Callback<ResponseWebviews> result);
        @GET("/live") void getLive(@Query("access_token") String accessToken, @Query("country") Integer country, Callback<ResponseLive> result);
        @GET("/events/{event_id}/tickets") void getEventTicket(@Query("access_token") String accessToken, @Path("event_id") Integer eventId, Callback<ResponseTicket> result);

        @POST("/messages") void postNewMessage(@Query("access_token") String accessToken, @Query("country") Integer country, @Body RequestPostNewMessage message, Callback<Post> result);
        @POST("/auth/register") void registerUser(@Query("app_id") String appId, @Body RequestRegister requestRegister, Callback<User> result);
        @GET("/auth/checkConfirmedEmail") void checkConfirmedEmail(@Query("app_id") String appId, @Query("email") String email, Callback<ResponseCheckConfirmedEmail> result);
        @GET("/auth/verificationEmail") void requestVerificationEmail(@Query("access_token") String accessToken, @Query("app_id") String appId, @Query("email") String email, Callback<ResponseRequestVerificationEmail> result);
        /**
         * Like and subscribe take an arbitrary Object body that Gson serializes as given.
         */
        @POST("/messages/{id}/like") void postLikeMessage(@Query("access_token") String accessToken, @Path("id") Integer id, @Body Object body, Callback<Report> result);
        @POST("/auth/login") void loginUser(@Query("app_id") String appId, @Body RequestLogin requestLogin, Callback<User> result);
        /**
         * With Callback<Object>, Gson parses whatever JSON comes back into generic maps, lists and
         * primitives.
         */
        @POST("/auth/recover") void recoverPassword(@Query("app_id") String appId, @Body RequestRecoverPassword requestRecoverPassword, Callback<Object> result);
        @POST("/fanclubs/{id}/subscribe") void subscribeToFanClub(@Query("access_token") String accessToken, @Path("id") Integer id, @Body Object body, Callback<FanClub> result);
        @POST("/subscriptions") void subscribe(@Query("access_token") String accessToken, @Body RequestSubscribe requestSubscribe, Callback<User> result);
        @POST("/reports") void reportWallPost(@Query("access_token") String accessToken, @Body RequestReportPost requestReportPost, Callback<Report> result);
        @POST("/users") void updateUser(@Query("access_token") String accessToken, @Query("app_id") String appId, @Body RequestUpdateUser requestUpdateUser, Callback<User> result);
        @POST("/streaming-channels") void trackSelectedChannel(@Query("access_token") String accessToken, @Body RequestTrackChannel requestTrackChannel, Callback<Object> result);
        @POST("/fanclubs/{id}/users") void addUserToFanClub(@Query("access_token") String accessToken, @Path("id") Integer id, @Body RequestAddUserToFanClub requestAddUserToFanClub, Callback<Object> result);
        /**
         * Sends no body; the fan club id and the user id both go in the path.
         */
        @DELETE("/fanclubs/{id}/users/{user_id}") void deleteUserFromFanClub(@Query("access_token") String accessToken, @Path("id") Integer id, @Path("user_id") String userId, Callback<Object> result);

        @GET("/music") void getMusicAlbums(@Query("access_token") String accessToken, @Query("country") Integer country, Callback<ResponseMusicAlbums> result);
        /**
         * The response is a bare JSON array, parsed straight into a List of MusicSong.
         */
        @GET("/music/songs/popular") void getPopularSongs(@Query("access_token") String accessToken, @Query("country") Integer country, Callback<List<MusicSong>> result);
        @GET("/music/{id}") void getMusicAlbumById(@Query("access_token") String accessToken, @Path("id") Integer id, Callback<MusicAlbum> result);
        @GET("/music/songs/{id}") void playSong(@Query("access_token") String accessToken, @Path("id") String songId, Callback<MusicSong> result);
        /**
         * Version lookup sends only app_id and os, with no access token.
         */
        @GET("/apps") void getMinVersion(@Query("app_id") String app_id, @Query("os") String os, Callback<ResponseAppVersion> versionCallback);
    }

    /** Retrofit interface for calling web pages */
    public interface CMDWebClientInterface {
        /**
         * Both pages come back as whole HTML text through StringConverter, or null if reading the
         * body failed.
         */
        @GET("/android/{app_id}/terms.html") void terms(@Path("app_id") String appId, Callback<String> result);
        @GET("/android/{app_id}/policy.html") void policy(@Path("app_id") String appId, Callback<String> result);
    }

    /**
     * Interface for a result callback.
     */
    public interface CallbackToken {
        void done(boolean isTokenSaved);
    }

    /** Utility class that implements the Retrofit Converter. This is used to accept String responses. */
    public static final class StringConverter implements Converter {

        /**
         * Reads the body line by line and appends the system line separator after each line. Line
         * endings are normalised and the text always ends with a separator: with "\n" as the
         * separator, "a\r\nb" becomes "a\nb\n". An empty body gives "". The requested type is
         * ignored.
         */
        @Override
        public Object fromBody(TypedInput body, Type type) {
            String text = null;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(body.in()));
                StringBuilder out = new StringBuilder();
                String newLine = System.getProperty("line.separator");
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line);
                    out.append(newLine);
                }
                // Assigned only after the whole body is read, so an IOException partway through
                // leaves text null rather than partial.
                text = out.toString();
            } catch (IOException e) {
            }

            return text;
        }

        @Override
        public TypedOutput toBody(Object o) {
            return null;
        }
    }
}
