package com.dorraria.mimundo.utils;

/**
 * Asks the list owner for the next page.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
