package com.eltenex.app.common.view.convenientbanner.holder;

/**
 * Makes a new page holder for each page the banner creates.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
