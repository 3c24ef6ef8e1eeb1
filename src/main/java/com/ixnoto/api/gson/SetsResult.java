/*
 * Gson model of one page of sets, holding the page number, the page and item totals, and the sets
 * on that page. The int totals stay 0 when their keys are missing.
 */
package com.ixnoto.api.gson;

import com.ixnoto.model.Set;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SetsResult {
    @SerializedName("current_page")
    public int current_page;
    @SerializedName("total_pages")
    public int total_pages;
    @SerializedName("total_items")
    public int total_items;
    @SerializedName("sets")
    public ArrayList<Set> sets;
}
