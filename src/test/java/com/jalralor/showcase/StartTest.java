package com.jalralor.showcase;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunRegistersAndShowsTheShowList() throws Exception {
        Activity showList = AppRunner.firstRun();
        List<String> rows = AppRunner.rows((ListView) showList.findViewById(R.id.listView_general));
        assertTrue(rows.toString(), String.join("\n", rows).contains("Northwind"));
    }

    @Test
    public void choosingAShowDownloadsItAndReachesTheMainMenu() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        List<String> rows = AppRunner.rows((ListView) menu.findViewById(R.id.listView_general));
        assertTrue(rows.toString(), rows.size() > 5);
    }
}
