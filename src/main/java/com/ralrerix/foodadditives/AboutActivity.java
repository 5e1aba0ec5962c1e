/*
 * Shows a static about screen: a portrait-locked activity with a toolbar whose back arrow closes
 * it, a hardcoded version label and a fixed description paragraph.
 */
package com.ralrerix.foodadditives;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class AboutActivity  extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Locks the screen to portrait regardless of how the device is rotated.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("О приложении");

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        // The navigation arrow only finishes this activity, returning to whichever screen started
        // it.
        toolbar.setNavigationOnClickListener(v -> finish());

        TextView version = findViewById(R.id.version);
        TextView textView = findViewById(R.id.textView);

        // The description is one literal built from pieces, with explicit newlines setting the
        // line breaks instead of leaving wrapping to the TextView.
        SpannableString ss = new SpannableString("В данном приложении представлена \n" +  "полная таблица пищевых добавок, \n" + "их описание, происхождение, область \n" + "применения и опасность, которую они \n" + "представляют для человека.");

        version.setText("Версия 2.0.4");

        textView.setText(ss);
}
}
