/* Stand-in for the PhotoSelector library: its builder starts PhotoSelectorActivity, which lets the user
 * pick pictures in the system's picker and answers the caller's onActivityResult with their file paths
 * under "select_result" (the earlier selection first), or with a square-cropped picture whose file Uri
 * getCropImageUri reads. The look settings (colours, columns, camera, material design) have no
 * counterpart in the system picker; only the status bar colour is used. */
package com.winfo.photoselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class PhotoSelector {
    static final String SELECT_RESULT = "select_result";
    static final String EXTRA_MAX = "max_select_count";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_SELECTED = "selected";
    static final String EXTRA_STATUS_BAR_COLOR = "status_bar_color";
    static final String CROP_RESULT = "crop_result";

    public static Builder builder() {
        return new Builder();
    }

    /** The file Uri of the cropped picture in a result. */
    public static Uri getCropImageUri(Intent data) {
        return data.getParcelableExtra(CROP_RESULT);
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            intent.putExtra(EXTRA_MAX, maxSelectCount);
            return this;
        }

        /** The pictures already chosen; they lead the result and count toward the maximum. */
        public Builder setSelected(ArrayList<String> selected) {
            intent.putStringArrayListExtra(EXTRA_SELECTED, selected);
            return this;
        }

        public Builder setGridColumnCount(int columnCount) {
            return this;
        }

        public Builder setMaterialDesign(boolean materialDesign) {
            return this;
        }

        public Builder setToolBarColor(int color) {
            return this;
        }

        public Builder setBottomBarColor(int color) {
            return this;
        }

        public Builder setStatusBarColor(int color) {
            intent.putExtra(EXTRA_STATUS_BAR_COLOR, color);
            return this;
        }

        public Builder setSingle(boolean single) {
            intent.putExtra(EXTRA_SINGLE, single);
            return this;
        }

        public Builder setCrop(boolean crop) {
            intent.putExtra(EXTRA_CROP, crop);
            return this;
        }

        /** The crop is always a centred square; the app draws it round itself. */
        public Builder setCropMode(int cropMode) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoSelectorActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
