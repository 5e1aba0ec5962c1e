/*
 * Starts the app as the launcher would: the launch intent's component is resolved to a class,
 * built by Robolectric and cast to MainActivity, so the test fails if the launcher points
 * elsewhere. It then checks the start title, that the drawer and the camera button exist, and that
 * additiveList holds every shipped code in Screens.ALL_CODES order.
 */
package com.ralrerix.foodadditives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsMainActivityOnEveryAdditiveInCodeOrder() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ralrerix.foodadditives");
        // Class.forName throws if the class is missing, and asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("Все добавки", activity.getSupportActionBar().getTitle());
        assertNotNull(activity.<DrawerLayout>findViewById(R.id.drawer_layout));
        assertNotNull(activity.findViewById(R.id.fabCamera));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        StringBuilder codes = new StringBuilder();
        for (AdditiveItem item : activity.additiveList) {
            codes.append(item.getValue()).append(' ');
        }
        assertEquals(Screens.ALL_CODES, codes.toString().trim());
        // Equal counts mean the list shows all of additiveList, not a subset.
        assertEquals(activity.additiveList.size(), list.getAdapter().getItemCount());
    }
}
