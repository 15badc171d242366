package com.garvalio.lehelper.view.popview;

/**
 * One entry of a DropdownPopMenu.
 */
public class PopMenuItem {
    private String title;

    public PopMenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
