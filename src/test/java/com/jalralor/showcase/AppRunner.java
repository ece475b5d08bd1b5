package com.jalralor.showcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the app through its own start on the server stand-in (stubs/server), started
 * once per JVM as a child process on a free port that the setting Defines reads points at, as do
 * twitter4j's own settings.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /**
     * Shared by every test class in this JVM. The port is picked once and then kept, so the URLs
     * set as system properties stay valid across stop and start.
     */
    private static Process server;
    private static int port;

    /** Starts the stand-in, or starts it again on the same port after stopServer. */
    public static synchronized void startServer() throws Exception {
        // A live process means the properties are already set, so each test can call this at
        // little cost.
        if (server != null && server.isAlive()) return;
        if (port == 0) {
            // Port 0 lets the OS pick a free port. The socket is closed again before the child
            // binds to it.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        // The child uses this JVM's java binary and classpath, so ShowServer must be on the test
        // classpath. Its output is appended to target/showserver.log, which serverRows reads.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "showserver.ShowServer", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/showserver.log"))).start();
        // Kills the child when the JVM exits, even if no test stops it. Each restart adds one more
        // hook.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls until the port accepts a connection: up to 302 tries 100 ms apart, about 30
        // seconds.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("localhost", port)) {
                break;
            } catch (Exception notYet) {
                if (i > 300) throw new IllegalStateException("server stand-in did not start");
                Thread.sleep(100);
            }
        }
        // Set only once the server answers, so anything reading these properties gets a reachable
        // address.
        System.setProperty("showcase.server", "http://localhost:" + port);
        // twitter4j's own settings (its PropertyConfiguration reads them) point its API at the stand-in
        System.setProperty("twitter4j.restBaseURL", "http://localhost:" + port + "/1.1/");
        System.setProperty("twitter4j.oauth2.tokenURL", "http://localhost:" + port + "/oauth2/token");
    }

    /** A server that doesn't answer. */
    public static synchronized void stopServer() throws Exception {
        // Waiting for exit makes sure the port is closed before the test checks failures. The port
        // and properties are kept, so startServer comes back on the same address.
        server.destroy();
        server.waitFor();
    }

    /**
     * What the stand-in holds: the rows of a query on its own database (the user tables, the show
     * tables as SHOW_DB), each row's columns joined by " | ".
     */
    public static List<String> serverRows(String sql, Object... args) throws Exception {
        String work = null;
        for (String line : Files.readAllLines(Paths.get("target/showserver.log"))) {
            // The log is appended across runs, so the last line for this port wins.
            if (line.startsWith("ShowServer listening on http://localhost:" + port + " ")) {
                // The work folder is the text after ", work " (7 characters), up to but not
                // including the line's last character.
                work = line.substring(line.lastIndexOf(", work ") + 7, line.length() - 1);
            }
        }
        List<String> rows = new ArrayList<>();
        // The user database is opened and the show database attached to it, so one query can join
        // both.
        try (java.sql.Connection db = new org.sqlite.JDBC().connect("jdbc:sqlite:" + work + "/user.db", new java.util.Properties());
             java.sql.Statement attach = db.createStatement()) {
            attach.execute("ATTACH '" + work + "/show.db' AS SHOW_DB");
            java.sql.PreparedStatement query = db.prepareStatement(sql);
            // JDBC parameters are 1-based.
            for (int i = 0; i < args.length; i++) query.setObject(i + 1, args[i]);
            java.sql.ResultSet result = query.executeQuery();
            while (result.next()) {
                List<String> columns = new ArrayList<>();
                // Columns are 1-based too. A SQL NULL is joined as the text "null".
                for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) columns.add(result.getString(i));
                rows.add(String.join(" | ", columns));
            }
        }
        return rows;
    }

    /**
     * The app keeps its singletons (with the context and preferences of the first test) in static
     * fields; each test gets a fresh application, so they are made anew, once the background work
     * of an earlier test has ended (it would make them again with that test's context).
     */
    public static void resetSingletons() throws Exception {
        // Waits at most 30 seconds while another thread has an app class on its stack. After that
        // the reset goes ahead anyway.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getKey() != Thread.currentThread()
                && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("com.jalralor.showcase.")))) {
            Thread.sleep(50);
        }
        // Reads the app's compiled classes from target/classes.
        Path root = Paths.get("target/classes");
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root.resolve("com/jalralor/showcase"))) {
            classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path path : classes) {
            // Turns a class file path into a binary name, with nested classes as Outer$Inner. This
            // relies on '/' as the path separator.
            String name = root.relativize(path).toString().replace('/', '.').replaceAll("\\.class$", "");
            // false means the class is loaded without running its static initializers.
            Class<?> type = Class.forName(name, false, AppRunner.class.getClassLoader());
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
                // Only mutable static fields are cleared: those typed as their own class, or as a
                // Context. All others keep their values.
                if (field.getType() != type && !android.content.Context.class.isAssignableFrom(field.getType())) continue;
                field.setAccessible(true);
                Object fresh = null;
                if (field.getType() == type) {
                    try {
                        Constructor<?> constructor = type.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        fresh = constructor.newInstance();
                    } catch (NoSuchMethodException lazy) {
                        // A class without a no-argument constructor has its field set to null, and
                        // so do Context fields.
                        fresh = null;
                    }
                }
                field.set(null, fresh);
            }
        }
    }

    /**
     * Runs the main looper's clock on, letting the app's background tasks and timers run, until the
     * condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, condition, 30000);
    }

    public static void waitFor(String what, BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Advances the paused main looper by 100 ms of fake time per turn, so posted delays
            // fire. The real sleep below gives background threads wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline, so a condition that holds on the last
            // turn still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** The next Intent the app started an activity with, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start the given activity and starts it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) throws Exception {
        // An array, so the lambda can pass the matching Intent out.
        Intent[] found = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            Intent intent = nextStarted();
            // Intents for other activities are taken off the queue and dropped while searching.
            while (intent != null && !expected.getName().equals(intent.getComponent().getClassName())) {
                intent = nextStarted();
            }
            found[0] = intent;
            return intent != null;
        });
        // setup() runs create, start and resume, then lays the activity out.
        return (T) Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    /** First run: the splash screen registers the device and downloads the user database. */
    public static Activity firstRun() throws Exception {
        startServer();
        resetSingletons();
        Robolectric.buildActivity(com.jalralor.showcase.Activities.SplashActivity.class).setup();
        return follow(com.jalralor.showcase.events.list.EventListActivity.class);
    }

    /** Taps the row of a list whose texts hold the given text, as a person would. */
    public static void clickRow(android.widget.AdapterView<?> list, String text) {
        android.widget.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Binds a new view for every item, not only those on screen, so rows off screen are
            // found too.
            View row = adapter.getView(i, null, list);
            if (String.join(" ", texts(row)).contains(text)) {
                // Goes through the list's OnItemClickListener, as a tap does.
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The texts of every row of a list, one string a row. */
    public static List<String> rows(android.widget.AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /** First run, then the show is chosen from the list and downloaded: answers the main menu. */
    public static Activity openShow(String name) throws Exception {
        Activity showList = firstRun();
        clickRow((android.widget.AdapterView<?>) showList.findViewById(R.id.listView_general), name);
        // Opening a show goes detail, then the download button, then MainActivity, which passes on
        // to the menu.
        Activity detail = follow(com.jalralor.showcase.Activities.EventDetailActivity.class);
        detail.findViewById(R.id.fab_detail_event).performClick();
        follow(com.jalralor.showcase.Activities.MainActivity.class);
        return follow(com.jalralor.showcase.Activities.HomeListActivity.class);
    }

    /** The texts of the TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the TextView's own visibility is checked. A visible TextView inside a hidden group
        // still counts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }
}
