// Stand-in for firebase-ml-vision's FirebaseVisionCloudTextRecognizerOptions: the language hints.
package com.google.firebase.ml.vision.text;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionCloudTextRecognizerOptions {
    private final List<String> languageHints;

    private FirebaseVisionCloudTextRecognizerOptions(List<String> languageHints) {
        this.languageHints = languageHints;
    }

    public List<String> getLanguageHints() {
        return languageHints;
    }

    /**
     * Only hints can be set here; the library's builder also sets a model type.
     */
    public static class Builder {
        private List<String> languageHints = new ArrayList<>();

        public Builder setLanguageHints(List<String> languageHints) {
            this.languageHints = languageHints;
            return this;
        }

        public FirebaseVisionCloudTextRecognizerOptions build() {
            return new FirebaseVisionCloudTextRecognizerOptions(languageHints);
        }
    }
}
