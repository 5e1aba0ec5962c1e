/*
 * Loads one additive from the local SQLite database by the ID passed in the launching Intent and
 * shows its details on a portrait-only screen. A single joined query returns one row per
 * combination of the additive's types, origins and danger levels. The loop folds those rows into
 * one AdditiveItem whose lists gain an entry only when the matching exists check reports the id
 * absent. The item then fills the toolbar subtitle, the code badge coloured by a danger level, and
 * the text sections, hiding any section whose text is empty. An ID of 0, or a query with no rows,
 * leaves the views below the toolbar as inflated.
 */
package com.ralrerix.foodadditives;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class InfoActivity extends AppCompatActivity
{
    private Toolbar toolbar;
    SQLiteDatabase db;
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Held in portrait whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // инициализация
        toolbar = findViewById(R.id.toolbar);

        // назначаем шапку
        toolbar.setTitle("Информация о добавке");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The click listener must be attached after setSupportActionBar, because AppCompat
        // installs its own navigation listener on the toolbar there and would replace one set
        // earlier.
        setSupportActionBar(toolbar);

        // изменение нажатия на кнопку "Назад" (по умолчанию не работает)
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes this screen and returns to whichever activity started it.
                finish();
            }
        });

        // идентификатор добавки
        int id = getIntent().getIntExtra("ID", 0);

        // getIntExtra falls back to 0 when there is no "ID" extra, so 0 is treated as no additive
        // and nothing is queried.
        if(id != 0)
        {
            // Stays null until the first row is read; the null check in the loop decides whether
            // to build the item or only extend its lists.
            AdditiveItem additiveItem = null;
            dbHelper = new DBHelper(this, "MyDB", null, 11);
            // The query joins the additive to its types, origins and danger levels through three
            // link tables, all keyed on A.ID, so an additive with 2 types, 1 origin and 3 danger
            // levels yields 2 × 1 × 3 = 6 rows. The ID and Title columns of Type, Origin and
            // Danger are aliased so they do not collide with the additive's own ID. Because every
            // join is INNER, an additive lacking any one kind of link returns no rows at all.
            db = dbHelper.getWritableDatabase();

            // создание курсора
            Cursor c = db.query("Additive AS A " +
                            "INNER JOIN AdditiveType AS AT ON AT.AdditiveID = A.ID " +
                            "INNER JOIN Type AS T ON T.ID = AT.TypeID " +
                            "INNER JOIN AdditiveOrigin AS AO ON AO.AdditiveID = A.ID " +
                            "INNER JOIN Origin AS O ON O.ID = AO.OriginID " +
                            "INNER JOIN AdditiveDanger AS AD ON AD.AdditiveID = A.ID " +
                            "INNER JOIN Danger AS D ON D.ID = AD.DangerID ",
                                        new String[]{"A.*, D.ID As DangerID, D.Title As DangerTitle, D.Color As DangerColor, T.ID As TypeID, T.Title As TypeTitle, O.ID As OriginID, O.Color As OriginColor, O.Title As OriginTitle"},
                                        "A.ID = ?",
                                        new String[]{Integer.toString(id)},
                                        null,
                                        null,
                                        "T.ID, O.ID, D.ID");


            // ставим позицию курсора на первую строку выборки
            // если в выборке нет строк, вернется false
            if (c.moveToFirst())
            {
                // проходим по всем строкам выборки и собираем типы, происхождения и опасности добавки
                do
                {
                    // Additive columns repeat identically on every row, so they are read once,
                    // from the first row; later rows only contribute their type, origin and danger
                    // parts.
                    if(additiveItem == null)
                    {
                        additiveItem =
                                new AdditiveItem(c.getInt(c.getColumnIndex("ID")),
                                        c.getString(c.getColumnIndex("Value")),
                                        c.getString(c.getColumnIndex("Name")),
                                        c.getString(c.getColumnIndex("Synonims")),
                                        new ArrayList<TypeItem>(),
                                        new ArrayList<OriginItem>(),
                                        new ArrayList<DangerItem>(),
                                        c.getString(c.getColumnIndex("Good")),
                                        c.getString(c.getColumnIndex("Bad")),
                                        c.getString(c.getColumnIndex("Description")),
                                        c.getString(c.getColumnIndex("Law")));

                        // The first row's type, origin and danger go in unconditionally because
                        // the three lists are still empty.
                        additiveItem.typeList.add(new TypeItem(c.getInt(c.getColumnIndex("TypeID")),
                                c.getString(c.getColumnIndex("TypeTitle"))));

                        additiveItem.originList.add(new OriginItem(c.getInt(c.getColumnIndex("OriginID")),
                                c.getString(c.getColumnIndex("OriginTitle")),
                                c.getString(c.getColumnIndex("OriginColor"))));

                        additiveItem.dangerList.add(new DangerItem(c.getInt(c.getColumnIndex("DangerID")),
                                c.getString(c.getColumnIndex("DangerTitle")),
                                c.getString(c.getColumnIndex("DangerColor"))));
                    }
                    else
                    {
                        // In the 6-row example each type id appears on 3 rows; it is added only
                        // when typeExists reports it absent, and origins and danger levels below
                        // follow the same rule.
                        if(!additiveItem.typeExists(c.getInt(c.getColumnIndex("TypeID"))))
                        {
                            additiveItem.typeList.add(new TypeItem(c.getInt(c.getColumnIndex("TypeID")),
                                    c.getString(c.getColumnIndex("TypeTitle"))));
                        }

                        if(!additiveItem.originExists(c.getInt(c.getColumnIndex("OriginID"))))
                        {
                            additiveItem.originList.add(new OriginItem(c.getInt(c.getColumnIndex("OriginID")),
                                    c.getString(c.getColumnIndex("OriginTitle")),
                                    c.getString(c.getColumnIndex("OriginColor"))));
                        }

                        if(!additiveItem.dangerExists(c.getInt(c.getColumnIndex("DangerID"))))
                        {
                            additiveItem.dangerList.add(new DangerItem(c.getInt(c.getColumnIndex("DangerID")),
                                    c.getString(c.getColumnIndex("DangerTitle")),
                                    c.getString(c.getColumnIndex("DangerColor"))));
                        }
                    }
                }
                while (c.moveToNext());

                // кодовое наименование добавки
                toolbar.setSubtitle(additiveItem.getValue() + " – " + additiveItem.getName());

                // шестиугольник с номером добавки и кружочком
                TextView tvValue = findViewById(R.id.infoValue);
                View infoBottom = findViewById(R.id.infoBottom);
                LinearLayout infoValueLayout = findViewById(R.id.infoValueLayout);

                // наименование, синоним
                TextView tvName = findViewById(R.id.infoName);
                TextView tvSynonims = findViewById(R.id.infoSynonims);

                // заполняем поля
                tvValue.setText(additiveItem.getValue());

                // Reaching here means at least one row was read, so dangerList is not empty. Rows
                // are sorted by T.ID, O.ID, D.ID over a full product, so the first row carries the
                // smallest danger id and dangerList.get(0) is that level. Its colour fills the
                // bottom band and outlines the code badge. Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                infoBottom.setBackgroundColor(Color.parseColor(additiveItem.dangerList.get(0).getColor()));
                // The cast requires infoValueLayout's background to be a GradientDrawable; the
                // stroke width is Common.dpToPx(1).
                GradientDrawable drawable = (GradientDrawable) infoValueLayout.getBackground();
                    drawable.setStroke(Common.dpToPx(1), Color.parseColor(additiveItem.dangerList.get(0).getColor()));

                tvName.setText(additiveItem.getName());
                tvSynonims.setText(additiveItem.getSynonims());

                // тип, происхождение, опасность
                ((TextView) findViewById(R.id.infoType)).setText(additiveItem.getTypesString());
                ((TextView) findViewById(R.id.infoOrigin)).setText(additiveItem.getOriginsString());
                ((TextView) findViewById(R.id.infoDanger)).setText(additiveItem.getDangersString());

                // польза
                TextView infoGoodLabel = findViewById(R.id.infoGoodLabel);
                TextView tvGood = findViewById(R.id.infoGood);
                // TextUtils.isEmpty is true for null or "", so missing text hides the label and
                // body together; the harm, description and law sections below use the same
                // pattern.
                if(!TextUtils.isEmpty(additiveItem.getGood()))
                {
                    tvGood.setText(additiveItem.getGood());
                    infoGoodLabel.setVisibility(View.VISIBLE);
                    tvGood.setVisibility(View.VISIBLE);
                }
                else
                {
                    infoGoodLabel.setVisibility(View.GONE);
                    tvGood.setVisibility(View.GONE);
                }

                // вред
                TextView infoBadLabel = findViewById(R.id.infoBadLabel);
                TextView tvBad = findViewById(R.id.infoBad);
                if(!TextUtils.isEmpty(additiveItem.getBad()))
                {
                    tvBad.setText(additiveItem.getBad());
                    infoBadLabel.setVisibility(View.VISIBLE);
                    tvBad.setVisibility(View.VISIBLE);
                }
                else
                {
                    infoBadLabel.setVisibility(View.GONE);
                    tvBad.setVisibility(View.GONE);
                }

                // описание
                TextView infoDescriptionLabel = findViewById(R.id.infoDescriptionLabel);
                TextView tvDescription = findViewById(R.id.infoDescription);
                if(!TextUtils.isEmpty(additiveItem.getDescription()))
                {
                    tvDescription.setText(additiveItem.getDescription());
                    infoDescriptionLabel.setVisibility(View.VISIBLE);
                    tvDescription.setVisibility(View.VISIBLE);
                }
                else
                {
                    infoDescriptionLabel.setVisibility(View.GONE);
                    tvDescription.setVisibility(View.GONE);
                }

                // законодательство
                TextView infoLawLabel = findViewById(R.id.infoLawLabel);
                TextView tvLaw = findViewById(R.id.infoLaw);
                if(!TextUtils.isEmpty(additiveItem.getLaw()))
                {
                    tvLaw.setText(additiveItem.getLaw());
                    infoLawLabel.setVisibility(View.VISIBLE);
                    tvLaw.setVisibility(View.VISIBLE);
                }
                else
                {
                    infoLawLabel.setVisibility(View.GONE);
                    tvLaw.setVisibility(View.GONE);
                }
            }

            // Closed after all rows are read, and the database with it.
            c.close();
            // Runs on both the found and empty paths since it sits outside the moveToFirst branch;
            // closing the helper closes the database opened by getWritableDatabase.
            dbHelper.close();
        }
    }

}
