// Stand-in for the Android Image Cropper library (not available here): the guideline option
// and the crop result.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {
    public enum Guidelines {
        ON
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped picture (the picked one when cropping failed). */
        public Uri j() {
            return uri;
        }

        /** Why cropping failed, or null. */
        public Exception f() {
            return error;
        }
    }
}
