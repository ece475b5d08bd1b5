/*
 * Robolectric tests of singletons shared across screens: the Server HTTP wrapper,
 * DatabaseHelper.dbaExecutor, Folder and Databases paths, and KeyKeeper's application key lookup.
 * The query helper reads the app's SQLite database and flattens each row to " | "-joined text.
 * appKeyRow builds con_parent inserts so local and server copies of an application key can be
 * compared. Server state is reached through AppRunner and by calling Server.run on the web-service
 * URLs the app itself builds.
 */
package com.jalralor.showcase;

import android.content.Context;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Server;
import com.jalralor.showcase.webServices.Text;
import com.jalralor.showcase.webServices.WebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    /**
     * The folder test derives the show folder name from this key by dropping its dashes.
     */
    private static final String NORTHWIND = "SHOW-0001-NORTHWIND";
    private static final String HARBOR = "SHOW-0002-HARBOR";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The rows of a query on the app's database, each row's columns joined by " | ". */
    private static List<String> query(String sql) {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when the SQL fails. Values are read with
        // getString, and String.join writes a null value as the text "null".
        try (Cursor cursor = DatabaseHelper.getInstance(app()).db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                List<String> columns = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) columns.add(cursor.getString(i));
                rows.add(String.join(" | ", columns));
            }
        }
        return rows;
    }

    /** An application-key row (con_parent 669) of the user for the show, as the planner keeps them. */
    private static String appKeyRow(String key, String show, String user, String created) {
        // Arguments are spliced into the SQL text with no escaping, so they must contain no single
        // quotes. Type 669 marks an application key, and the USER_DB. prefix names the table in
        // the user database.
        return "insert into USER_DB.con_parent (key_id, client_id, show_id, parent_key, type, active, create_date)"
                + " values ('" + key + "', '" + Defines.CLIENTKEY_VALUE + "', '" + show + "', '" + user + "', 669, 1, '"
                + created + "')";
    }

    @Test
    public void serverRunAnswersTextNullForAnUnknownMethodAndThrowsWhenUnreachable() throws Exception {
        AppRunner.startServer();
        Server server = new Server();
        // Running the initial web-services address returns the server base URL, which must equal
        // the showcase.server system property.
        String base = server.run(Defines.INITIAL_WEB_SERVICES);
        assertEquals(System.getProperty("showcase.server"), base);

        // An unknown method yields null rather than an exception.
        assertNull(server.run(base + "/webservices/eshow/mobile_services_ios7.cfc?method=no_such_method"));

        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves it with no listener, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            server.run("http://localhost:" + closedPort + "/initial");
            fail("an unreachable server must throw IOException");
        } catch (IOException expected) {
            // the first run and the sync take this as the server being down
        }
    }

    @Test
    public void dbaExecutorSendsTheSqlToTheServerAndQueuesWhatItRefuses() throws Exception {
        AppRunner.firstRun();
        String user = KeyKeeper.getInstance(app()).getUserKey();
        DatabaseHelper helper = DatabaseHelper.getInstance(app());
        // The random suffix keeps this key new to the server, so it accepts the insert.
        String accepted = "APP-T4-" + UUID.randomUUID();
        helper.dbaExecutor(appKeyRow(accepted, HARBOR, user, "2000-01-01 00:00:00"));
        // Runs locally (this user's database lacks Jane's row) but the server already has that key.
        String refused = appKeyRow("APP-JANE-S1", HARBOR, user, "1999-01-01 00:00:00");
        helper.dbaExecutor(refused);

        String queue = "select description, client_id, type, status, active from USER_DB.work_queue";
        // The refused SQL reaches work_queue only after the server answers, so the test polls for
        // it.
        AppRunner.waitFor("the refused SQL in the work queue", () -> !query(queue).isEmpty());
        assertEquals(1, query(queue).size());
        // The queued row is the statement without the USER_DB. prefix, with each single quote
        // turned into "|". It is followed by the client id, type 164, status 2 and active 1.
        assertEquals(refused.replace("USER_DB.", "").replace("'", "|") + " | " + Defines.CLIENTKEY_VALUE + " | 164 | 2 | 1",
                query(queue).get(0));
        // Both inserts ran locally whether the server took them or not, so the user has two rows
        // of type 669.
        assertEquals(2, query("select key_id from USER_DB.con_parent where type = 669 and parent_key = '" + user + "'").size());

        // The server stored the accepted row: it is now this user's oldest key for the show.
        String url = WebService.getInstance(app()).getWebServices() + "get_application_key&show_key=" + HARBOR
                + "&user_key=" + user;
        assertEquals(accepted, new Server().run(url));
    }

    @Test
    public void folderPathsComeFromKeysOrPathsAndAreNullWhileUnset() throws Exception {
        Folder folder = Folder.getInstance(app());
        // Before any show is opened, each folder getter returns null.
        assertNull(folder.getCurrentShowFolder());
        assertNull(folder.getCurrentUserFolder());
        assertNull(folder.getDefaultUserFolder());

        AppRunner.openShow("Northwind");
        folder = Folder.getInstance(app());
        File files = app().getFilesDir();
        // The user folder is the files directory plus the user key. The show folder is the files
        // directory plus the show key without dashes, SHOW0001NORTHWIND. Each database path lies
        // inside its folder.
        String userFolder = new File(files, KeyKeeper.getInstance(app()).getUserKey()).getAbsolutePath();
        assertEquals(userFolder, folder.getDefaultUserFolder());
        assertEquals(userFolder, folder.getCurrentUserFolder());
        assertTrue(Databases.getInstance(app()).getCurrentUserDatabase().startsWith(userFolder + File.separator));
        String showFolder = new File(files, NORTHWIND.replace("-", "")).getAbsolutePath();
        assertEquals(showFolder, folder.getCurrentShowFolder());
        assertTrue(Databases.getInstance(app()).getCurrentShowDatabase().startsWith(showFolder + File.separator));
        // Opening a show sets no temporary user folder.
        assertNull(folder.getTempUserFolder());

        // EventDetailActivity puts the default user's folder back by its path.
        folder.setCurrentUserFolder(folder.getDefaultUserFolder());
        assertEquals(userFolder, folder.getCurrentUserFolder());
    }

    @Test
    public void applicationKeyIsReadFromTheUserDatabaseElseFetchedFromTheServer() throws Exception {
        AppRunner.openShow("Northwind");
        KeyKeeper keeper = KeyKeeper.getInstance(app());
        String user = keeper.getUserKey();
        // The key the server hands out is fetched directly so it can be compared with the
        // keeper's.
        String fromServer = new Server().run(Text.getInstance(app()).getAppsKeyUrl());
        assertNotNull(fromServer);
        assertEquals(fromServer, keeper.getApplicationKey());

        // No row in the user database: the key is fetched again (as the planner login does).
        keeper.setApplicationKey(null);
        assertEquals(fromServer, keeper.getApplicationKey());

        // A row the user database holds (the server does not) comes first.
        DatabaseHelper.getInstance(app()).db.execSQL(appKeyRow("APP-LOCAL-T4", NORTHWIND, user, "2000-01-01 00:00:00"));
        keeper.setApplicationKey(null);
        assertEquals("APP-LOCAL-T4", keeper.getApplicationKey());
        assertNotEquals("APP-LOCAL-T4", new Server().run(Text.getInstance(app()).getAppsKeyUrl()));
    }
}
