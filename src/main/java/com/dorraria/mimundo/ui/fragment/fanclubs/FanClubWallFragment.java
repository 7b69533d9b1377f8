/*
 * Shows the wall of one fan club, passed in as a Serializable FanClub argument, with a header
 * title and an admin button that is visible only to the club's owner; the wall behaviour itself
 * comes from WallBaseFragment. setArguments stores the club and forwards its id through
 * setFanClubId, and it must run before onCreateView because initUi reads mFanClub. The two click
 * handlers open a new-post screen or the admin tabs, and each receives the same FanClub under its
 * own ARG_FANCLUB key. A CountryChangedEvent from the Otto bus reloads the wall through
 * updateData(false).
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.dorraria.mimundo.model.FanClub;
import com.dorraria.mimundo.model.FanClubStatus;
import com.dorraria.mimundo.ui.fragment.wall.WallBaseFragment;
import com.squareup.otto.Subscribe;

public class FanClubWallFragment extends WallBaseFragment {

    /**
     * Bundle key under which the FanClub for this wall is expected.
     */
    public static final String ARG_FANCLUB = "fanclub";

    @BindView(R.id.fanclub_wall_header_title) TextView mFanClubTitle;
    @BindView(R.id.fanclub_wall_btn_admin) View mBtnAdmin;

    private FanClub mFanClub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        // fragmentView is replaced with the fan club wall layout, so the views bound next and the
        // view returned both come from this layout.
        fragmentView = inflater.inflate(R.layout.fragment_fanclub_wall, container, false);

        ButterKnife.bind(this, fragmentView);

        initUi();
        updateData(false);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(this.getString(R.string.fragment_title_fanclubs));
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Without this key mFanClub stays null, and initUi, onPublishNewPost and
        // getTitleToOpenAPicture all read it, so callers must always supply the club.
        if (args != null && args.containsKey(ARG_FANCLUB)) {
            mFanClub = (FanClub) args.getSerializable(ARG_FANCLUB);
            setFanClubId(mFanClub.getId());
        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_fanclub_wall);
    }

    @OnClick(R.id.wall_post_input)
    public void onPublishNewPost() {
        FanClubWallNewPostFragment fragment = new FanClubWallNewPostFragment();
        Bundle args = new Bundle();
        args.putSerializable(FanClubWallNewPostFragment.ARG_FANCLUB, mFanClub);
        fragment.setArguments(args);
        startFragment(fragment,true);
    }

    @OnClick(R.id.fanclub_wall_btn_admin)
    public void onClickOnManageFanClub() {

        FanClubsAdminContainerFragment fragment = new FanClubsAdminContainerFragment();
        Bundle args = new Bundle();
        args.putSerializable(FanClubsAdminContainerFragment.ARG_FANCLUB, mFanClub);
        fragment.setArguments(args);
        startFragment(fragment,true);
    }

    @Override
    public String getTitleToOpenAPicture() {
        return mFanClub.getTitle();
    }

    @Override
    protected void initUi() {
        super.initUi();

        // The header string resource is used as a format pattern, with the club title as its only
        // argument.
        mFanClubTitle.setText( String.format( getString(R.string.fanclub_wall_header_title),
                mFanClub.getTitle() ) );

        // The admin button is shown only for OWNER status; GONE also frees its space in the
        // layout.
        if (mFanClub.getStatus() == FanClubStatus.OWNER) {
            mBtnAdmin.setVisibility(View.VISIBLE);
        } else {
            mBtnAdmin.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onCountryChanged(CountryChangedEvent event) {
        // Any exception from the reload is printed and swallowed, so it does not propagate out of
        // the event bus delivery.
        try {
            updateData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isASubFragment() {
        return true;
    }
}
