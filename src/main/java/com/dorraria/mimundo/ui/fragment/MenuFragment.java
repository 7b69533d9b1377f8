/*
 * Builds the app's navigation drawer, which has a list of menu entries, a user picture and a
 * collapsible country picker. The menu entries are chosen by app id, by boolean resource flags and
 * by links from the application settings. Each click is forwarded to the DrawerMenuListener set by
 * the host and is ignored when none is set. On resume, and on a UserDataChangedEvent from the bus,
 * the picture and country section are reloaded from UserManager and ApplicationSettingsManager.
 * Choosing a country saves it into the settings and asks MainActivity to refresh application data.
 * On success the menu is rebuilt, the drawer is closed and a CountryChangedEvent is posted.
 */
package com.dorraria.mimundo.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.dorraria.mimundo.event.UserDataChangedEvent;
import com.dorraria.mimundo.item.ItemMenu;
import com.dorraria.mimundo.item.ItemMenuCountry;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ApplicationSettings;
import com.dorraria.mimundo.model.Country;
import com.dorraria.mimundo.model.Link;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.dorraria.mimundo.utils.ResultListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.otto.Subscribe;
import com.utilities.adapter.AdapterGeneric;
import com.utilities.adapter.Item;
import com.utilities.component.CircleImageView;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so these are null before that call.
     */
    @BindView(R.id.menu_options_list)
    ListView mListView;
    @BindView(R.id.drawer_selected_country)
    TextView mSelectedCountry;
    @BindView(R.id.drawer_country_container)
    View mCoutryContainer;
    @BindView(R.id.drawer_countries_list)
    LinearLayout mCountriesLayout;
    @BindView(R.id.drawer_country_root_container)
    LinearLayout mCountriesRootLayout;
    @BindView(R.id.drawer_country_indicator)
    ImageView mCountriesIndicator;

    private TextView mBtnMain;
    private TextView mUsername;
    private View logo;
    /**
     * Looked up by findViewById in initUi instead of by annotation, and reassigned each time
     * initUi runs.
     */
    private CircleImageView mUserPicture;

    /**
     * The same default image shows while loading, for an empty uri and on failure. Caching is in
     * memory only, RGB_565 uses two bytes per pixel instead of four, and the view is reset before
     * each load so an old photo never lingers.
     */
    public DisplayImageOptions mUserDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_user_menu)
            .showImageForEmptyUri(R.drawable.default_user_menu)
            .showImageOnFail(R.drawable.default_user_menu)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true)
            .build();


    /**
     * Set by the host and possibly null; every click handler below checks it before calling.
     */
    private DrawerMenuListener drawerMenuListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_menu, container, false);

        // Binding must happen before initUi, which needs mListView and fragmentView.
        ButterKnife.bind(this, fragmentView);

        initUi();

        return fragmentView;
    }

    private void initUi() {
        // Entries are added in a fixed order, and each one after the first depends on its own
        // condition.
        List<Item> list = new ArrayList<Item>();
        // For these two app ids the first entry opens the TV guide; for any other app id it opens
        // home.
        if (getString(R.string.app_id).equals("cablesat") || getString(R.string.app_id).equals("lmgplay")) {
            list.add(new ItemMenu(getString(R.string.fragment_title_tv_guide), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerMenuListener != null) {
                        drawerMenuListener.onClickOnTVGuide();
                    }

                }
            }));
        } else {
            list.add(new ItemMenu(getString(R.string.fragment_title_home), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerMenuListener != null) {
                        drawerMenuListener.onClickOnHome();
                    }

                }
            }));
        }
        // The live entry can only appear for other app ids, and only when live is set up and radio
        // is off. As a result, live and radio never show together.
        if (!getString(R.string.app_id).equals("cablesat") && !getString(R.string.app_id).equals("lmgplay")) {
            ApplicationSettings settings = ApplicationSettingsManager.getInstance(getActivity()).getApplicationSettings();
            if (ApplicationSettingsManager.getInstance(getActivity()).isLiveSetUp() && !getResources().getBoolean(R.bool.show_radio)) {
                list.add(new ItemMenu(getString(R.string.fragment_title_live), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (drawerMenuListener != null) {
                            drawerMenuListener.onClickOnLive();
                        }

                    }
                }));
            }
        }
        if (getResources().getBoolean(R.bool.show_radio)) {
            list.add(new ItemMenu(getString(R.string.fragment_title_radio), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerMenuListener != null) {
                        drawerMenuListener.onClickOnRadio();
                    }

                }
            }));
        }

        if (getResources().getBoolean(R.bool.show_music)) {
            list.add(new ItemMenu(getString(R.string.fragment_title_music), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerMenuListener != null) {
                        drawerMenuListener.onClickOnMusic();
                    }

                }
            }));
        }

        if (getResources().getBoolean(R.bool.show_exclusive_content)) {
            list.add(new ItemMenu(getString(R.string.fragment_title_content), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerMenuListener != null) {
                        drawerMenuListener.onClickOnContent();
                    }

                }
            }));
        }

        if (getResources().getBoolean(R.bool.show_news)) {
            list.add(new ItemMenu(getString(R.string.fragment_title_news), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerMenuListener != null) {
                        drawerMenuListener.onClickOnNews();
                    }

                }
            }));
        }

        if (getResources().getBoolean(R.bool.show_wall)) {
            list.add(new ItemMenu(getString(R.string.fragment_title_wall), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerMenuListener != null) {
                        drawerMenuListener.onClickOnWall();
                    }

                }
            }));
        }

        if (getResources().getBoolean(R.bool.show_fanclubs)) {
            list.add(new ItemMenu(getString(R.string.fragment_title_fanclubs), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerMenuListener != null) {
                        drawerMenuListener.onClickOnFanClubs();
                    }

                }
            }));

        }
        if (getResources().getBoolean(R.bool.show_augmented_reality)) {
            list.add(new ItemMenu(getString(R.string.fragment_title_augmented_reality), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerMenuListener != null) {
                        drawerMenuListener.onClickOnAugmentedReality();
                    }

                }
            }));
        }

        // The tour entry calls onClickOnEvents, not a method of its own name.
        if (getResources().getBoolean(R.bool.show_tour)) {
            list.add(new ItemMenu(getString(R.string.fragment_title_tour), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerMenuListener != null) {
                        drawerMenuListener.onClickOnEvents();
                    }

                }
            }));
        }

        ApplicationSettings settings = ApplicationSettingsManager.getInstance(getActivity()).getApplicationSettings();

        // Links from the settings are added last, ordered by Link's natural ordering, each with
        // its own title.
        if (settings != null && settings.getLinks() != null && !(settings.getLinks().isEmpty())) {
            Collections.sort(settings.getLinks());
            // link is final, so each listener keeps its own Link for onClickOnWebview.
            for (final Link link : settings.getLinks()) {
                list.add(new ItemMenu(link.getTitle(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (drawerMenuListener != null) {

                            drawerMenuListener.onClickOnWebview(link);
                        }

                    }
                }));
            }
        }

        mUserPicture = (CircleImageView) fragmentView.findViewById(R.id.drawer_user_picture);

        mUserPicture.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (drawerMenuListener != null) {
                    drawerMenuListener.onClickOnProfile();

                }
            }
        });
        // A fresh adapter replaces the old one, so calling initUi again after a country change
        // rebuilds the whole menu.
        mListView.setAdapter(new AdapterGeneric(getActivity(), list));

    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so that user or country changes made while paused show when the
        // drawer comes back.
        loadUserData();
        loadAppData();
    }

    private void loadUserData() {
        User user = UserManager.getInstance(getActivity()).getUser();
        // A picture is only requested when a user exists and hasPicture is true.
        if (user != null && user.hasPicture()) {
            ImageLoader.getInstance().displayImage(user.getImg(), mUserPicture, mUserDisplayImageOptions);
        } else {
            // With no user or no picture, the empty uri placeholder replaces any earlier photo.
            ImageLoader.getInstance().displayImage(null, mUserPicture, mUserDisplayImageOptions);
        }
    }

    private void loadAppData() {
        // The picker starts collapsed on every reload, with the indicator back at 0 degrees.
        mCountriesLayout.setVisibility(View.GONE);
        mCountriesIndicator.setRotation(0);

        ApplicationSettings settings = ApplicationSettingsManager.getInstance(getActivity()).getApplicationSettings();
        // Without settings or a selected country, the whole country section is hidden.
        if (settings != null && settings.getSelectedCountry() != null) {
            mCoutryContainer.setVisibility(View.VISIBLE);
            mSelectedCountry.setText(settings.getSelectedCountry().getName());
            if (settings.getCountries() != null && !settings.getCountries().isEmpty()) {
                // Old rows are removed before refilling, so repeated loads do not duplicate
                // countries.
                mCountriesLayout.removeAllViews();
                Country selectedCountry = settings.getSelectedCountry();
                for (Country country : settings.getCountries()) {
                    // The current country is left out, so only alternatives are listed. With
                    // countries A, B and C and B selected, only rows for A and C are added.
                    if (selectedCountry != null && selectedCountry.getId().equals(country.getId())) {
                        continue;
                    }
                    ItemMenuCountry item = new ItemMenuCountry(country, new OnItemClickListenerPlus() {
                        @Override
                        public void onClick(View view, Object result) {

                            Country c = (Country) result;
                            ApplicationSettings settings = ApplicationSettingsManager.getInstance(getActivity()).getApplicationSettings();
                            // The choice is written into the settings and the label updated at
                            // once. The settings are then saved back before the data refresh
                            // starts.
                            settings.setCountrySelected(c.getId());
                            mSelectedCountry.setText(settings.getSelectedCountry().getName());

                            ApplicationSettingsManager.getInstance(getActivity()).setApplicationSettings(settings);

                            // Collapses the picker right after a choice, just as a second tap on
                            // the container would.
                            mCountriesLayout.setVisibility(View.GONE);
                            mCountriesIndicator.setRotation(0);

                            updateApplicationData();
                        }
                    });
                    // Each row view is built fresh from its item and appended in the order of the
                    // settings' country list.
                    mCountriesLayout.addView(item.getView(null, getActivity()));
                }
            }
        } else {
            mCoutryContainer.setVisibility(View.GONE);
        }
    }

    public DrawerMenuListener getDrawerMenuListener() {
        return drawerMenuListener;
    }

    public void setDrawerMenuListener(DrawerMenuListener drawerMenuListener) {
        this.drawerMenuListener = drawerMenuListener;
    }

    /**
     * Bus handler: it reloads the picture and country section, but only while isAlive() reports
     * true.
     */
    @Subscribe
    public void onUserDataChanged(UserDataChangedEvent result) {
        try {
            if (isAlive()) {
                loadUserData();
                loadAppData();
            }
        } catch (Exception e) {
            // Swallow
            e.printStackTrace();
        }

    }

    @Override
    protected boolean isASubFragment() {

        return false;
    }

    /**
     * Toggles the picker. When open, the indicator is turned 180 degrees; when closed, it goes
     * back to 0.
     */
    @OnClick(R.id.drawer_country_container)
    public void onClickOnSelectCountry() {
        if (mCountriesLayout.getVisibility() == View.VISIBLE) {
            mCountriesLayout.setVisibility(View.GONE);
            mCountriesIndicator.setRotation(0);
        } else {
            mCountriesLayout.setVisibility(View.VISIBLE);
            mCountriesIndicator.setRotation(180);

        }
    }

    /**
     * A progress dialog stays up until MainActivity reports success or failure. On failure the
     * saved country stays and the menu is not rebuilt.
     */
    private void updateApplicationData() {
        showProgressDialog(R.string.loading);
        ((MainActivity) getActivity()).updateApplicationData(new ResultListener() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();

                // The callback may come after the fragment has gone, so the views are only touched
                // when isAlive() is true.
                if (isAlive()) {

                    initUi();
                    ((MainActivity) getActivity()).closeMenu();
                    // The CountryChangedEvent is posted 200 ms later through a Handler on the
                    // current thread's looper, after closeMenu has been called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BusManager.getInstance().post(new CountryChangedEvent());
                        }
                    }, 200);

                    // Rebuilding the picker moves the new country into the label and puts the
                    // previous one back in the list.
                    loadAppData();
                }
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Implemented by the host to react to drawer choices. onClickOnProfile comes from the picture,
     * onClickOnWebview from a settings link, and the rest from fixed entries.
     */
    public interface DrawerMenuListener {
        public void onClickOnProfile();

        public void onClickOnHome();

        public void onClickOnLive();

        public void onClickOnMusic();

        public void onClickOnContent();

        public void onClickOnTVGuide();

        public void onClickOnRadio();


        public void onClickOnWebview(Link link);

        public void onClickOnNews();

        public void onClickOnWall();

        /**
         * Called by the tour entry.
         */
        public void onClickOnEvents();

        public void onClickOnFanClubs();

        public void onClickOnAugmentedReality();
    }
}
