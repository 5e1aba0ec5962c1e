/*
 * Reads ingredient text from a photo and shows which food additives from the local database it
 * names. onCreate decodes the image path passed in the starting intent and sends the bitmap to the
 * cloud text recognizer. On success it normalizes the text, splits it at commas and periods and
 * checks each segment with CheckWordExpression. Segments with no hit but several words fall back
 * to word-by-word matching in CheckWord and FinderIdOut. Each match appends an ID to additivesId,
 * which LoadAdditives turns into AdditiveItem objects for the RecyclerView. The database opened in
 * onCreate has to stay open until one of the recognizer callbacks closes it.
 */
package com.ralrerix.foodadditives;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CameraActivity extends AppCompatActivity {

    /**
     * Tag for every Log call in this activity.
     */
    String LOG = "Camera";

    DBHelper dbHelper;
    /**
     * Opened in onCreate and used by all query methods; it is closed through dbHelper in either
     * recognizer callback, so no query may run after that.
     */
    SQLiteDatabase db;

    private FrameLayout results;
    private TextView textView;
    private ProgressBar progressBar;
    private ImageView imageView;
    public List<TypeItem> typeList;
    public List<ClassificationItem> classificationList;
    /**
     * Rebuilt by LoadAdditives and shared by the adapter and the click handler, so list positions
     * and adapter positions agree.
     */
    public List<AdditiveItem> additiveList;
    View v;

    AdditiveAdapter adapter;

    private Toolbar toolbar;


    /**
     * IDs collected by matching, in the order they were found; the same ID can be added more than
     * once.
     */
    private ArrayList<Integer> additivesId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        dbHelper = new DBHelper(this, "MyDB", null, 11);
        db = dbHelper.getWritableDatabase();


        // Both loads run before the recognizer starts and need the database opened just above.
        LoadClassifications();
        LoadTypes();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Анализ фотографии");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(v -> {finish();});

        textView = findViewById(R.id.textView2);
        imageView = findViewById(R.id.imageViewTmp);
        progressBar = findViewById(R.id.progressBar);
        results = findViewById(R.id.results);

        Intent dataIntent = getIntent();
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // A sample size of 2 decodes at half width and half height, a quarter of the pixels; for
        // example, 4000×3000 becomes 2000×1500.
        bmOptions.inSampleSize = 2;

        Bitmap bitmap = BitmapFactory.decodeFile(dataIntent.getStringExtra("Image"), bmOptions);
        imageView.setImageBitmap(bitmap);

        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(bitmap);

        FirebaseVisionCloudTextRecognizerOptions options = new FirebaseVisionCloudTextRecognizerOptions.Builder()
                .setLanguageHints(Arrays.asList("ru", "en"))
                .build();

                // The recognition call is asynchronous. onCreate returns while the progress bar is
                // still visible, and either the success listener or the failure listener runs
                // later.
                FirebaseVision.getInstance().getCloudTextRecognizer(options).processImage(image)
                .addOnSuccessListener(firebaseVisionText -> {

                    progressBar.setVisibility(View.GONE);

                    Log.d(LOG, "Текст: " + firebaseVisionText.getText());

                    String text = NormalizeText(firebaseVisionText.getText());

                    Log.d(LOG, "Нормализованный текст: " + text);

                    // This array is only used to log the number of pieces; the loop below does the
                    // real splitting.
                    String[] strings = text.split(",");

                    Log.d(LOG, String.valueOf(strings.length));

                    textView.setText("");
                    String expression = "";

                    // Scans one character at a time and cuts at '.' or ','. A piece longer than 2
                    // characters is trimmed and checked, so "sugar, e330." yields "sugar" and then
                    // "e330".
                    for (int i = 0; i < text.length(); i++) {
                        String symbol = text.substring(i, i + 1);
                        if (symbol.matches("[.,]")) {
                            if (expression != "") {
                                if (expression.length() > 2)
                                    CheckWordExpression(expression.trim());
                                expression = "";
                            }
                        }
                        else
                            expression += symbol;
                    }

                    textView.setVisibility(View.GONE);

                    // Must run before the helper is closed, because it queries the database.
                    LoadAdditives(additivesId);
                    dbHelper.close();

                    // With attachToRoot true, inflate returns the results container itself, so v
                    // is that container and findViewById searches the layout just added to it.
                    v = getLayoutInflater().inflate(R.layout.fragment_additive, results, true);

                    RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext());

                    adapter = new AdditiveAdapter(additiveList);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    // A tapped position indexes additiveList, the same list the adapter displays.
                    recyclerView.addOnItemTouchListener(new RecyclerItemOnClickListener(v.getContext(), recyclerView, new RecyclerItemOnClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            AdditiveItem additiveItem = additiveList.get(position);
                            view.setPressed(true);

                            Intent intent = new Intent(v.getContext(), InfoActivity.class);
                            // The additive's database ID is passed to InfoActivity under the "ID"
                            // extra.
                            intent.putExtra("ID", additiveItem.getId());
                            startActivity(intent);
                        }
                        @Override
                        public void onLongItemClick(View view, int position) {
                        }
                    }));
                })
                .addOnFailureListener(
                        e -> {
                            // The failure path closes the database and ends the activity, so no
                            // result list is ever shown.
                            progressBar.setVisibility(View.GONE);
                            dbHelper.close();
                            Toast.makeText(CameraActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            CameraActivity.this.finish();
                        });
    }

    /**
     * Accepts a candidate when Common.levenstain gives 3 or less against the Value, then the Name,
     * then each trimmed comma-separated entry of Synonims. It stops at the first hit.
     */
    private boolean CheckLevenstein(String expression, String strVal, String strName, String strSynonims){
        if (Common.levenstain(expression, strVal) <= 3) {
            return true;
        } else if (Common.levenstain(expression, strName) <= 3) {
            return true;
        } else {
            String[] arrSynonims = strSynonims.split(",");
            for (String s : arrSynonims) {
                if (Common.levenstain(expression, s.trim()) <= 3) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Returns lower-cased text with line breaks turned into spaces and runs of spaces collapsed,
     * so "A\nB  C" becomes "a b c". Null or empty input gives an empty string.
     */
    private String NormalizeText(String text){
        if (text == null || text == "")
            return "";
        String tmpStr = text.toLowerCase();

        tmpStr = tmpStr.trim();
        tmpStr = tmpStr.replaceAll("[\n\r]", " ");
        tmpStr = tmpStr.replaceAll(" +", " ");

        // When the marker occurs after position 0, the text up to and including it (6 characters)
        // is dropped, and only what follows is kept.
        int iStrOstav = tmpStr.indexOf("остав:");
        if (iStrOstav > 0){
            tmpStr = tmpStr.substring(iStrOstav + 6).trim();
        }

        // Strips pipes, slashes, backslashes, brackets of every kind, angle brackets, backticks
        // and tildes so they do not stick to names.
        tmpStr = tmpStr.replaceAll("[|/\\\\()<>`~\\[\\]]", "");
        // These patterns delete words built on fixed Cyrillic stems, so those words do not become
        // part of the segments matched later.
        tmpStr = tmpStr.replaceAll("(натурал[^ ]+)?+ ароматизатор[^ ,.]*","");
        tmpStr = tmpStr.replaceAll(" красител[^ ,.]+","");
        tmpStr = tmpStr.replaceAll("регулят[^ ,.]* [а-я]{3,}ости","");
        tmpStr = tmpStr.replaceAll("подсл[а-я]{3,}л(и|ь)","");
        tmpStr = tmpStr.replaceAll("уплот[а-я]{3,}л(и|ь)","");
        tmpStr = tmpStr.replaceAll("эмул[а-я]{3,}р[^ ,.]*","");
        tmpStr = tmpStr.replaceAll("конс[а-я]{3,}нт[^ ,.]*","");
        tmpStr = tmpStr.replaceAll("стаб[а-я]{3,}ор[^ ,.]*","");
        tmpStr = tmpStr.replaceAll("разр[а-я]{3,}л(и|ь)","");
        tmpStr = tmpStr.replaceAll("глаз[а-я]{3,}л(и|ь)","");
        // Collapses the double spaces that the deletions leave behind.
        tmpStr = tmpStr.replaceAll(" +", " ");

        return tmpStr;
    }

    /**
     * Looks up one segment and adds at most one ID for it directly. A segment with no match that
     * contains spaces is handed to CheckWord word by word.
     */
    private void CheckWordExpression(String wordExpression){
        Log.d(LOG, "-------------------------");

        Log.d(LOG, "Словосочетание: " + wordExpression);

        // The arguments are: substring of Name, substring of Synonims, and an exact match on 'e'
        // followed by Value.
        String[] selectionArgs = new String[]{"%" + wordExpression + "%", "%" + wordExpression + "%", wordExpression};

        Cursor query;

        // matches() needs the whole string to be a Latin e or a Cyrillic е followed by 3 or 4
        // digits. For example, "e330" becomes "330" and is looked up by exact Value.
        if (wordExpression.matches("^(e|е)[0-9]{3,4}")) {
            Log.d(LOG, "Замена индекса выражения: " + wordExpression);
            wordExpression = wordExpression.substring(1);
            // With count(*) beside plain columns, SQLite fills the other columns from one matching
            // row, which is the only row when the count is 1.
            query = db.rawQuery("select count(*), ID, Value, Name, Synonims from Additive where Value = ?", new String[]{wordExpression});
        }
        else
            query = db.rawQuery("select count(*), ID, Value, Name, Synonims from Additive where Name LIKE ? or Synonims LIKE ? or 'e'||Value = ?", selectionArgs);

        if (query.moveToFirst()){
            int count = query.getInt(0);
            if (count == 0){
                if (wordExpression.contains(" "))
                    CheckWord(wordExpression.split(" "));
            } else if (count == 1){
                int id = query.getInt(query.getColumnIndex("ID"));
                String strVal = query.getString(query.getColumnIndex("Value"));
                String strName = query.getString(query.getColumnIndex("Name"));
                String strSynonims = query.getString(query.getColumnIndex("Synonims"));

                // The distance filter rejects LIKE hits where the segment is only a small part of
                // a much longer name or synonym.
                if (CheckLevenstein(wordExpression, strVal, strName, strSynonims)) {
                    additivesId.add(id);
                } else {
                    Log.d(LOG, "Найдено: 1, Фильтр Левенштейна не пройден");
                }
            } else {
                // With several candidates, the rows are read again and the first one whose
                // lower-cased Name equals the segment is taken; if none matches, nothing is added.
                query.close();
                query = db.rawQuery("select ID, Name from Additive where Name LIKE ? or Synonims LIKE ? or 'e'||Value LIKE ?", selectionArgs);
                if (query.moveToFirst()) {
                    do {
                        Integer id = query.getInt(query.getColumnIndex("ID"));
                        String strName = query.getString(query.getColumnIndex("Name"));
                        if (strName.toLowerCase().equals(wordExpression)) {
                            Log.d(LOG, strName + " совпало полностью");
                            additivesId.add(id);
                            break;
                        }
                        else
                            Log.d(LOG, strName + " НЕ совпало полностью");
                    } while (query.moveToNext());
                }
            }
        }

        query.close();
    }

    /**
     * Matches a multi-word segment one word at a time. A word with one candidate that passes
     * CheckLevenstein is added at once, and so is a word whose several candidates include an exact
     * name match. Otherwise a run of consecutive words with several candidates is tracked, and
     * FinderIdOut keeps the IDs that every word of the run listed. Example: word A gives {5,7,9},
     * so map is {5:1,7:1,9:1} and step is 2. Word B gives {7,9,11}, so map is {5:1,7:2,9:2} and
     * step is 3. An unmatched word then adds 7 and 9.
     */
    private void CheckWord(String[] wordExpression){

        // Step 1 means no run has started. Only at step 1 are new IDs put into map, and words of 3
        // characters or fewer are skipped.
        int step = 1;

        // Maps a candidate ID to the number of run words whose candidates included it.
        Map<Integer,Integer> map = new HashMap<Integer,Integer>();

        for (int i = 0; i < wordExpression.length; i++) {
            String word = wordExpression[i];

            if (word.length() <= 3 && step == 1)
                continue;

            Log.d(LOG, "Слово: " + word);

            Cursor query;

            String[] selectionArgs = new String[]{"%" + word + "%", "%" + word + "%", word};

            // Same code rule as in CheckWordExpression; for example, "е471" is looked up as Value
            // "471".
            if (word.matches("^(e|е)[0-9]{3,4}")) {
                word = word.substring(1);
                query = db.rawQuery("select count(*), ID, Value, Name, Synonims from Additive where Value = ?", new String[]{word});
            }
            else
                query = db.rawQuery("select count(*), ID, Value, Name, Synonims from Additive where Name LIKE ? or Synonims LIKE ? or 'e'||Value LIKE ? or 'e'||Value = ?", new String[]{"%" + word + "%", "%" + word + "%", word, word});

            if (query.moveToFirst()){

                int count = query.getInt(0);
                Log.d(LOG, "Совпадений: " + count + ", Шаг: " + step);

                if (count == 0) {
                    // Слово не найдено: отдаём накопленные совпадения и начинаем цепочку заново
                    if (map.size() > 0 && step > 2) {
                        // step > 2 means the run had at least two words, so a single word with
                        // many candidates adds nothing on its own.
                        FinderIdOut(map, step);
                    }
                    map.clear();
                    step = 1;
                }
                else if (count == 1){
                    int id = query.getInt(query.getColumnIndex("ID"));
                    String strVal = query.getString(query.getColumnIndex("Value"));
                    String strName = query.getString(query.getColumnIndex("Name"));
                    String strSynonims = query.getString(query.getColumnIndex("Synonims"));

                    // A single passing candidate is added and the run's counts are discarded; step
                    // keeps its value.
                    if (CheckLevenstein(word, strVal, strName, strSynonims)) {
                        additivesId.add(id);

                        Log.d(LOG, "Добавка определена: " + strName);

                        map.clear();
                    }
                }
                else {
                    query.close();
                    query = db.rawQuery("select ID, Value, Name, Synonims from Additive where Name LIKE ? or Synonims LIKE ? or 'e'||Value LIKE ?", selectionArgs);
                    if (query.moveToFirst()) {
                        do {
                            Integer id = query.getInt(query.getColumnIndex("ID"));
                            String strName = query.getString(query.getColumnIndex("Name"));

                            // For an exact name match not yet in the run, the ID is added, the run
                            // so far is flushed and map is cleared. step-- cancels the step++
                            // below, so step is unchanged.
                            if (strName.toLowerCase().equals(word)) {
                                if (!map.containsKey(id)){
                                    additivesId.add(id);
                                    Log.d(LOG, "Добавка определена: " + strName);
                                    FinderIdOut(map, step);
                                    map.clear();
                                    step--;
                                    break;
                                }
                                else {
                                    // An exact match that is already in the run only raises its
                                    // count.
                                    map.put(id, map.get(id) + 1);
                                }
                            }
                            else {
                                if (map.containsKey(id)) {
                                    map.put(id, map.get(id) + 1);
                                }
                                else {
                                    // New IDs enter only on the first word of a run; later words
                                    // can only raise existing counts.
                                    if (step == 1) {
                                        map.put(id, 1);
                                    }
                                }
                            }
                        } while (query.moveToNext());
                    }
                    // step advances once for each word with several candidates that did not end in
                    // an exact name match.
                    step++;
                }
            }
            query.close();
        }

        // A run still open at the last word is flushed the same way as a run ended by an unmatched
        // word.
        if (map.size() > 0 && step > 2){
            Log.d(LOG, "Перебрали все слова и есть массив найденных");

            FinderIdOut(map, step);
        }
    }

    /**
     * Adds each ID whose count equals step - 1, meaning it was listed by every word of the run;
     * with step 3, a count of 2 qualifies. HashMap order decides the order in which IDs are added.
     */
    private void FinderIdOut(Map<Integer,Integer> map, int step){
        Log.d(LOG, "Количество шагов: " + step);

        for (Iterator<Map.Entry<Integer, Integer>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Integer> entry = it.next();
            if (entry.getValue() == step - 1){
                additivesId.add(entry.getKey());

                Log.d(LOG, "Добавка определена");
            }
        }
    }

    /**
     * Rebuilds classificationList from all IndexGroup rows ordered by ID, reading ID, Title, Min
     * and Max.
     */
    public void LoadClassifications() {
        classificationList = new ArrayList<>();
        String[] columns = {"IndexGroup.*"};

        String orderBy = "ID";
        Cursor query = db.query("IndexGroup", columns, null, null, null, null, orderBy);
        if (query.moveToFirst()){
            do {
                classificationList.add(new ClassificationItem(query.getInt(query.getColumnIndex("ID")), query.getString(query.getColumnIndex("Title")), query.getInt(query.getColumnIndex("Min")), query.getInt(query.getColumnIndex("Max"))));
            } while (query.moveToNext());
        }
        query.close();
    }

    /**
     * Rebuilds typeList from all Type rows sorted by Title.
     */
    public void LoadTypes() {
        typeList = new ArrayList<>();
        String[] columns = {"Type.*"};

        String orderBy = "Title";
        Cursor query = db.query("Type", columns, null, null, null, null, orderBy);
        if (query.moveToFirst()){
            do {
                typeList.add(new TypeItem(query.getInt(query.getColumnIndex("ID")), query.getString(query.getColumnIndex("Title"))));
            } while (query.moveToNext());
        }
        query.close();
    }

    /**
     * Turns the collected IDs into AdditiveItem objects with their types, origins and danger
     * levels. The inner joins return one row for each type × origin × danger combination of an
     * additive; for example, 2 types, 1 origin and 1 danger give 2 rows. An additive missing from
     * any link table does not appear.
     */
    public void LoadAdditives(ArrayList<Integer> codes) {
        additiveList = new ArrayList<>();

        // The early return leaves additiveList empty, so no IN clause is ever built from "[]".
        if (codes == null || codes.size() == 0)
            return;

        AdditiveItem tmpAdditive = null;

        // These locals hide the field typeList, so the list loaded by LoadTypes is left untouched.
        ArrayList<TypeItem> typeList = new ArrayList<>();
        ArrayList<OriginItem> originList = new ArrayList<>();
        ArrayList<DangerItem> dangerList = new ArrayList<>();

        String[] columns = {"A.*, D.ID As DangerID, D.Title As DangerTitle, D.Color As DangerColor, T.ID As TypeID, T.Title As TypeTitle, O.ID As OriginID, O.Color As OriginColor, O.Title As OriginTitle"};

        // ArrayList.toString gives "[3, 17, 42]"; dropping the first and last characters yields
        // "A.ID IN (3, 17, 42)". Repeated IDs do not multiply rows under IN.
        String selection = codes.toString().substring(1);

        selection = "A.ID IN (" + selection.substring(0, (selection.length() - 1)) + ")";
        String tables = "Additive AS A INNER JOIN AdditiveType AS AT ON AT.AdditiveID = A.ID INNER JOIN Type AS T ON T.ID = AT.TypeID INNER JOIN AdditiveOrigin AS AO ON AO.AdditiveID = A.ID INNER JOIN Origin AS O ON O.ID = AO.OriginID INNER JOIN AdditiveDanger AS AD ON AD.AdditiveID = A.ID INNER JOIN Danger AS D ON D.ID = AD.DangerID ";
        // Sorts by the numeric value of the code, with the text as tie-breaker, so "150" comes
        // before "1000".
        String orderBy = "CAST(A.Value AS INTEGER), A.Value";
        Cursor query = db.query(tables, columns, selection, null, null, null, orderBy);
        if (query.moveToFirst()){
            do {
                // The first row starts the first item.
                if (tmpAdditive == null) {
                    typeList = new ArrayList<>();
                    originList = new ArrayList<>();
                    dangerList = new ArrayList<>();

                    typeList.add(new TypeItem(query.getInt(query.getColumnIndex("TypeID")), query.getString(query.getColumnIndex("TypeTitle"))));
                    originList.add(new OriginItem(query.getInt(query.getColumnIndex("OriginID")), query.getString(query.getColumnIndex("OriginTitle")), query.getString(query.getColumnIndex("OriginColor"))));
                    dangerList.add(new DangerItem(query.getInt(query.getColumnIndex("DangerID")), query.getString(query.getColumnIndex("DangerTitle")), query.getString(query.getColumnIndex("DangerColor"))));

                    tmpAdditive = new AdditiveItem(query.getInt(query.getColumnIndex("ID")), query.getString(query.getColumnIndex("Value")), query.getString(query.getColumnIndex("Name")), query.getString(query.getColumnIndex("Synonims")), typeList, originList, dangerList);
                }
                else {
                    // For a row with the same ID as the current item, only type, origin or danger
                    // entries not seen yet are added.
                    if (tmpAdditive.getId() == query.getInt(query.getColumnIndex("ID"))) {
                        if (!tmpAdditive.typeExists(query.getInt(query.getColumnIndex("TypeID"))))
                            tmpAdditive.typeList.add(new TypeItem(query.getInt(query.getColumnIndex("TypeID")), query.getString(query.getColumnIndex("TypeTitle"))));
                        if (!tmpAdditive.originExists(query.getInt(query.getColumnIndex("OriginID"))))
                            tmpAdditive.originList.add(new OriginItem(query.getInt(query.getColumnIndex("OriginID")), query.getString(query.getColumnIndex("OriginTitle")), query.getString(query.getColumnIndex("OriginColor"))));
                        if (!tmpAdditive.dangerExists(query.getInt(query.getColumnIndex("DangerID"))))
                            tmpAdditive.dangerList.add(new DangerItem(query.getInt(query.getColumnIndex("DangerID")), query.getString(query.getColumnIndex("DangerTitle")), query.getString(query.getColumnIndex("DangerColor"))));
                    }
                    else {
                        // A new ID closes the current item and starts the next one from this row.
                        additiveList.add(tmpAdditive);

                        typeList = new ArrayList<>();
                        originList = new ArrayList<>();
                        dangerList = new ArrayList<>();

                        typeList.add(new TypeItem(query.getInt(query.getColumnIndex("TypeID")), query.getString(query.getColumnIndex("TypeTitle"))));
                        originList.add(new OriginItem(query.getInt(query.getColumnIndex("OriginID")), query.getString(query.getColumnIndex("OriginTitle")), query.getString(query.getColumnIndex("OriginColor"))));
                        dangerList.add(new DangerItem(query.getInt(query.getColumnIndex("DangerID")), query.getString(query.getColumnIndex("DangerTitle")), query.getString(query.getColumnIndex("DangerColor"))));

                        tmpAdditive = new AdditiveItem(query.getInt(query.getColumnIndex("ID")), query.getString(query.getColumnIndex("Value")), query.getString(query.getColumnIndex("Name")), query.getString(query.getColumnIndex("Synonims")), typeList, originList, dangerList);
                    }
                }
            } while (query.moveToNext());

            // The item still open after the last row is added here.
            if (tmpAdditive != null)
                additiveList.add(tmpAdditive);
        }
        query.close();
    }
}
