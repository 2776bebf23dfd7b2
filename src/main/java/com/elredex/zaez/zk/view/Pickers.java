package com.elredex.zaez.zk.view;

/**
 * One row of a PickerScrollView: the text shown in the wheel and the id handed back on selection.
 */
public class Pickers {
    private String showContent;
    private String showId;

    public Pickers(String showContent, String showId) {
        this.showContent = showContent;
        this.showId = showId;
    }

    public String getShowContent() {
        return showContent;
    }

    public String getShowId() {
        return showId;
    }
}
