/*
 * Supplies a shared base for the app's screens. onCreate inflates the subclass layout, binds
 * toolbar views and then calls initUi, while onResume and onPause pair event-bus registration and
 * record the resumed activity in a static weak reference. It also gathers progress dialogs, slide
 * transitions for activity starts and back presses, Facebook login, link sharing and a keep-alive
 * timer. The longest path is a callback chain started by verifyUserUpdateAppSettingsAndStartMain:
 * it refreshes the user, then loads config, webviews, home, live data and app config, and ends
 * with the minimum-version check. Each step writes into the shared ApplicationSettings before
 * calling the next, and failures call ResultListener.onFailure, usually with a retry dialog.
 */
package com.dorraria.mimundo.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.inappbilling.InAppBillingManager;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ApplicationSettings;
import com.dorraria.mimundo.model.Config;
import com.dorraria.mimundo.model.Home;
import com.dorraria.mimundo.model.ResponseAppVersion;
import com.dorraria.mimundo.model.ResponseConfig;
import com.dorraria.mimundo.model.ResponseHome;
import com.dorraria.mimundo.model.ResponseWebviews;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.model.live.ResponseLive;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.fragment.live.LiveFragment;
import com.dorraria.mimundo.utils.ResultListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.listener.HandlerResponseData;
import com.utilities.util.DialogUtil;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Subclasses supply the layout, the UI setup and the analytics screen name through the three
 * abstract methods at the end. The toolbar views below are found in that layout by ButterKnife
 * during onCreate, so subclasses should use them only from initUi onward.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set on every onResume and never cleared, so it points at the last resumed activity. Because
     * the reference is weak, it does not keep a destroyed activity in memory, and callers of
     * getCurrentActivity must handle both a null field and a cleared reference.
     */
    private static WeakReference<Activity> sCurrentActivity;

    /**
     * Created only by loginWithFacebook and fed by onActivityResult. It stays null until a
     * Facebook login has been started on this activity.
     */
    private CallbackManager callbackManager;

    /**
     * Optional live button; showLive and hideLive check it for null before touching it, so layouts
     * without it are tolerated.
     */
    @BindView(R.id.toolbar_live)
    ImageView mBtnLive;

    private AlertDialog mSharedDialog;

    @BindView(R.id.toolbar)
    Toolbar   mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.toolbar_container)
    View mToolbarContainer;

    protected ProgressDialog progressDialog;

    /**
     * Replaced, not reused, by initKeepAlive, because a java.util.Timer cannot take new tasks once
     * it has been cancelled.
     */
    private Timer timer = new Timer();

    /**
     * Used for user avatars: the default_user drawable shows while loading, for an empty URI and
     * on failure. Images are cached in memory only, not on disk, and RGB_565 drops alpha to use
     * half the memory of ARGB_8888.
     */
    public DisplayImageOptions mUserDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_user)
            .showImageForEmptyUri(R.drawable.default_user)
            .showImageOnFail(R.drawable.default_user)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true).build();

    /**
     * Used for general images: transparent while loading, light grey when the URI is empty or
     * loading fails. Unlike the avatar options, these results are also cached on disk.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.Transparent)
            .showImageForEmptyUri(R.color.LightGrey)
            .showImageOnFail(R.color.LightGrey)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true).build();

    /**
     * Read in onCreate before any content is set. A subclass must change it in its own field
     * initialiser or before calling super.onCreate to allow screenshots.
     */
    protected boolean preventScreenshots = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        if (preventScreenshots) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The order matters: the views must be inflated before ButterKnife binds them, initToolbar
        // needs the bound toolbar, and initUi runs last so subclasses see every binding in place.
        setContentView(getLayoutResourceId());
        ButterKnife.bind(this);
        initToolbar();
        initUi();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both this activity and the listener object are registered here and unregistered in
        // onPause. The two calls must stay paired so that no events are delivered to a paused
        // screen.
        BusManager.getInstance().register(this);
        BusManager.getInstance().register(mBusEventListener);
        // Stored on resume rather than on create, so the reference follows whichever screen came
        // to the front most recently.
        sCurrentActivity = new WeakReference<Activity>(this);

        // Pending purchases are checked on each resume, but only for a logged-in user.
        if (UserManager.getInstance(this).isLogged())
            InAppBillingManager.getInstance(this).verifyPendingPurchase();

        trackScreenName();
    }

    /**
     * Mirrors onResume exactly; removing either unregister call would leave a subscriber attached
     * across pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BusManager.getInstance().unregister(this);
        BusManager.getInstance().unregister(mBusEventListener);
    }

    /**
     * Inicializa el ToolBar
     */
    private void initToolbar() {
        // Layouts without a toolbar skip this setup entirely. When a toolbar exists, its built-in
        // title is blanked because titles go to the separate mToolbarTitle view through setTitle.
        if (mToolbar != null) {
            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(R.drawable.nav_btn_menu);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_back);
        }
    }

    /**
     * Cambia el título del activity
     *
     * @param title un <code>String</code> con el título a cambiar
     */
    public void setTitle(final String title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }
    }

    /**
     * Closes any dialog already shown first, so only one progress dialog is tracked in
     * progressDialog at a time. The title is always the app name.
     */
    public void showProgressDialog(int message) {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, getString(R.string.app_name), getString(message), true);
    }

    public void showProgressDialog(String message) {
        showProgressDialog(null, message);
    }

    /**
     * A null title falls back to the app name. While the activity is finishing, no new dialog is
     * shown, because a dialog cannot attach to a window that is going away.
     */
    public void showProgressDialog(String title, String message) {
        dismissProgressDialog();

        if (title == null) title = getString(R.string.app_name);

        if (!isFinishing())
            progressDialog = ProgressDialog.show(this, title, message, true);
    }

    public void dismissProgressDialog() {
        // Skips the call when the activity is finishing or no dialog is showing, and swallows any
        // exception from dismiss, so callers can call this freely and repeatedly.
        try {
            if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Wraps the base context so Calligraphy can apply its custom fonts to every view inflated by
     * this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager sees each result first. Only results it reports as not handled reach
        // the superclass and then the Facebook callback manager, which stays null unless
        // loginWithFacebook ran.
        boolean handled = InAppBillingManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
            if (callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * After the default back handling, the screen slides out to the right, which reverses the
     * forward transition used by startActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Every start through this override, including the share chooser and the store intents opened
     * here, slides in from the right.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Calls the superclass directly, so the overridden startActivity and its slide animation are
     * bypassed.
     */
    public void startActivityWithoutTransition(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivityForResultWithoutTransition(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Performs the default back action but uses a hold plus slide-to-bottom exit instead of the
     * usual right slide, for screens that were shown from the bottom.
     */
    public void onBackWithSlideBottomAnimation() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    /**
     * May return null before any BaseActivity has resumed, and the returned reference may already
     * be cleared.
     */
    public static WeakReference<Activity> getCurrentActivity() {
        return sCurrentActivity;
    }

    /**
     * Recuperamos el valor de la llave en el objeto dado
     *
     * @param object Un <code>JSONObject</code> con el obeto que contiene la llave
     * @param key    Un <code>String</code> con la llave a buscar
     * @return <code>String</code> con el valor de la llave, vacío en caso contrario;
     */
    private String getJsonString(JSONObject object, String key) {
        // Returns an empty string both when the key is absent and when reading it throws
        // JSONException, so callers cannot tell a missing key from an empty value.
        if (object.has(key)) {
            try {
                return object.getString(key);
            } catch (JSONException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Inicia el login con Facebook
     *
     * @param handlerFacebookLogin recibe el resultado del login
     */
    public void loginWithFacebook(final HandlerResponseData handlerFacebookLogin) {
        // Give your callback mapping to the CallbackManager
        callbackManager = CallbackManager.Factory.create();

        // Each call creates a new callback manager and registers a fresh callback. The login
        // result reaches this callback only because onActivityResult forwards activity results to
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handlerFacebookLogin.onSuccessResponse(loginResult);
            }

            @Override
            public void onCancel() {
                // A cancel while a token already exists is reported as success with a null
                // LoginResult, so handlers must accept null. A cancel without a token reports
                // nothing at all.
                if (AccessToken.getCurrentAccessToken() != null) {
                    handlerFacebookLogin.onSuccessResponse(null);
                }
            }

            @Override
            public void onError(FacebookException exception) {
                // An authorization error with a stale token logs out and restarts the whole login,
                // which creates a new callback manager. Any other error, or an authorization error
                // with no token, reaches the handler as USER_FACEBOOK_WRONG.
                if (exception instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                    loginWithFacebook(handlerFacebookLogin);
                } else {
                    handlerFacebookLogin.onErrorResponse(HandlerResponseData.TypeError.USER_FACEBOOK_WRONG);
                }
            }
        });

        // Start the Facebook login sequence.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }


    /**
     * Comparte un objeto con el compartidor de Android a través de Branch
     *
     * @param identifier Las referencias del objeto a compartir
     * @param description Descripción del objeto a compartir
     * @param uri URL de la imagen del objeto a compartir
     * @param extras Datos adicionales a incluir
     * @param title Título del objeto a compartir
     * @param type Tipo de contenido para analytics
     */
    public void shareLink(String identifier, String title, String description, String uri, HashMap<String, String> extras, final String type) {

        // The object is indexed as public content, and the identifier, title and description
        // become the link's metadata.
        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier(identifier)
                .setTitle(title)
                .setContentDescription(description)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        // Extras are optional; a null map adds no metadata.
        if (extras != null)
            buo.addContentMetadata(extras);

        // A null or empty image URL leaves the object without an image.
        if (uri != null && !uri.isEmpty())
            buo.setContentImageUrl(uri);


        LinkProperties lp = new LinkProperties()
                .setFeature("sharing");


        // Link generation is asynchronous; the chooser opens only once the short URL has been
        // created.
        buo.generateShortUrl(this, lp, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // Any progress dialog is dismissed whether the link succeeded or failed.
                dismissProgressDialog();
                if (error == null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
                } else {
                    Toast.makeText(BaseActivity.this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Recorded right away, before link creation finishes, so a share is tracked even if the
        // link later fails.
        AnalyticsManager
                .getInstance(this)
                .trackShare(identifier, type);
    }

    /**
     * Entry point of the refresh chain. It reads the stored user id and token, fetches the user,
     * and on success hands off to updateApplicationData with the same callback. The caller's
     * ResultListener is notified only at the end of the chain or at the first failure.
     */
    public void verifyUserUpdateAppSettingsAndStartMain(final ResultListener callback) {
        String targetId = getString(R.string.app_id);
        String token = UserManager.getInstance(this).getAccessToken();
        String userId = UserManager.getInstance(this).getUser().getId();
        ApiClient.getServiceClient(this).getUser(targetId, token, userId, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                // The fetched user replaces the stored one but keeps the locally held access and
                // device tokens. updateApplicationData is called inside this try, so an exception
                // thrown directly by it also leads to sign-out.
                try {
                    user.setAccessToken(UserManager.getInstance(BaseActivity.this).getAccessToken());
                    user.setDeviceToken(UserManager.getInstance(BaseActivity.this).getUser().getDeviceToken());
                    UserManager.getInstance(BaseActivity.this).setUser(user);
                    updateApplicationData(callback);
                } catch (Exception e) {
                    // On any exception the user is reset, logged out of Facebook, and sent to
                    // PreLoginActivity. NEW_TASK plus CLEAR_TASK empties the back stack, so the
                    // user cannot go back into signed-in screens.
                    callback.onFailure();
                    UserManager.getInstance(BaseActivity.this).resetUser(BaseActivity.this);
                    LoginManager.getInstance().logOut();
                    Intent intent = new Intent(BaseActivity.this, PreLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onFailure();
                // Only a NETWORK failure offers a retry, which restarts the whole chain. HTTP,
                // conversion and unexpected failures sign the user out instead.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    DialogUtil.showDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.error_network_connection), getString(R.string.retry), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verifyUserUpdateAppSettingsAndStartMain(callback);
                        }
                    }, null, false);
                } else {
                    // Any exception while signing out is ignored; onFailure has already been
                    // called above.
                    try {
                        UserManager.getInstance(BaseActivity.this).resetUser(BaseActivity.this);
                        LoginManager.getInstance().logOut();
                        Intent intent = new Intent(BaseActivity.this, PreLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Each stage nests inside the previous one's success: getConfig, then getWebviews, then
     * getHomeData, then continueAfterUpdatedHomeData. Every network failure calls onFailure and
     * offers a retry that restarts from verifyUserUpdateAppSettingsAndStartMain, not from the
     * stage that failed.
     */
    public void updateApplicationData(final ResultListener callback) {
        String targetId = getString(R.string.app_id);
        String token = UserManager.getInstance(this).getAccessToken();
        ApiClient.getServiceClient(this).getConfig(targetId, token, new Callback<ResponseConfig>() {
            @Override
            public void success(ResponseConfig responseConfig, Response response) {
                // Load Config
                ApplicationSettings settings = ApplicationSettingsManager.getInstance(BaseActivity.this).getApplicationSettings();
                // A missing settings object is created here, so later stages can read it after it
                // is saved.
                if (settings == null) {
                    settings = new ApplicationSettings();
                }
                settings.setCountries(responseConfig.getCountries());
                settings.setCountryDefault(responseConfig.getCountryDefault());
                settings.setMultiCountry(responseConfig.getMultiCountry());
                ApplicationSettingsManager.getInstance(BaseActivity.this).setApplicationSettings(settings);


                // The country filter is read after the new config has been saved, so the webviews
                // request uses the freshly stored settings.
                String acces_token = UserManager.getInstance(BaseActivity.this).getAccessToken();
                Integer countryId = ApplicationSettingsManager.getInstance(BaseActivity.this).getCountryFilter();
                ApiClient.getServiceClient(BaseActivity.this).getWebviews(acces_token, countryId, new Callback<ResponseWebviews>() {
                    @Override
                    public void success(ResponseWebviews responseWebviews, Response response) {

                        // Load Webviews
                        ApplicationSettings settings = ApplicationSettingsManager.getInstance(BaseActivity.this).getApplicationSettings();
                        if (settings == null) {
                            settings = new ApplicationSettings();
                        }
                        settings.setLinks(responseWebviews.getData());
                        ApplicationSettingsManager.getInstance(BaseActivity.this).setApplicationSettings(settings);


                        // Load Home
                        String acces_token = UserManager.getInstance(BaseActivity.this).getAccessToken();
                        Integer countryId = ApplicationSettingsManager.getInstance(BaseActivity.this).getCountryFilter();
                        // Settings are read again from the manager in each callback rather than
                        // reused, so every stage works on the latest saved copy.
                        ApiClient.getServiceClient(BaseActivity.this).getHomeData(acces_token, countryId, new Callback<ResponseHome>() {
                            @Override
                            public void success(ResponseHome responseHome, Response response) {
                                continueAfterUpdatedHomeData(responseHome.getData(), callback);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A CONVERSION failure, meaning the home body could not be parsed,
                                // does not stop the chain. It continues with null home data and
                                // keeps any previously stored home.
                                if (error.getKind() == RetrofitError.Kind.CONVERSION) {
                                    continueAfterUpdatedHomeData(null, callback);
                                } else {
                                    callback.onFailure();
                                    DialogUtil.showDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.error_network_connection), getString(R.string.retry), null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            verifyUserUpdateAppSettingsAndStartMain(callback);
                                        }
                                    }, null, false);
                                }
                            }
                        });
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onFailure();
                        DialogUtil.showDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.error_network_connection), getString(R.string.retry), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                verifyUserUpdateAppSettingsAndStartMain(callback);
                            }
                        }, null, false);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onFailure();
                DialogUtil.showDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.error_network_connection), getString(R.string.retry), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        verifyUserUpdateAppSettingsAndStartMain(callback);
                    }
                }, null, false);
            }
        });
    }

    /**
     * Stores the home data if present, then loads live data, then the app config, and finally
     * calls verifyMinVersion, which is the only place the chain reports success.
     */
    private void continueAfterUpdatedHomeData(Home homeData, final ResultListener callback) {
        // For example, when the home response failed to parse, homeData is null and the previously
        // saved home stays in the settings untouched.
        if (homeData != null) {
            ApplicationSettings applicationSettings = ApplicationSettingsManager.getInstance(BaseActivity.this).getApplicationSettings();
            applicationSettings.setHome(homeData);
            ApplicationSettingsManager.getInstance(BaseActivity.this).setApplicationSettings(applicationSettings);
        }

        // Load Live
        String acces_token = UserManager.getInstance(BaseActivity.this).getAccessToken();
        Integer countryId = ApplicationSettingsManager.getInstance(BaseActivity.this).getCountryFilter();
        // Like the earlier stages, a failure here or in the config request below calls onFailure
        // and offers a retry from the very start of the chain.
        ApiClient.getServiceClient(BaseActivity.this).getLive(acces_token, countryId, new Callback<ResponseLive>() {
            @Override
            public void success(ResponseLive live, Response response) {

                ApplicationSettings settings = ApplicationSettingsManager.getInstance(BaseActivity.this).getApplicationSettings();
                settings.setLiveData(live.getData());
                ApplicationSettingsManager.getInstance(BaseActivity.this).setApplicationSettings(settings);

                ApiClient.getServiceClient(BaseActivity.this).config(BaseActivity.this.getString(R.string.app_id), new Callback<Config>() {
                    @Override
                    public void success(Config config, Response response) {
                        // If the activity is finishing when the config arrives, nothing is stored
                        // and the callback is never invoked.
                        if (!isFinishing()) {
                            ApplicationSettings settings = ApplicationSettingsManager.getInstance(BaseActivity.this).getApplicationSettings();
                            if (settings == null) settings = new ApplicationSettings();
                            settings.setConfig(config);

                            ApplicationSettingsManager.getInstance(BaseActivity.this).setApplicationSettings(settings);
                            // The version check must come after the config is saved, because it is
                            // the last step and ends the chain with onSuccess or onFailure.
                            verifyMinVersion(callback);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onFailure();
                        DialogUtil.showDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.error_network_connection), getString(R.string.retry), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                verifyUserUpdateAppSettingsAndStartMain(callback);
                            }
                        }, null, false);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onFailure();
                DialogUtil.showDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.error_network_connection), getString(R.string.retry), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        verifyUserUpdateAppSettingsAndStartMain(callback);
                    }
                }, null, false);
            }
        });
    }

    /**
     * Lets the billing manager release what it holds for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InAppBillingManager.getInstance(this).onDestroy();
    }

    /**
     * Screens that return null or an empty string from getScreenName are not tracked.
     */
    private void trackScreenName() {
        String screenName = getScreenName();
        if (screenName != null && !screenName.isEmpty()) {
            AnalyticsManager
                    .getInstance(this)
                    .trackScreen(screenName);
        }
    }

    /**
     * Tries the Play Store app's market scheme first for this package.
     */
    private void openAppInGooglePlay() {
        String packageName = getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // If no app handles the market URI, ActivityNotFoundException triggers the fallback to the
        // store's web page for the same package.
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(rateIntent);
        }
    }

    /**
     * Compares the hard-coded value 672 with the server's minimum version for the android
     * platform. It is the final step of the refresh chain but can also be called alone.
     */
    public void verifyMinVersion(final ResultListener callback) {
        String appId = getString(R.string.app_id);
        ApiClient.getServiceClient(this).getMinVersion(appId, "android", new Callback<ResponseAppVersion>() {
            @Override
            public void success(ResponseAppVersion responseAppVersion, Response response) {
                if (!isFinishing()) {
                    // A null response or a null minimum version is handled like a network error
                    // and shows the retry dialog.
                    if (responseAppVersion != null && responseAppVersion.getMinVersion() != null) {
                        Integer versionCode = 672;
                        Integer minVersion = Integer.parseInt(responseAppVersion.getMinVersion());
                        // The server string is parsed as an int and compared inclusively. For
                        // example, a minimum of 672 or 600 passes and calls onSuccess, while 700
                        // calls onFailure and shows a dialog whose button opens the store.
                        if (versionCode >= minVersion) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                            DialogUtil.showDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.minium_version_message), getString(R.string.minium_version_download), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppInGooglePlay();
                                }
                            }, null, false);
                        }
                    } else {
                        callback.onFailure();
                        DialogUtil.showDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.error_network_connection), getString(R.string.retry), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The retry depends on login state: a logged-in user reruns the
                                // full refresh chain, while anyone else repeats only this version
                                // check.
                                if (UserManager.getInstance(BaseActivity.this).isLogged()) {
                                    verifyUserUpdateAppSettingsAndStartMain(callback);
                                } else {
                                    verifyMinVersion(callback);
                                }
                            }
                        }, null, false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Nothing happens if the activity is already finishing, so in that case the
                // callback is not notified.
                if (!isFinishing()) {
                    callback.onFailure();
                    DialogUtil.showDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.error_network_connection), getString(R.string.retry), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (UserManager.getInstance(BaseActivity.this).isLogged()) {
                                verifyUserUpdateAppSettingsAndStartMain(callback);
                            } else {
                                verifyMinVersion(callback);
                            }
                        }
                    }, null, false);
                }
            }
        });
    }

    /**
     * Acts only when this activity is a MainActivity and the layout has the live button; otherwise
     * the call does nothing.
     */
    public void showLive() {
        if ((this instanceof MainActivity) && mBtnLive != null) {
            mBtnLive.setVisibility(View.VISIBLE);
            mBtnLive.setImageResource(R.drawable.icono_live2);
            mBtnLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseActivity.this instanceof MainActivity) {
                        mBtnLive.clearAnimation();

                        // The click target depends on resources: one specific app_id goes to
                        // music, otherwise the show_radio flag chooses between the radio and a new
                        // LiveFragment.
                        if (getResources().getString(R.string.app_id).equals("sampleartist")) {
                            ((MainActivity) BaseActivity.this).onClickOnMusic();
                        } else if (!getResources().getBoolean(R.bool.show_radio)) {
                            ((MainActivity) BaseActivity.this).changeFragment(new LiveFragment(), false);
                        } else {
                            ((MainActivity) BaseActivity.this).onClickOnRadio();
                        }

                        // Once the button has been tapped, animateLive is saved as false so later
                        // showLive calls leave the button still.
                        ApplicationSettings settings = ApplicationSettingsManager.getInstance(BaseActivity.this).getApplicationSettings();
                        if (settings == null) settings = new ApplicationSettings();
                        settings.setAnimateLive(false);
                        ApplicationSettingsManager.getInstance(BaseActivity.this).setApplicationSettings(settings);
                    }
                }
            });
            // The pulse runs when no settings exist yet or animateLive is still true.
            ApplicationSettings settings = ApplicationSettingsManager.getInstance(BaseActivity.this).getApplicationSettings();
            if (settings == null || settings.animateLive()) {
                // Skips starting a new animation if one is already attached, so repeated showLive
                // calls do not restart the pulse.
                if (mBtnLive.getAnimation() == null) {
                    Animation animation = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.pulse);
                    // INFINITE with REVERSE plays the pulse forward and backward without end,
                    // until clearAnimation stops it.
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.REVERSE);

                    mBtnLive.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Clears the animation before hiding, so an infinite pulse is not left attached to a gone
     * view.
     */
    public void hideLive() {
        if (mBtnLive != null) {
            mBtnLive.clearAnimation();
            mBtnLive.setVisibility(View.GONE);
        }
    }

    /**
     * Schedules requestKeepAlive on a background Timer thread. The first run is immediate, and
     * later runs repeat at the configured interval.
     */
    public void initKeepAlive() {

        ApplicationSettings settings = ApplicationSettingsManager.getInstance(BaseActivity.this).getApplicationSettings();

        // The default period is 300000 ms (five minutes). A configured getTimeKeepAlive is in
        // seconds, so 60 becomes 60000 ms.
        int time = 300000;
        if (settings != null && settings.getConfig() != null && settings.getConfig().getTimeKeepAlive() != null) {
            time = settings.getConfig().getTimeKeepAlive() * 1000;
        }

        // Cancels any existing timer first, so repeated calls never leave two timers pinging.
        cancelKeepAliveTimer();
        timer = new Timer();
        // A delay of 0 sends the first keep-alive at once, before the first full period has
        // passed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestKeepAlive();
            }
        }, 0, time);
    }

    /**
     * Safe to call repeatedly or before initKeepAlive, since the timer field starts non-null and
     * any exception from cancel is ignored.
     */
    public void cancelKeepAliveTimer() {
        try {
            if (timer != null) timer.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the timer thread and sends the stored access and device tokens. Nothing is sent once
     * the activity is finishing.
     */
    private void requestKeepAlive() {
        if (!isFinishing()) {
            String acces_token = UserManager.getInstance(BaseActivity.this).getAccessToken();
            String deviceToken = UserManager.getInstance(BaseActivity.this).getUser().getDeviceToken();
            ApiClient.getServiceClient(BaseActivity.this).keepAlive(acces_token, deviceToken, new Callback<Config>() {
                @Override
                public void success(Config config, Response response) {
                    if (!isFinishing()) {
                        Log.i("Examplecast", "keep alive OK");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (!isFinishing()) {
                        // Only an HTTP 401 stops the timer and asks the user to leave. Other
                        // failures are just logged, and the next tick tries again.
                        if (error.getKind() == RetrofitError.Kind.HTTP && error.getResponse().getStatus() == 401) {
                            cancelKeepAliveTimer();

                            // The dialog is posted to the UI thread because this code may run off
                            // it. Accepting the dialog finishes the activity, and the dialog
                            // cannot be dismissed any other way.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.showDialogAccept(BaseActivity.this, R.string.app_name, R.string.keep_alive_message, false, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                                }
                            });
                        }
                        Log.i("Examplecast", "keep alive fail");
                    }
                }
            });
        }
    }

    /**
     * Inflated by onCreate before ButterKnife binding, so it must contain the views that
     * subclasses expect to be bound.
     */
    protected abstract int getLayoutResourceId();

    /**
     * Called once at the end of onCreate, after the layout is set, views are bound and the toolbar
     * is configured.
     */
    protected abstract void initUi();

    /**
     * Read on every onResume; return null or an empty string to skip screen tracking.
     */
    protected abstract String getScreenName();

    /**
     * An empty default that is still registered and unregistered with the bus. Subclasses can
     * assign their own object here to receive events while the screen is resumed.
     */
    protected Object mBusEventListener = new Object() {};

}
