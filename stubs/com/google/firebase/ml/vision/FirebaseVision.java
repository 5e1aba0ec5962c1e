// Stand-in for com.google.firebase:firebase-ml-vision, which no registry here serves: only the
// members that CameraActivity calls. Its cloud text recognizer hands the work to Debian's
// Tesseract (see FirebaseVisionTextRecognizer).
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionTextRecognizer getCloudTextRecognizer(FirebaseVisionCloudTextRecognizerOptions options) {
        return new FirebaseVisionTextRecognizer(options.getLanguageHints());
    }
}
