/*
 * Shows one news item in the shared web view screen. The item arrives as a serialized argument:
 * its link is the page address and its title is the screen title. A share menu action builds a
 * share link from the item's id, title and image. setArguments must have stored the item before
 * getUrl or the share action runs, because both read it directly.
 */
package com.dorraria.mimundo.ui.fragment.news;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.News;
import com.dorraria.mimundo.ui.fragment.WebViewBaseFragment;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;

public class NewsDetailFragment extends WebViewBaseFragment implements AdvancedWebView.Listener {

    public static final String ARG_NEWS = "news";

    private News mNews;

    @Override
    public void setArguments(Bundle args) {
        // Always call base class.
        super.setArguments(args);

        if (args != null) {

            // Retrieve arguments
            if (args.containsKey(ARG_NEWS)) {
                // The value under ARG_NEWS is cast to News, so it must have been stored as a
                // serialized News.
                mNews = (News) args.getSerializable(ARG_NEWS);
            }

        }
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

                // The share carries the item id as a string under "news_id", next to the
                // "news/<id>" path.
                HashMap<String, String> queryMap = new HashMap<>();
                queryMap.put("news_id", String.valueOf(mNews.getId()));

                shareLink(
                        "news/" + mNews.getId(),
                        getString(R.string.app_name),
                        String.format(getString(R.string.share_news), mNews.getTitle()),
                        mNews.getImg(),
                        queryMap,
                        getString(R.string.analytics_content_type_news)

                );

                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_news_detail);
    }

    @Override
    protected boolean isASubFragment() {
        return true;
    }

    @Override
    public String getTitle() {
        // Falls back to an empty title when no item was given or the item has no title.
        return mNews != null && mNews.getTitle() != null ? mNews.getTitle() : "";
    }

    @Override
    public String getUrl() {
        return mNews.getLink();
    }
}
