/*
 * Shows one Story, given through arguments, in the inherited web view screen by supplying its
 * title and link, and adds a share action to the menu. A missing story or field yields empty
 * strings rather than nulls.
 */
package com.dorraria.mimundo.ui.fragment.exclusive_content;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Story;
import com.dorraria.mimundo.ui.fragment.WebViewBaseFragment;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;

public class StoryDetailFragment extends WebViewBaseFragment implements AdvancedWebView.Listener {
	public final static String ARG_STORY = "story";
	private Story mStory;

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);

		// The story stays null if the key is absent, and getTitle and getUrl then return empty
		// strings.
		if (args != null && args.containsKey(ARG_STORY)) {
			mStory = (Story) args.getSerializable(ARG_STORY);
		}
	}

	@Override
	protected boolean isASubFragment() {
		return true;
	}

	@Override
	protected String getScreenName() {
		return getString(R.string.analytics_screen_name_story_detail);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		hideLive();
		inflater.inflate(R.menu.menu_share, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_share:
			// The share link uses the path "stories/" plus the id, for example "stories/7" with
			// parameter story_id set to "7", and the text is the share_story string filled with
			// the title.
			HashMap<String, String> parameters = new HashMap<>();
			parameters.put("story_id", String.valueOf(mStory.getId()));
			shareLink("stories/" + mStory.getId(), getString(R.string.app_name), String.format(getString(R.string.share_story), mStory.getTitle()), mStory.getImg(), parameters, getString(R.string.analytics_content_type_story));

			return true;
		}

		// Any other menu item goes to the parent fragment's handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getTitle() {
		// Falls back to an empty string when there is no story or it has no title.
		if (mStory != null && mStory.getTitle() != null) {
			return mStory.getTitle();
		} else {
			return "";
		}
	}

	@Override
	public String getUrl() {
		// Falls back to an empty string when there is no story or it has no link.
		if (mStory != null && mStory.getLink() != null) {
			return mStory.getLink();
		} else {
			return "";
		}
	}
}
