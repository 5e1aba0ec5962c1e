// Stand-in for com.theartofdev.edmodo:android-image-cropper's CropImageView: only the guidelines
// choice that MainActivity passes to CropImage.ActivityBuilder.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
