package com.eltenex.app.common.view.convenientbanner.listener;

/**
 * Told the data index of the banner page that was clicked.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
