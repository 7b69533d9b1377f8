/*
 * Shows a paged, pull-to-refresh wall of posts and lets the user open a post's image, report a
 * post or hide it. initUi wires the swipe gesture to a full reload and the list's load-more item
 * to a next-page fetch, and both go through updateData. Each response goes through filterData,
 * which drops posts already held and ids hidden in preferences. loadPost then sorts the posts and
 * turns them into list items, while mPosts keeps the same posts in the same order. Subclasses
 * supply the picture viewer title and may set a fan club id before loading.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.item.ItemLoadMore;
import com.dorraria.mimundo.item.ItemPost;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Photo;
import com.dorraria.mimundo.model.Post;
import com.dorraria.mimundo.model.Report;
import com.dorraria.mimundo.model.RequestReportPost;
import com.dorraria.mimundo.model.ResponseWall;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.activity.PhotosViewerActivity;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.dorraria.mimundo.utils.LoadMoreListener;
import com.mindorks.placeholderview.InfinitePlaceHolderView;
import com.utilities.listener.OnItemClickListenerPlus;
import com.utilities.util.DialogUtil;
import com.utilities.util.PreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class WallBaseFragment
	extends BaseFragment {

	/**
	 * Preference key, in the "MiMundoPreferences" file, for the hidden post ids, which are kept as
	 * one string of entries each followed by ", ".
	 */
	private static final String KEY_HIDED_POSTS = "HidedPosts";
	
	@BindView(R.id.wall_list)
	InfinitePlaceHolderView mPlaceHolderView;
	@BindView(R.id.wall_refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.empty_message)
	View mEmptyView;

	private ItemLoadMore mLoadMoreView;
	/**
	 * Posts shown, in the same order as their items in mPlaceHolderView, so an index found here
	 * also addresses the matching view.
	 */
	private List<Post> mPosts = new ArrayList<>();
	/**
	 * Taken from the last response's meta; the load-more listener does nothing while it is false.
	 */
	private boolean mHasNextPage = false;

	/**
	 * Sent unchanged with every wall request; null sends no fan club.
	 */
	private Integer mFanClubId = null;

	/**
	 * Opens the viewer with a one-photo album built from the post's id and image URL, with sharing
	 * turned off.
	 */
	private OnItemClickListenerPlus mOnClickOnImage = new OnItemClickListenerPlus() {
		@Override
		public void onClick(View v, Object item) {
			Post post = (Post) item;
			List<Photo> photos = new ArrayList<>();
			Photo photo = new Photo();
			photo.setId(post.getId());
			photo.setUrl(post.getImage());
			photos.add(photo);
			Intent intent = new Intent(getActivity(),
					PhotosViewerActivity.class);
			intent.putExtra("album", 
					(Serializable) photos);
			intent.putExtra("isShareEnabled", false);
			intent.putExtra("image",
					photo);
			intent.putExtra("title",
					getTitleToOpenAPicture());
			startActivity(intent);
		}
	};

	private OnItemClickListenerPlus mOnClickOnReport = new OnItemClickListenerPlus() {
		@Override
		public void onClick(View v, final Object item) {
			final Post post = (Post) item;
			DialogUtil.showDialogConfirm(getActivity(), getString(R.string.app_name),
					getString(R.string.wall_report_dialog_message), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							reportWallPost(post);
						}
					});
		}
	};

	/**
	 * After confirmation, appends the post id and ", " to the stored string so filterData drops it
	 * on later loads, then removes it from mPosts and from the view at the same index.
	 */
	private OnItemClickListenerPlus mOnClickOnHidePost = new OnItemClickListenerPlus() {
		@Override
		public void onClick(View v, final Object item) {
			final Post post = (Post) item;
			DialogUtil.showDialogConfirm(getActivity(), getString(R.string.app_name),
					getString(R.string.wall_hide_post_message), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String hiddedPosts = PreferencesUtils.getStringPrefrences(getActivity(), KEY_HIDED_POSTS, "MiMundoPreferences");
							if (hiddedPosts == null) {
								hiddedPosts = "";
							}
							hiddedPosts = hiddedPosts + post.getId() + ", ";
							PreferencesUtils.setStringPrefrences(getActivity(), KEY_HIDED_POSTS, hiddedPosts, "MiMundoPreferences");
							// The break right after the removal ends the for-each loop before it
							// steps on the changed list.
							int index = 0;
							for (Post p : mPosts) {
								if (post.getId().equals(p.getId())) {
									mPosts.remove(index);
									mPlaceHolderView.removeView(index);
									break;
								}
								index ++;
							}
						}
					});
		}
	};

	private LoadMoreListener mOnLoadNextPage = new LoadMoreListener() {
		@Override
		public void onLoadMore() {
			if (mHasNextPage) {
				updateData(true);
			}
		}
	};

	/**
	 * Needs the bound views. A swipe reloads from the top, and the load-more item asks for the
	 * next page only while mHasNextPage holds.
	 */
	protected void initUi() {
		mPlaceHolderView.getLayoutManager();
		mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
		mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				updateData(false);
			}
		});
	}

	/**
	 * A false loadNextPage reloads from the top and replaces the list. A true one appends the page
	 * that follows the last held post.
	 */
	protected void updateData(final boolean loadNextPage) {

		// The spinner starts after a 100 ms delay, unless the response has arrived first. The null
		// check covers views unbound in the meantime.
		final Handler spinnerHandler = new Handler();
		final Runnable showSpinner = new Runnable() {
			@Override public void run() {
				if (mRefreshLayout != null) {
					mRefreshLayout.setRefreshing(true);
				}
			}
		};
		if (!loadNextPage) {
			spinnerHandler.postDelayed(showSpinner, 100);
		}

		mEmptyView.animate().start();
		Integer currentPost = null;
		// The last post's id is the cursor, with a page size of 10. A refresh or an empty list
		// sends null.
		if (loadNextPage && !mPosts.isEmpty()) {
			currentPost = mPosts.get(mPosts.size() - 1).getId();
		}
		ApiClient.getServiceClient(getActivity())
			 .getWallMessages(
			 	UserManager.getInstance(getActivity()).getAccessToken(),
			 	currentPost,
			 	10,
				mFanClubId,
					false,
			 	ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(),
			 	new Callback<ResponseWall>() {
					@Override
					public void success(ResponseWall responseWall, Response response) {
						spinnerHandler.removeCallbacks(showSpinner);
						try {
							if (isAlive()){
							if (responseWall != null) {
								if (responseWall.getMeta() != null) {
									// For example, a nextResults of 0 clears mHasNextPage and
									// tells the list nothing more will load.
									mHasNextPage = responseWall.getMeta().getNextResults() > 0;
									if (!mHasNextPage && mPlaceHolderView != null) {
										mPlaceHolderView.noMoreToLoad();
									}
								}
								if (responseWall.getData() != null && mPlaceHolderView != null && mEmptyView != null) {
									// Clearing before filterData means a refresh is checked only
									// against hidden ids, not against the posts it replaces.
									if (!loadNextPage) mPosts.clear();
									List<Post> data = filterData(responseWall.getData());
									if (!loadNextPage) {
										// loadPost sorts data in place, so mPosts and the list
										// items share one order.
										mPosts = data;
										mPlaceHolderView.removeAllViews();
										loadPost(data);
										mPlaceHolderView.getAdapter().notifyDataSetChanged();
									} else {
										// The load-more item comes out first so new posts land
										// after the last post. A fresh one is installed below only
										// while more pages remain.
										mPlaceHolderView.removeView(mLoadMoreView);
										loadPost(data);
										mPosts.addAll(data);
									}
									if (mHasNextPage) {
										mLoadMoreView = new ItemLoadMore(mOnLoadNextPage);
										mPlaceHolderView.setLoadMoreResolver(mLoadMoreView);
									}
									mPlaceHolderView.loadingDone();
									// The empty message and the list are shown exclusively: empty
									// message when no posts are held, list otherwise.
									if (mPosts == null || mPosts.isEmpty()) {
										mEmptyView.setVisibility(View.VISIBLE);
										mPlaceHolderView.setVisibility(View.GONE);
									} else {
										mEmptyView.setVisibility(View.GONE);
										mPlaceHolderView.setVisibility(View.VISIBLE);
									}
								}
							}
							if (mRefreshLayout != null) {
								mRefreshLayout.setRefreshing(false);
							}
					}
						}catch(Exception ex){
							ex.printStackTrace();
							if (mRefreshLayout != null) {
								mRefreshLayout.setRefreshing(false);
							}
						}
				}

			// Shows a network error. Only a next-page load needs loadingDone to end the load-more
			// state.
			@Override public void failure(RetrofitError error) {
				spinnerHandler.removeCallbacks(showSpinner);
				if (isAlive()) {
					ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
					if (loadNextPage && mPlaceHolderView != null) {
						mPlaceHolderView.loadingDone();
					}
					if (mRefreshLayout != null) {
						mRefreshLayout.setRefreshing(false);
					}
				}
			}
		});

	}

	/**
	 * Shows a progress dialog for the call. Either callback dismisses it only while the fragment
	 * is alive, then shows a toast on success or a generic error on failure.
	 */
	private void reportWallPost(final Post post) {
		showProgressDialog(R.string.loading);
		ApiClient.getServiceClient(getActivity())
			 .reportWallPost(
			 	UserManager.getInstance(getActivity()).getAccessToken(),
			 	new RequestReportPost(post.getId()),
				new Callback<Report>() {
					@Override
					public void success(Report report, Response response) {
						if (isAlive()){
						dismissProgressDialog();
						DialogUtil.showToast(getActivity(), getString(R.string.wall_report_ok),
								Toast.LENGTH_SHORT);
					}
					}

					@Override public void failure(RetrofitError error) {
						if (isAlive()){
						dismissProgressDialog();
						ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.UNKNOWN);
					}
					}
				});
	}
	
	/**
	 * Sorts the given list in place by Post's natural order, so the caller's list is reordered
	 * too. Then adds one ItemPost per post, carrying the image, report and hide listeners.
	 */
	private void loadPost(List<Post> posts) {
		Collections.sort(posts);
		for (Post p: posts) {
			mPlaceHolderView.addView(new ItemPost(getActivity(), p, mOnClickOnImage, mOnClickOnReport, mOnClickOnHidePost));
		}
	}
	
	/**
	 * Returns a new list of posts that are neither in mPosts nor hidden. For example, a stored "5,
	 * 12, " becomes ", 5, 12, ": id 12 is checked as ", 12, " and dropped, while id 2 is checked
	 * as ", 2, " and kept.
	 */
	private List<Post> filterData(List<Post> data) {
		String hidedPosts = PreferencesUtils.getStringPrefrences(getActivity(), KEY_HIDED_POSTS, "MiMundoPreferences");
		if (hidedPosts == null) {
			hidedPosts = "";
		}
		// Hidden ids are stored as "id, id, "; match whole entries only
		String hidedEntries = ", " + hidedPosts;
		List<Post> newData = new ArrayList<>();
		for (Post p: data) {
			boolean isValid = true;
			for (Post post: mPosts) {
				if (p.getId().equals(post.getId())) {
					isValid = false;
				}
			}
			if (hidedEntries.contains(", " + p.getId() + ", ")) {
				isValid = false;
			}
			if (isValid) {
				newData.add(p);
			}
		}
		return newData;
	}

	/**
	 * Title that the picture viewer shows when a post image is opened.
	 */
	public abstract String getTitleToOpenAPicture();

	/**
	 * Read on every updateData call, so it must be set before the first load for that load to use
	 * it.
	 */
	public void setFanClubId(Integer fanClubId) {
		this.mFanClubId = fanClubId;
	}

}
