/*
 * Checks MainActivity.LoadAdditives, which fills activity.additiveList from a type id and a code
 * range. Each test calls it on a freshly set-up activity and compares the resulting codes in list
 * order.
 */
package com.ralrerix.foodadditives;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadAdditivesTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Joins each item's getValue with single spaces, so one string comparison checks both which
     * codes came back and their order.
     */
    private String codes() {
        List<String> codes = new ArrayList<>();
        for (AdditiveItem item : activity.additiveList) {
            codes.add(item.getValue());
        }
        return String.join(" ", codes);
    }

    @Test
    public void typeSelectsItsAdditives() {
        // With a type given, the 0 to 0 range does not limit the result: the expected codes run
        // from 407 up to 1442.
        activity.LoadAdditives(4, 0, 0); // Загустители
        assertEquals("E407 E407a E412 E415 E440 E1200 E1442", codes());
    }

    @Test
    public void rangeIsInclusiveAtBothEnds() {
        // Type 0 with 900 to 999 keeps E900 and E999 themselves, so both bounds count.
        activity.LoadAdditives(0, 900, 999);
        assertEquals("E900 E903 E951 E999", codes());
    }

    @Test
    public void rowsOfOneAdditiveMergeIntoOneItem() {
        // Several rows of E330 (two types, two danger entries) must collapse into one item that
        // holds them as lists.
        activity.LoadAdditives(0, 330, 330);
        assertEquals(1, activity.additiveList.size());
        AdditiveItem citric = activity.additiveList.get(0);
        assertEquals("лимонная кислота", citric.getName());
        assertEquals(2, citric.getTypeList().size());
        assertEquals(1, citric.getOriginList().size());
        assertEquals(2, citric.getDangerList().size());
    }
}
