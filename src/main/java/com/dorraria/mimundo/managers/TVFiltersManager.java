/*
 * Holds, in memory only, the list of filter groups and the ids picked from them, shared through
 * one lazily created instance. Nothing is persisted, so both lists start empty in each process.
 * getSelectedFiltersString joins the names of the selected groups for display.
 */
package com.dorraria.mimundo.managers;

import android.content.Context;

import com.dorraria.mimundo.model.Group;

import java.util.ArrayList;
import java.util.List;

public class TVFiltersManager {

    private static TVFiltersManager INSTANCE = null;

    private List<Integer> selectedFilters = new ArrayList<>();

    private List<Group> filters = new ArrayList<>();

    private TVFiltersManager(Context context) {

    }


    public static TVFiltersManager getInstance(Context context) {
        // Double check locking pattern
        if (INSTANCE == null) { //Check for the first time

            synchronized (TVFiltersManager.class) {   //Check for the second time.
                //If there is no instance available... create new one
                if (INSTANCE == null) {
                    INSTANCE = new TVFiltersManager(context);
                }
            }
        }

        return INSTANCE;
    }

    public List<Integer> getSelectedFilters() {
        return selectedFilters;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through here.
     */
    public void setSelectedFilters(List<Integer> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public List<Group> getFilters() {
        return filters;
    }

    public void setFilters(List<Group> filters) {
        this.filters = filters;
    }

    /**
     * Walks the selections in their own order and looks each id up among the groups; e.g. selected
     * [3, 1] with groups 1 "Pop" and 3 "Rock" gives "Rock, Pop". Ids with no matching group are
     * skipped, and a null list on either side returns an empty string.
     */
    public String getSelectedFiltersString() {
        String filters = "";

        if(this.filters == null || this.selectedFilters == null) return filters;

        for(Integer id : selectedFilters) {
            for(Group group : this.filters) {
                if(id.intValue() == group.getId().intValue()) {
                    if(!filters.isEmpty()) {
                        filters += ", ";
                    }
                    filters += group.getName();
                }
            }
        }

        return filters;
    }
}
