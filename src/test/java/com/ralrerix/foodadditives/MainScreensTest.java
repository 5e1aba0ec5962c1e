/*
 * Drives MainActivity and the screens it opens through their real views: drawer entries are fired
 * through the NavigationView menu, rows are tapped with Screens.tap, and searches go through the
 * toolbar's SearchView. Started activities are taken from the shadow's queue of started intents
 * and then built by Robolectric with that intent, so the receiving screen checks the extras. The
 * list helper settles the main thread first, so pending layout and posted work have run before
 * views are read.
 */
package com.ralrerix.foodadditives;

import static com.ralrerix.foodadditives.Screens.settle;
import static com.ralrerix.foodadditives.Screens.tap;
import static com.ralrerix.foodadditives.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list() {
        settle();
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * findViewByPosition gives null for rows that are not laid out, so only rows on screen can be
     * read this way.
     */
    private String rowText(int position, int id) {
        return ((TextView) list().getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    private void drawer(int id) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Fires the item as if chosen, so the activity's navigation handler runs.
        navigation.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /**
     * Takes the next intent the activity started off the queue, or null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void search(String query) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // waitUntil needs the count to differ from its value before the query, or it times out
        // after 30 seconds, so each query here is chosen to change the list size.
        int before = list().getAdapter().getItemCount();
        // false sets the text without submitting it.
        searchView.setQuery(query, false);
        waitUntil(() -> list().getAdapter().getItemCount() != before);
    }

    @Test
    public void searchFiltersByCodeNameOrSynonymAndOpensTheTappedRow() throws InterruptedException {
        // Lower-case "e33" matches exactly E330 and E331 among the shipped codes.
        search("e33");
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("E330", rowText(0, R.id.infoValue));
        search("");
        // An empty query gives back all 33 shipped additives.
        assertEquals(33, list().getAdapter().getItemCount());
        // An upper-case synonym finds куркумин, and the tapped row starts a screen with ID 1.
        search("ТУРМЕРИК");
        assertEquals("куркумин", rowText(0, R.id.nameTextView));
        tap(list(), 0);
        assertEquals(1, nextStarted().getIntExtra("ID", 0));
    }

    @Test
    public void tappedAdditiveShowsItsDetailsAndHidesEmptySections() {
        // Position 5 in code order is E150b: E100, E120, E121, E122, E150a, then E150b.
        tap(list(), 5);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, nextStarted()).setup().get();
        Toolbar toolbar = info.findViewById(R.id.toolbar);
        assertEquals("E150b – карамельный колер II", toolbar.getSubtitle().toString());
        assertEquals("Красители", ((TextView) info.findViewById(R.id.infoType)).getText().toString());
        Spanned origins = (Spanned) ((TextView) info.findViewById(R.id.infoOrigin)).getText();
        assertEquals("Натуральное, Синтетическое", origins.toString());
        // Each origin gets its own colour span, in the order the origins are listed.
        ForegroundColorSpan[] colours = origins.getSpans(0, origins.length(), ForegroundColorSpan.class);
        assertEquals(0xFF2E7D32, colours[0].getForegroundColor());
        assertEquals(0xFFC62828, colours[1].getForegroundColor());
        // An empty section hides both its label and its text with GONE; a filled one stays
        // VISIBLE.
        assertEquals(View.GONE, info.findViewById(R.id.infoGoodLabel).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.infoGood).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.infoBad).getVisibility());
        // The toolbar's navigation button is its ImageButton child; clicking it must finish
        // InfoActivity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the back arrow
            }
        }
        assertTrue(info.isFinishing());
    }

    @Test
    public void detailsWithoutAnIdShowNoAdditive() {
        // Built with no intent extras, so no ID: the screen shows no subtitle and an empty name.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertNull(((Toolbar) info.findViewById(R.id.toolbar)).getSubtitle());
        assertEquals("", ((TextView) info.findViewById(R.id.infoName)).getText().toString());
    }

    @Test
    public void categoryShowsItsAdditivesAndBackReturnsToCategories() {
        drawer(R.id.nav_categories);
        assertEquals("Категории", activity.getSupportActionBar().getTitle());
        assertEquals("Антиокислители", rowText(0, R.id.typeTitle));
        // The first category replaces the list with its three additives, from E300, and becomes
        // the title.
        tap(list(), 0);
        assertEquals("Антиокислители", activity.getSupportActionBar().getTitle());
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("E300", rowText(0, R.id.infoValue));

        // Back from a category returns to the category list and its checked drawer entry instead
        // of leaving.
        activity.onBackPressed();
        settle();
        assertEquals("Категории", activity.getSupportActionBar().getTitle());
        assertEquals("Антиокислители", rowText(0, R.id.typeTitle));
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        assertTrue(navigation.getMenu().findItem(R.id.nav_categories).isChecked());
    }

    @Test
    public void classificationShowsTheRangesAdditives() {
        drawer(R.id.nav_classification);
        assertEquals("E100 – E199", rowText(0, R.id.classificationIndex));
        assertEquals("Красители", rowText(0, R.id.classificationTitle));
        // The range 100 to 199 holds seven shipped codes: E100, E120, E121, E122, E150a, E150b and
        // E160a.
        tap(list(), 0);
        assertEquals("E100 – E199", activity.getSupportActionBar().getTitle());
        assertEquals("Красители", activity.getSupportActionBar().getSubtitle());
        assertEquals(7, list().getAdapter().getItemCount());
    }

    @Test
    public void backClosesAnOpenDrawerAndLeavesFromTheFirstScreen() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false opens without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the drawer; the second, with nothing open on the first
        // screen, finishes the activity.
        activity.onBackPressed();
        settle();
        drawer.computeScroll(); // no frame is drawn here, so the closing slide ends by hand
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        drawer(R.id.nav_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
        assertEquals("Версия 2.0.4", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.textView)).getText().toString().startsWith("В данном приложении"));
    }

    @Test
    public void rateOpensTheStorePage() {
        drawer(R.id.nav_rate);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the action and the id query parameter, the app's package name, are checked.
        assertEquals("com.ralrerix.foodadditives", intent.getData().getQueryParameter("id"));
    }

    @Test
    public void exitFinishes() {
        drawer(R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }
}
