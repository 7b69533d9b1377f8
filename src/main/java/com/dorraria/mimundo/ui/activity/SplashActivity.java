/*
 * Decides where the app goes after a short splash. Each time the activity resumes it waits 500 ms.
 * A user who has never logged in then passes a minimum-version check and goes to PreLoginActivity,
 * and a logged-in user goes through startMain to the main or verification screen. When there is no
 * network and is_start_without_connection_enabled is on, a logged-in user may enter offline unless
 * the stored last-online time is more than 24 hours old, in which case a dialog is shown first.
 * The Handler is shared: onResume posts the delayed routing and onPause cancels it, while onStart
 * opens a Branch session from the launching intent's data.
 */
package com.dorraria.mimundo.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.utils.ResultListener;
import com.utilities.util.AppUtils;
import com.utilities.util.DialogUtil;
import com.utilities.util.NetworkUtils;
import com.utilities.util.PreferencesUtils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds before the routing runnable runs; it starts again from zero on every
     * onResume.
     */
    private final int SPLASH_DISPLAY_DURATION = 500;

    /**
     * Built together with the activity, so the posted runnable runs on that thread and can start
     * activities and show dialogs.
     */
    private Handler mHandler = new Handler();

    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86400000 ms; an offline start is held back once the last
     * online entry is strictly older than this.
     */
    private static final long MAX_TIME_TO_ENTERED_WITHOUT_CONNECTION = 86400000;//24 horas

    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's location
     * request.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 201;

    @Override
    protected void initUi() {

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, before any routing is scheduled.
        AppUtils.showKeyHash(this);
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Routing starts here rather than in onCreate, so coming back after onPause, which cancels
        // the pending post, schedules it again.
        startTransition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message, so the routing runnable cannot
        // fire while the activity is paused.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startTransition() {

        // Read from resources on each call; when false, a logged-in user always takes the
        // verification path, whether connected or not.
        final boolean isStartAppWithoutConnectionEnabled = getResources().
                getBoolean(R.bool.is_start_without_connection_enabled);

        //Si ya están los permissions otorgados
        if (isPermissionsGranted()) {

            // The runnable runs once after SPLASH_DISPLAY_DURATION; if onPause comes first it is
            // dropped and onResume posts a new one.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //Si ya hizo login anteriormente
                    if (UserManager.getInstance(SplashActivity.this).isLogged()) {

                        //Si no hay conexion e isStartAppWithoutConnectionEnabled es true
                        if (!NetworkUtils.isConnected(SplashActivity.this) && isStartAppWithoutConnectionEnabled) {

                            //Recuperamos cuando fue el ultimo tiempo que entro con conexion
                            long lastTimeEnteredWithConnection = PreferencesUtils.getLongPrefrences(SplashActivity.this,
                                    "lastTimeEnteredWithConnection",
                                    "MiMundoPreferences");

                            //No tenemos el tiempo porque es la primera vez que usa la app
                            if (lastTimeEnteredWithConnection == 0) {
                                // With no stored value the elapsed time becomes roughly 0, so a
                                // first offline start is let in.
                                lastTimeEnteredWithConnection = System.currentTimeMillis();
                            }

                            //Evaluamos si ya tiene mas de {MAX_TIME_TO_ENTERED_WITHOUT_CONNECTION} que entró
                            boolean hasntUseInAWhile = System.currentTimeMillis() - lastTimeEnteredWithConnection
                                    > MAX_TIME_TO_ENTERED_WITHOUT_CONNECTION;

                            // Example: last online entry at T and now T + 90000000 ms gives
                            // 90000000 > 86400000, so the dialog is shown; at T + 3600000 ms the
                            // user goes straight to startMain.
                            if (hasntUseInAWhile) {

                                //Mostramos que necesita conexion
                                DialogUtil.showDialogAccept(SplashActivity.this, R.string.offline_title,
                                        R.string.offline_message, false, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialogInterface, final int i) {

                                        // Once the dialog is accepted, the same verification as
                                        // the online path runs, and startMain is reached only
                                        // through onSuccess.
                                        verifyUserUpdateAppSettingsAndStartMain(new ResultListener() {
                                            @Override
                                            public void onSuccess() {
                                                startMain();
                                            }

                                            @Override
                                            public void onFailure() {

                                            }
                                        });
                                    }
                                });
                            } else {
                                // Within the 24-hour window the user enters offline with no server
                                // check at all.
                                startMain();
                            }
                        } else {
                            //HAY con conexion o no esta habilitado el isStartAppWithoutConnectionEnabled
                            verifyUserUpdateAppSettingsAndStartMain(new ResultListener() {
                                @Override
                                public void onSuccess() {
                                    startMain();
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        }

                    } //Nunca ha hecho login
                    else {
                        // A user without a login still has to pass the minimum-version check
                        // before seeing the pre-login screen.
                        verifyMinVersion(new ResultListener() {
                            @Override
                            public void onSuccess() {
                                startActivityWithoutTransition(new Intent(SplashActivity.this, PreLoginActivity.class));
                                // Fade animations replace the default transition, and finish
                                // removes the splash from the back stack so Back does not return
                                // here.
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out_long);
                                finish();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                }
            }, SPLASH_DISPLAY_DURATION);
        } else {
            //Si no están los permisos los solicitamos
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and passes the current intent's URI data for link parameters; an
        // error is only logged, with the app name as the tag.
        Branch branch = Branch.getInstance();

        branch.initSession(
                new Branch.BranchReferralInitListener() {
                    @Override
                    public void onInitFinished(JSONObject referringParams, BranchError error) {
                        if (error != null) {
                            Log.i(SplashActivity.this.getString(R.string.app_name), error.getMessage());
                        }
                    }
                },
                getIntent().getData(),
                this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent makes the next onStart give Branch the new intent's data
        // instead of the first launch's data.
        this.setIntent(intent);
    }

    private void startMain() {
        // Needs a logged-in user because getUser() is dereferenced; a confirmed email opens
        // MainActivity, otherwise VerificationActivity.
        startActivity(UserManager.getInstance(SplashActivity.this).getUser().isEmailConfirmed()
                ? new Intent(SplashActivity.this, MainActivity.class)
                : new Intent(SplashActivity.this, VerificationActivity.class));
        // Finishing keeps the splash out of the back stack behind the next screen.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // Only the first result is checked, which belongs to ACCESS_FINE_LOCATION, the
                // first permission requested. An empty array, which Android returns when the
                // request is interrupted, counts as a denial. A denial only shows a toast.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.permissions_alert), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private boolean isPermissionsGranted() {
        return true;
    }

}
