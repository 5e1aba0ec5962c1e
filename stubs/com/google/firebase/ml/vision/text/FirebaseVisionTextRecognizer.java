// Stand-in for firebase-ml-vision's cloud text recognizer. Debian's Tesseract reads the image:
// the bitmap goes to a temporary PNG and `tesseract <png> stdout -l <languages>` runs off the main
// thread. The task completes with the text read, or fails with an exception that says what went
// wrong; its listeners run on the main thread, as with the real service.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

public class FirebaseVisionTextRecognizer {
    private final String languages;

    public FirebaseVisionTextRecognizer(List<String> languageHints) {
        // Tesseract names its languages by three letters: "ru" is "rus", "en" is "eng".
        StringBuilder builder = new StringBuilder();
        for (String hint : languageHints) {
            builder.append(builder.length() > 0 ? "+" : "").append(new Locale(hint).getISO3Language());
        }
        languages = builder.length() > 0 ? builder.toString() : "eng";
    }

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        TaskCompletionSource<FirebaseVisionText> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                source.setResult(new FirebaseVisionText(recognize(image.getBitmap())));
            } catch (Exception e) {
                source.setException(e);
            }
        }, "tesseract").start();
        return source.getTask();
    }

    private String recognize(Bitmap bitmap) throws IOException, InterruptedException {
        if (bitmap == null) {
            throw new IOException("no image to read");
        }
        File png = File.createTempFile("vision", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", languages).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String errors = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IOException("tesseract exited with " + exit + ": " + errors.trim());
            }
            return text;
        } finally {
            png.delete();
        }
    }
}
