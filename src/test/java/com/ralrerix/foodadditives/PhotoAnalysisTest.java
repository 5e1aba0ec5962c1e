package com.ralrerix.foodadditives;

import static com.ralrerix.foodadditives.Screens.tap;
import static com.ralrerix.foodadditives.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The photo analysis from a label drawn here to the list, with Tesseract reading the label. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAnalysisTest {

    private static String label(String... lines) throws Exception {
        Bitmap label = Bitmap.createBitmap(1600, 140 * lines.length + 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(label);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 120 + 140 * i, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "label.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            label.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static CameraActivity analyse(String path) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("Image", path);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    private static String codes(CameraActivity activity) {
        List<String> codes = new ArrayList<>();
        for (AdditiveItem item : activity.additiveList) {
            codes.add(item.getValue());
        }
        return String.join(" ", codes);
    }

    @Test
    public void labelListsItsAdditivesAndOpensTheTappedOne() throws Exception {
        // A multi-word name, a name after a category word and a code with a Cyrillic "Е" are
        // found; "крахмал" is found only inside E1442's names, too far off for the Levenshtein filter.
        CameraActivity activity = analyse(label("Состав: сахар, крахмал, лимонная", "кислота, краситель кармин, Е211."));
        assertEquals("E120 E211 E330", codes(activity));
        tap(activity.findViewById(R.id.recycler_view), 0);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("ID", 0));
    }

    @Test
    public void latinCodeWordByWordNameAndExactNameAmongSeveral() throws Exception {
        // "глутамат" and "натрия" each match several additives and only E621 both; "каррагинан"
        // matches E407 and E407a, and only E407 is named so; codes with a letter are found by the
        // prefixed code.
        CameraActivity activity = analyse(label("Состав: усилитель вкуса", "глутамат натрия, каррагинан,", "E330, E407a, E150b, E160a."));
        assertEquals("E150b E160a E330 E407 E407a E621", codes(activity));
    }

    @Test
    public void failedRecognitionShowsItsMessageAndFinishes() throws Exception {
        CameraActivity activity = analyse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath());
        assertEquals("no image to read", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
