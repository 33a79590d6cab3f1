/*
 * Column names for the wizard item table, shared by WizardItem.toContentValues and fromCursor so
 * that writing and reading a row use the same keys; _ID and _COUNT are inherited from BaseColumns.
 */
package com.cm.wizard;

import android.provider.BaseColumns;

public interface WizardColumns extends BaseColumns {

    String CONTENT_ID = "contentID";
    String SOURCE = "source";
    String SHOW_TYPE = "showType";
    String TITLE = "title";
    String DETAIL = "detail";
    String IMG_ARRAY = "imgArray";
    String SHOW_PARAM = "showParam";
    String ACTION_TYPE = "actionType";
    String ACTION_PARAM = "actionParam";
    String SECTION = "section";
    String BTN_TEXT = "btnText";
    String DATA_TYPE = "dataType";
    String DET_IMG_ARRAY = "detImgArray";
    String COUNT = "count";
    String FROM = "_from";
    String IS_NEW = "isNew";
    String VIDEO_TIME = "videoTime";
    String UTAG = "utag";
    String XPAGE = "xpage";
    String NEWS_ID = "newsID";
    String PERMANENT = "_permanent";
}
