/*
 * Runs the juz30 MIDlet inside a windowless MicroEmulator before each test and checks its screens
 * by calling commandAction the way the device would. Screen changes are queued on the emulator's
 * event thread, so every check reads the screen through current(), which waits for that queue
 * first. Private commands are fetched by reflection. Expected texts come from the same classpath
 * resources the MIDlet shows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts juz30 in MicroEmulator with no window and drives it as the device does. */
public class juz30Test {

    /**
     * Replaced in each test by start, so no screen state carries over between tests.
     */
    private juz30 midlet;

    @Before
    public void start() {
        // Set before the emulator starts so that AWT opens no window.
        System.setProperty("java.awt.headless", "true");
        // Record stores are kept in memory. The system class loader lets the cast below to juz30
        // succeed, because both sides then load the same class.
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "juz30"});
        midlet = (juz30) MIDletBridge.getCurrentMIDlet();
    }

    /** setCurrent is queued on the emulator's event thread; this waits until the queue gets here. */
    private Displayable current() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        // If the wait runs out after five seconds, the screen is read anyway rather than failing
        // here.
        done.await(5, TimeUnit.SECONDS);
        return Display.getDisplay(midlet).getCurrent();
    }

    private Command command(String field) throws Exception {
        // A renamed field makes this throw NoSuchFieldException instead of silently sending a
        // different command.
        Field f = juz30.class.getDeclaredField(field);
        f.setAccessible(true);
        return (Command) f.get(midlet);
    }

    private static String resource(String name) {
        InputStream in = juz30Test.class.getResourceAsStream("/" + name);
        try (Scanner text = new Scanner(in, "US-ASCII")) {
            // The start-of-input delimiter makes next() return the whole file. An empty resource
            // throws NoSuchElementException.
            return text.useDelimiter("\\A").next();
        }
    }

    /** Counts the text files this process holds open, as Linux lists them in /proc/self/fd. */
    private static int openTextFiles() {
        int count = 0;
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // Entries that close between listing and resolving throw IOException and are simply
            // not counted.
            try {
                if (fd.getCanonicalPath().endsWith(".txt")) {
                    count++;
                }
            } catch (IOException closedMeanwhile) {
            }
        }
        return count;
    }

    private Form select(List list, int index) throws InterruptedException {
        list.setSelectedIndex(index, true);
        // Throws ClassCastException if the selection shows anything but a Form.
        midlet.commandAction(List.SELECT_COMMAND, list);
        return (Form) current();
    }

    @Test
    public void startShowsTheListAgainAfterAPause() throws Exception {
        List list = (List) current();
        assertEquals("Tarjamah Al-Quran Juz 30", list.getTitle());
        // The names run backwards, so index i matches file 114 - i: index 2 gives 112.txt and
        // index 36 gives 78.txt.
        assertEquals(37, list.size());
        assertEquals("An-Naas", list.getString(0));
        assertEquals("An-Naba", list.getString(36));
        select(list, 0);
        // After a pause and restart, the list is expected rather than the open Form.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertSame(list, current());
    }

    @Test
    public void selectingANameShowsItsText() throws Exception {
        List list = (List) current();
        // Counted before selecting, so that the text file read for the Form must be closed again.
        int open = openTextFiles();
        Form form = select(list, 2);
        assertEquals("the text file is left open", open, openTextFiles());
        assertEquals("Al-Ikhlas", form.getTitle());
        // The second item of the Form holds the text.
        assertEquals(resource("112.txt"), ((StringItem) form.get(1)).getText());
        form = select(list, 36);
        assertEquals("An-Naba", form.getTitle());
        assertEquals(resource("78.txt"), ((StringItem) form.get(1)).getText());
    }

    @Test
    public void backReturnsToTheList() throws Exception {
        List list = (List) current();
        Form form = select(list, 5);
        midlet.commandAction(command("cmBack"), form);
        assertSame(list, current());
    }

    @Test
    public void helpShowsTheGuide() throws Exception {
        midlet.commandAction(command("cmHelp"), current());
        Alert help = (Alert) current();
        assertEquals("Panduan", help.getTitle());
        assertEquals(resource("help.txt"), help.getString());
        // FOREVER keeps the guide up until the user dismisses it.
        assertEquals(Alert.FOREVER, help.getTimeout());
    }

    @Test
    public void exitDestroysTheMIDlet() throws Exception {
        midlet.commandAction(command("exitCommand"), current());
        // After exit, the bridge no longer reports this instance as the running MIDlet.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
