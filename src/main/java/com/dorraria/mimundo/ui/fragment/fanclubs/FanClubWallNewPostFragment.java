/*
 * Screen for writing a new post on one fan club's wall; the posting itself is handled in
 * WallNewPostBaseFragment. It takes the FanClub from its arguments, passes the club's id to the
 * base class through setFanClubId, and uses the club's title in the screen title. For that reason
 * setArguments with ARG_FANCLUB has to happen before onActivityCreated.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.FanClub;
import com.dorraria.mimundo.ui.fragment.wall.WallNewPostBaseFragment;

public class FanClubWallNewPostFragment extends WallNewPostBaseFragment {

    public static final String ARG_FANCLUB = "fanclub";
    private FanClub mFanClub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);


        // fragmentView is replaced with the new-message layout, and ButterKnife then binds this
        // fragment's views from it.
        fragmentView = inflater.inflate(R.layout.fragment_fanclub_wall_new_message, container, false);

        ButterKnife.bind(this, fragmentView);

        return fragmentView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null && args.containsKey(ARG_FANCLUB)) {
            mFanClub = (FanClub) args.getSerializable(ARG_FANCLUB);
            setFanClubId(mFanClub.getId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title resource is a format pattern filled with the club's title; mFanClub is still
        // null here if the arguments lacked ARG_FANCLUB.
        setTitle( String.format( getString(R.string.fanclub_new_message_title), mFanClub.getTitle() ) );
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_fanclub_new_message);
    }

    @Override
    protected boolean isASubFragment() {
        return true;
    }
}
