/*
 * Hosts the app's drawer-driven screens and an image-import flow, and fills public lists from a
 * local SQLite database for the fragments it shows, such as TypeFragment reading typeList. On
 * creation it opens the database, loads classifications and types, seeds its own navigation
 * history with an all-additives entry and shows an AdditiveFragment. Drawer choices and fragment
 * taps push FragmentInfo entries onto fragmentStack alongside fragment transactions. Back pops an
 * entry, reloads additiveList with the filter that entry calls for, and then lets the fragment
 * manager pop its back stack. The camera button runs a permission check, a camera capture or
 * gallery pick, and a crop screen, and finally hands the cropped file's path to CameraActivity.
 */
package com.ralrerix.foodadditives;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the drawer's item listener in onCreate, so onNavigationItemSelected receives
 * every drawer tap.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    //camera permission constants
    private static final int CAMERA_REQUEST_CODE = 200;
    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult switches on them to
     * know which pick to resume after the user answers.
     */
    private static final int STORAGE_REQUEST_CODE = 400;
    //image pick constants
    private static final int IMAGE_PICK_GALLERY_CODE = 1000;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a gallery
     * pick from a camera capture, and both then go to cropping.
     */
    private static final int IMAGE_PICK_CAMERA_CODE = 1001;

    Toolbar toolbar;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    FragmentTransaction ft;
    /**
     * Navigation history kept beside the fragment manager's back stack. Drawer selections and type
     * taps push entries and onBackPressed pops them; the top entry supplies the toolbar title, the
     * checked drawer item and the additive filter.
     */
    ArrayList<FragmentInfo> fragmentStack;
    /**
     * Fragment chosen by the latest drawer selection; set in the switch of
     * onNavigationItemSelected and committed after it.
     */
    Fragment fragment;
    FloatingActionButton cameraButton;
    DBHelper dbHelper;
    /**
     * Writable database opened once in onCreate; every Load method queries it, so none of them can
     * run before onCreate has set it.
     */
    SQLiteDatabase db;

    //arrays of permission to be required
    String[] cameraPermission;
    String[] storagePermission;

    //image picked set
    Uri image_uri;

    /**
     * Rebuilt on each LoadAdditives call, which assigns a new list instead of clearing the old
     * one.
     */
    public List<AdditiveItem> additiveList;
    public List<TypeItem> typeList;
    public List<ClassificationItem> classificationList;


    /**
     * Steps here run in a required order: the database must be open before LoadClassifications and
     * LoadTypes query it, and both lists are filled before the first fragment is committed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        fragmentStack = new ArrayList<>();

        dbHelper = new DBHelper(this, "MyDB", null, 11);
        db = dbHelper.getWritableDatabase();
        Log.d("ME", "----onCreate----");

        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        cameraButton = findViewById(R.id.fabCamera);

        //init arrays of permission
        cameraPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        storagePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        setSupportActionBar(toolbar);

        toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.drawer_open, R.string.drawer_close);
         drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer indicator match the drawer's current open or closed
        // state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // The floating button starts the import flow: source dialog, then permission check, then
        // pick, then crop.
        cameraButton.setOnClickListener(v -> {
            showImageImportDialog();
        });

        LoadClassifications();
        LoadTypes();

        AdditiveFragment additiveFragment = new AdditiveFragment();
        // Seeds the history with the all-additives entry matching the fragment shown below. This
        // first transaction is not added to the back stack, so fragmentStack holds one entry more
        // than the fragment manager's back stack.
        fragmentStack.add(new FragmentInfo(R.id.nav_list, "Все добавки", 0));
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, additiveFragment);
        ft.commit();
    }

    /**
     * Inflates the toolbar menu and sets up its search field; returning true shows the menu.
     * Screens that do without search, such as TypeFragment, hide the same item in their own
     * onCreateOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchItem.setVisible(true);
        searchView.setQueryHint("Поиск");
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        return true;
    }

    /**
     * Offers camera at index 0 or gallery at index 1. When the needed permission is missing, the
     * pick is not started here; the request is made instead, and onRequestPermissionsResult starts
     * the same pick once the grant arrives.
     */
    private void showImageImportDialog() {
        String[] items = {"Камера", "Галерея"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Выберите изображение");
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    if (!checkCameraPermission()) {
                        requestCameraPermission();
                    }
                    else {
                        pickCamera();
                    }
                }
                if (item == 1) {
                    if (!checkStoragePermission()) {
                        requestStoragePermission();
                    }
                    else {
                        pickStorage();
                    }
                } }
        });
        dialog.create().show();
    }

    /**
     * Lets the user choose any image; the chosen item's URI comes back in the result intent's
     * data, which onActivityResult passes to the cropper.
     */
    private void pickStorage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_PICK_GALLERY_CODE);
    }

    /**
     * A camera capture needs a target: a new, empty MediaStore image entry is inserted first and
     * its URI is handed to the camera through EXTRA_OUTPUT, so the full picture is written there.
     */
    private void pickCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "NewPic");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image To text");
        // Kept in a field because onActivityResult reads image_uri, not the returned intent, for
        // camera results.
        image_uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        );

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
        startActivityForResult(cameraIntent, IMAGE_PICK_CAMERA_CODE);
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,storagePermission, STORAGE_REQUEST_CODE);
    }

    /**
     * Gallery picking is gated on WRITE_EXTERNAL_STORAGE alone.
     */
    private boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == (PackageManager.PERMISSION_GRANTED);
    }

    private void requestCameraPermission() {
        // Grant results for this request come back in cameraPermission's order, camera first and
        // storage second, which onRequestPermissionsResult relies on.
        ActivityCompat.requestPermissions(this, cameraPermission, CAMERA_REQUEST_CODE);
    }

    /**
     * Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted; if either is missing, the dialog
     * requests both together.
     */
    private boolean checkCameraPermission() {
        boolean cameraResult=ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == (PackageManager.PERMISSION_GRANTED);
        boolean writeResult=ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == (PackageManager.PERMISSION_GRANTED);
        return cameraResult && writeResult;
    }


    /**
     * Resumes the pick the user asked for once the permission answer arrives: a grant starts the
     * camera or the gallery, a denial shows a short toast. An empty grantResults array, which
     * Android delivers when the request is interrupted, leads to neither.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode){
            case CAMERA_REQUEST_CODE:
                if (grantResults.length>0){
                    boolean cameraAccepted = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalStorageAccepted = grantResults[1]
                            == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted && writeExternalStorageAccepted){
                        //permission allowed
                        pickCamera();
                    }
                    else {
                        //permission denied
                        Toast.makeText(this, "Доступ запрещен", Toast.LENGTH_SHORT).show();
                    }
                }
            break;
            case STORAGE_REQUEST_CODE:
                if (grantResults.length>0){
                    // if allow return true
                    boolean writeExternalStorageAccepted = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;
                    if (writeExternalStorageAccepted){
                        //permission allowed
                        pickStorage();
                    }
                    else {
                        //permission denied
                        Toast.makeText(this, "Доступ запрещен", Toast.LENGTH_SHORT).show();
                    }
                }
            break;
        }
    }

    /**
     * Chains results: a gallery or camera result opens the cropper on the image, and the cropper's
     * own result, identified by CROP_IMAGE_ACTIVITY_REQUEST_CODE, opens CameraActivity. A
     * cancelled pick or crop returns a code other than RESULT_OK and ends the chain without a
     * message.
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (resultCode== Activity.RESULT_OK){
            //image picked from gallery
            if (requestCode== IMAGE_PICK_GALLERY_CODE){
               // Gallery picks carry their URI in the returned intent's data.
               CropImage.activity(data.getData())
                       .setGuidelines(CropImageView.Guidelines.ON)
                       .start(MainActivity.this);
            }
            if (requestCode == IMAGE_PICK_CAMERA_CODE){
                // Camera captures are read from the URI created in pickCamera.
                CropImage.activity(image_uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(MainActivity.this);
            }
        }
        if (requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImage.ActivityResult result =CropImage.getActivityResult(data);
            // Only a successful crop goes on; on a cancelled crop the result's URI is not read.
            if (resultCode==RESULT_OK){
                Uri resultUri = result.getUri();
                Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                // Passes the cropped image as a file path string under the key Image, not as a
                // URI.
                intent.putExtra("Image", resultUri.getPath());
                startActivity(intent);
            }
        }
    }

    /**
     * An open drawer takes the press and only closes. Otherwise the top history entry is dropped
     * and additiveList is reloaded with the filter the new top entry asks for: 0 means none, 1
     * filters by type ID, 2 by classification range. The title and the checked drawer item follow
     * that entry, and only then does super pop the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Example: after onCreate and one Categories selection, fragmentStack has two entries
            // and the back stack one. Back removes the Categories entry, leaves the all-additives
            // entry on top, and super returns to the first AdditiveFragment. Another Back empties
            // fragmentStack, GetLastFragmentInfo supplies its default entry, and super finishes
            // the activity because the back stack is empty.
            RemoveLastFragmentInfo();
            FragmentInfo info = GetLastFragmentInfo();
            if (info == null) {
                LoadAdditives(0, 0, 0);
            } else {
                switch (info.getFragmentType()) {
                    case 0: // Обычный фрагмент
                        LoadAdditives(0, 0, 0);
                        break;
                    case 1: // Фрагмент типа
                        LoadAdditives(info.getTypeID(), 0, 0);
                        break;
                    case 2: // Фрагмент классификации
                        LoadAdditives(0, info.getClassificationMin(), info.getClassificationMax());
                        break;
                }
                getSupportActionBar().setTitle(info.getTitle());
                // The drawer highlight follows the restored entry's drawer ID; entries pushed from
                // TypeFragment carry the all-additives item's ID.
                navigationView.getMenu().findItem(info.getDrawerId()).setChecked(true);
            }
            super.onBackPressed();
        }
    }

    /**
     * Never returns null: with an empty history it returns a new all-additives entry, which is not
     * stored in fragmentStack.
     */
    public FragmentInfo GetLastFragmentInfo() {
        if (fragmentStack.size() == 0){
            return new FragmentInfo(R.id.nav_list, "Все добавки", 0);
        }
        else {
            return fragmentStack.get(fragmentStack.size() - 1);
        }
    }

    /**
     * Does nothing on an empty history, so repeated Back presses cannot remove past the start of
     * the list.
     */
    public void RemoveLastFragmentInfo() {
        if (fragmentStack.size() == 0){
            return;
        }
        else {
             fragmentStack.remove(fragmentStack.size() - 1);
        }
    }

    /**
     * The three list screens record a FragmentInfo and go on to a shared transaction that is added
     * to the back stack, keeping both histories in step. Rate, About and Exit return early, so
     * they add no history entry and replace no fragment.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_list:
                fragment = new AdditiveFragment();
                fragmentStack.add(new FragmentInfo(R.id.nav_list, "Все добавки", 0));
                break;
            case R.id.nav_categories:
                fragment = new TypeFragment();
                fragmentStack.add(new FragmentInfo(R.id.nav_categories, "Категории", 0));
                break;
            case R.id.nav_classification:
                fragment = new ClassificationFragment();
                fragmentStack.add(new FragmentInfo(R.id.nav_classification, "Классификация", 0));
                break;
            // Opens the store page with a plain VIEW intent; unlike About, this branch does not
            // close the drawer.
            case R.id.nav_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ralrerix.foodadditives")));
                return true;
            case R.id.nav_about:
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case R.id.nav_exit:
                finish();
                return true;
        }
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        // Adding to the back stack lets super.onBackPressed return to the previous fragment after
        // onBackPressed pops the matching fragmentStack entry.
        ft.addToBackStack(null);
        ft.commit();
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces classificationList with all IndexGroup rows ordered by ID, each with its ID, title
     * and Min and Max bounds. An empty table leaves the list empty because moveToFirst returns
     * false.
     */
    public void LoadClassifications() {
        Log.d("ME", "----LoadClassifications start----");

        classificationList = new ArrayList<>();
        String[] Columns = {"IndexGroup.*"};
        Cursor cursor = db.query("IndexGroup", Columns, null, null, null, null, "ID");

        if (cursor.moveToFirst()) {
            do {
                classificationList.add(new ClassificationItem(
                        cursor.getInt(cursor.getColumnIndex("ID")),
                        cursor.getString(cursor.getColumnIndex("Title")),
                        cursor.getInt(cursor.getColumnIndex("Min")),
                        cursor.getInt(cursor.getColumnIndex("Max"))));
            }while (cursor.moveToNext());
        }
        cursor.close();

        Log.d("ME", "----LoadClassifications end----");
    }

    /**
     * Replaces typeList with all Type rows sorted by Title; TypeFragment shows this list in that
     * order.
     */
    public void LoadTypes() {
        Log.d("ME", "----LoadTypes start----");

        typeList = new ArrayList<>();
        String[] Columns = {"Type.*"};
        Cursor cursor = db.query("Type", Columns, null, null, null, null, "Title");

        if (cursor.moveToFirst()) {
            do {
                typeList.add(new TypeItem(cursor.getInt(cursor.getColumnIndex("ID")), cursor.getString(cursor.getColumnIndex("Title"))));
            }while (cursor.moveToNext());
        }
        cursor.close();

        Log.d("ME", "----LoadTypes end----");
    }

    /**
     * Rebuilds additiveList with one AdditiveItem per additive and its types, origins and dangers
     * folded in. A nonzero TypeID takes priority; otherwise the classification range filters only
     * when both bounds are nonzero, so LoadAdditives(0, 0, 0) and LoadAdditives(0, 0, 50) both
     * return every additive.
     */
    public void LoadAdditives(int TypeID, int CMin, int CMax) {

        Log.d("ME", "----LoadAdditives start----");

        additiveList = new ArrayList<>();

        //lists
        ArrayList<TypeItem> tempTypeList = new ArrayList<>();
        ArrayList<OriginItem> tempOriginList = new ArrayList<>();
        ArrayList<DangerItem> tempDangerList = new ArrayList<>();

        //additive
        AdditiveItem tempItem = null;

        //init columns of table
        String[] Columns = {"A.*, D.ID As DangerID, D.Title As DangerTitle, D.Color As DangerColor, T.ID As TypeID, T.Title As TypeTitle, O.ID As OriginID, O.Color As OriginColor, O.Title As OriginTitle"};

        //init select conditions
        String Selection = null;
        String[] selectionArgs = null;
        if (TypeID != 0) {
            Selection = "AT.TypeID = ?";
            selectionArgs = new String[]{Integer.toString(TypeID)};
        } else if (CMin != 0 && CMax != 0) {
            // Example: CMin 100 and CMax 199 give CAST(A.Value AS INTEGER) BETWEEN 100 AND 199,
            // with the bounds written straight into the SQL text.
            Selection = "CAST(A.Value AS INTEGER) BETWEEN " + CMin + " AND " + CMax;
        }

        // Each inner join multiplies rows: an additive with 2 types, 1 origin and 2 dangers comes
        // back as 4 rows, and one with no type, origin or danger link is not returned. The aliased
        // columns keep the joined IDs and titles apart from A's own ID read below. Sorting by
        // integer value puts 20 before 110, unlike text order, and the loop below needs each
        // additive's rows to arrive together.
        Cursor cursor = db.query("Additive AS A" +
                " INNER JOIN AdditiveType AS AT ON AT.AdditiveID = A.ID" +
                " INNER JOIN Type AS T ON T.ID = AT.TypeID" +
                " INNER JOIN AdditiveOrigin AS AO ON AO.AdditiveID = A.ID" +
                " INNER JOIN Origin AS O ON O.ID = AO.OriginID" +
                " INNER JOIN AdditiveDanger AS AD ON AD.AdditiveID = A.ID" +
                " INNER JOIN Danger AS D ON D.ID = AD.DangerID ", Columns, Selection, selectionArgs, null, null, "CAST(A.Value AS INTEGER), A.Value");
        // Groups consecutive rows by additive ID. A new ID stores the item built so far in
        // additiveList and starts a fresh one, while a repeated ID only adds types, origins or
        // dangers not yet present. Example: rows (5, type 1), (5, type 2), (7, type 1) yield item
        // 5 with types 1 and 2, stored when the row for 7 arrives.
        if (cursor.moveToFirst()) {
            do {
                if (tempItem == null) { // for first item
                    // temp lists creation
                    tempTypeList = new ArrayList<>();
                    tempOriginList = new ArrayList<>();
                    tempDangerList = new ArrayList<>();

                    // Filling the content
                    tempTypeList.add(new TypeItem(cursor.getInt(cursor.getColumnIndex("TypeID")), cursor.getString(cursor.getColumnIndex("TypeTitle"))));
                    tempOriginList.add(new OriginItem(cursor.getInt(cursor.getColumnIndex("OriginID")), cursor.getString(cursor.getColumnIndex("OriginTitle")), cursor.getString(cursor.getColumnIndex("OriginColor"))));
                    tempDangerList.add(new DangerItem(cursor.getInt(cursor.getColumnIndex("DangerID")), cursor.getString(cursor.getColumnIndex("DangerTitle")), cursor.getString(cursor.getColumnIndex("DangerColor"))));

                    // Filling the item
                    tempItem = new AdditiveItem(cursor.getInt(cursor.getColumnIndex("ID")),
                            cursor.getString(cursor.getColumnIndex("Value")),
                            cursor.getString(cursor.getColumnIndex("Name")),
                            cursor.getString(cursor.getColumnIndex("Synonims")),
                            tempTypeList, tempOriginList, tempDangerList );
                }
                else {
                    // The exists checks drop the repeats the join produces, such as the same
                    // origin appearing once for every type and danger pair.
                    if (tempItem.getId() == cursor.getInt(cursor.getColumnIndex("ID"))) { // if there is item
                        // check & add type
                        if (!tempItem.typeExists(cursor.getInt(cursor.getColumnIndex("TypeID")))) {
                            tempItem.typeList.add(new TypeItem(cursor.getInt(cursor.getColumnIndex("TypeID")), cursor.getString(cursor.getColumnIndex("TypeTitle"))));
                        }
                        // check & add origin
                        if (!tempItem.originExists(cursor.getInt(cursor.getColumnIndex("OriginID")))) {
                            tempItem.originList.add(new OriginItem(cursor.getInt(cursor.getColumnIndex("OriginID")), cursor.getString(cursor.getColumnIndex("OriginTitle")), cursor.getString(cursor.getColumnIndex("OriginColor"))));
                        }
                        // check & add danger
                        if (!tempItem.dangerExists(cursor.getInt(cursor.getColumnIndex("DangerID")))) {
                            tempItem.dangerList.add(new DangerItem(cursor.getInt(cursor.getColumnIndex("DangerID")), cursor.getString(cursor.getColumnIndex("DangerTitle")), cursor.getString(cursor.getColumnIndex("DangerColor"))));
                        }
                    }
                    else {
                        // A row for a new additive: the finished previous item is stored before
                        // tempItem is replaced.
                        additiveList.add(tempItem);
                        // temp lists creation
                        tempTypeList = new ArrayList<>();
                        tempOriginList = new ArrayList<>();
                        tempDangerList = new ArrayList<>();

                        // Filling the content
                        tempTypeList.add(new TypeItem(cursor.getInt(cursor.getColumnIndex("TypeID")), cursor.getString(cursor.getColumnIndex("TypeTitle"))));
                        tempOriginList.add(new OriginItem(cursor.getInt(cursor.getColumnIndex("OriginID")), cursor.getString(cursor.getColumnIndex("OriginTitle")), cursor.getString(cursor.getColumnIndex("OriginColor"))));
                        tempDangerList.add(new DangerItem(cursor.getInt(cursor.getColumnIndex("DangerID")), cursor.getString(cursor.getColumnIndex("DangerTitle")), cursor.getString(cursor.getColumnIndex("DangerColor"))));

                        // Filling the item
                        tempItem = new AdditiveItem(cursor.getInt(cursor.getColumnIndex("ID")),
                                cursor.getString(cursor.getColumnIndex("Value")),
                                cursor.getString(cursor.getColumnIndex("Name")),
                                cursor.getString(cursor.getColumnIndex("Synonims")),
                                tempTypeList, tempOriginList, tempDangerList);
                    }
                }

            } while (cursor.moveToNext());
            // No row with a different ID follows the last additive, so it is appended here after
            // the loop.
            if(tempItem != null) {
                additiveList.add(tempItem);
            }
        }
        cursor.close();
        Log.d("ME", "----LoadAdditives end----");
    }


}
