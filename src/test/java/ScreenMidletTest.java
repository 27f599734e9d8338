/*
 * Runs the MIDlet inside MicroEmulator's headless launcher and checks its menu, input handling,
 * screens and descriptor parsing through the canvas's public fields and painted pixels. Each test
 * calls start, which launches a fresh MIDlet with a device file and a descriptor, then feeds key
 * codes or pointer taps through the host's display access. After each input, sync waits for the
 * event thread before anything is asserted. draw paints the canvas into an offscreen image, and at
 * reads one pixel without its alpha byte so it can be compared with the RGB constants.
 */
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.*;

/**
 * Starts the MIDlet in MicroEmulator's headless launcher (default device: 176x220 with a pointer)
 * and drives it with the host's key and pointer events.
 */
public class ScreenMidletTest
{
    private static final String DESCRIPTOR = "src/main/suite/MANIFEST.MF";
    /**
     * Colours as 24-bit RGB, with no alpha, to match what at returns.
     */
    private static final int GROUND = 0xeedd82;
    private static final int START = 0x228b22;
    private static final int ABOUT = 0x1e3cc8;
    private static final int EXIT = 0xc81e1e;
    private static final int BACK = 0x808080;
    private static final int ABOUT_IMAGE = 0x87ceeb;

    private ScreenMidlet midlet;
    private ScreenClass canvas;

    @Test
    public void startShowsMenu() throws Exception
    {
        start("device.xml", DESCRIPTOR);
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());
        int[] rgb = draw();
        assertEquals(GROUND, at(rgb, 0, 0));
        // buttons 36x30 with a gap of 10, centred: y 55, 95 and 135; no marker with a pointer
        assertEquals(START, at(rgb, 88, 70));
        assertEquals(ABOUT, at(rgb, 88, 110));
        assertEquals(EXIT, at(rgb, 88, 150));
        // Row 54 lies just above the start button and row 165 (135 + 30) just below the exit
        // button, so the menu occupies only rows 55 to 164.
        assertEquals(GROUND, at(rgb, 88, 54));
        assertEquals(GROUND, at(rgb, 88, 165));
    }

    @Test
    public void keysMoveMarkerAndOpenItem() throws Exception
    {
        start("keypad.xml", DESCRIPTOR);
        int[] rgb = draw();
        // The keypad device has no pointer, so a marker is painted over the selected item, which
        // hides the start button's centre at first.
        assertNotEquals(START, at(rgb, 88, 70));
        assertEquals(ABOUT, at(rgb, 88, 110));
        key(-2);
        rgb = draw();
        assertEquals(START, at(rgb, 88, 70));
        assertNotEquals(ABOUT, at(rgb, 88, 110));
        key(-5);
        assertEquals(canvas.AboutScreen, canvas.Screen);
    }

    @Test
    public void markerStopsAtBothEnds() throws Exception
    {
        start("device.xml", DESCRIPTOR);
        // Pressing -1 with the first item selected leaves the counter at 0, so the marker cannot
        // move above the start button.
        key(-1);
        assertEquals(0, canvas.counter);
        assertEquals(canvas.starty, canvas.slcy);
        key(-2);
        // Three -2 presses from the top stop at counter 2, the exit item, because there are only
        // three items.
        key(-2);
        key(-2);
        assertEquals(2, canvas.counter);
        assertEquals(canvas.exity, canvas.slcy);
    }

    @Test
    public void tapOnStartOpensBrokenScreen() throws Exception
    {
        start("device.xml", DESCRIPTOR);
        tap(88, 70);
        assertEquals(canvas.BrokenScreen, canvas.Screen);
    }

    @Test
    public void missedInputLeavesMenu() throws Exception
    {
        start("device.xml", DESCRIPTOR);
        // These taps miss every button: (5,5) is outside the column, (88,90) falls in the 10-pixel
        // gap between start (55 to 84) and about (95 to 124), and (167,211) is where the back
        // button sits on the other screens.
        tap(5, 5);
        tap(88, 90);
        tap(167, 211);
        key(-7);
        assertEquals(canvas.StartScreen, canvas.Screen);
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void brokenScreenScattersCracks() throws Exception
    {
        start("device.xml", DESCRIPTOR);
        key(-5);
        int[] first = draw();
        int[] second = draw();
        int cracks = 0;
        for (int i = 0; i < first.length; i++)
        {
            // Every pixel must be black, white or the back grey, and each white pixel counts as a
            // crack; two paints differ because the cracks are placed at random.
            int c = first[i] & 0xffffff;
            assertTrue(c == 0 || c == 0xffffff || c == BACK);
            cracks += c == 0xffffff ? 1 : 0;
        }
        assertTrue(cracks > 0);
        assertFalse(Arrays.equals(first, second));
        // (175,219) is the last pixel of the 176x220 screen, where the back button is drawn.
        assertEquals(BACK, at(first, 175, 219));
    }

    @Test
    public void aboutScreenShowsImageAndBack() throws Exception
    {
        start("device.xml", DESCRIPTOR);
        tap(88, 110);
        assertEquals(canvas.AboutScreen, canvas.Screen);
        int[] rgb = draw();
        assertEquals(ABOUT_IMAGE, at(rgb, 0, 0));
        // The about image reaches at least x 158 on the bottom row, while the corner still shows
        // the back button.
        assertEquals(ABOUT_IMAGE, at(rgb, 158, 219));
        assertEquals(BACK, at(rgb, 175, 219));
    }

    @Test
    public void backReturnsToMenu() throws Exception
    {
        start("device.xml", DESCRIPTOR);
        tap(88, 110);
        key(-7);
        assertEquals(canvas.StartScreen, canvas.Screen);
        tap(88, 70);
        // On the broken screen, a tap at the back button's corner returns to the menu.
        tap(167, 211);
        assertEquals(canvas.StartScreen, canvas.Screen);
        assertEquals(GROUND, at(draw(), 0, 0));
    }

    @Test
    public void exitByKeyOrTapDestroysMidlet() throws Exception
    {
        start("device.xml", DESCRIPTOR);
        key(-2);
        key(-2);
        exitBy(() -> host().keyPressed(-5));
        start("device.xml", DESCRIPTOR);
        // A freshly started MIDlet is used here, because the first one was destroyed by the fire
        // key on the exit item.
        exitBy(() -> host().pointerPressed(88, 150));
    }

    @Test
    public void descriptorFillsConfigValue() throws Exception
    {
        start("device.xml", DESCRIPTOR);
        assertEquals("Broken Screen", ConfigValue.AppNAme);
        assertEquals("Version 1.0.0", ConfigValue.AppVer);
        assertEquals("Vendor", ConfigValue.VenderName);
        assertEquals("stats", ConfigValue.OnOffPath);
        assertEquals(1, ConfigValue.SmIdint);
    }

    @Test
    public void nonNumericSmidIsIgnored() throws Exception
    {
        File jad = File.createTempFile("suite", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        out.write("MIDlet-Name: Other\nMIDlet-Version: 2.0\nSMID: abc\nSTATS: off\n");
        out.close();
        // SMID is preset to 7 so the test can show that a non-numeric SMID leaves the earlier
        // value in place.
        ConfigValue.SmIdint = 7;
        start("device.xml", jad.getPath());
        assertEquals("Other", ConfigValue.AppNAme);
        assertEquals("abc", ConfigValue.SmId);
        assertEquals("off", ConfigValue.OnOffPath);
        assertEquals(7, ConfigValue.SmIdint);
    }

    @Test
    public void ashaRuleNeedsFiftyAndAsha()
    {
        String[] platforms = {"Nokia Asha 501", "Nokia Asha 311", "Nokia 501"};
        for (int i = 0; i < platforms.length; i++)
        {
            System.setProperty("microedition.platform", platforms[i]);
            // Only "Nokia Asha 501" may be accepted; each of the other two strings lacks one of
            // its words.
            assertEquals(platforms[i], i == 0, ScreenMidlet.isNokiaAsha501());
        }
        System.clearProperty("microedition.platform");
        assertFalse(ScreenMidlet.isNokiaAsha501());
    }

    @Test
    public void ashaBackCommandGoesBackAndExits() throws Exception
    {
        start("asha501.xml", DESCRIPTOR);
        assertTrue(ScreenMidlet.ASHA_501);
        List commands = host().getCurrentUI().getCommandsUI();
        assertEquals(1, commands.size());
        Command back = ((CommandUI) commands.get(0)).getCommand();
        assertEquals(Command.BACK, back.getCommandType());

        tap(88, 110);
        // On this device no back button is drawn, so the corner shows the about image and a tap
        // there does nothing.
        assertEquals(ABOUT_IMAGE, at(draw(), 175, 219));
        tap(167, 211);
        assertEquals(canvas.AboutScreen, canvas.Screen);
        host().commandAction(back, canvas);
        assertEquals(canvas.StartScreen, canvas.Screen);

        tap(88, 70);
        assertNotEquals(BACK, at(draw(), 175, 219));
        host().commandAction(back, canvas);
        assertEquals(canvas.StartScreen, canvas.Screen);

        // On the menu screen the same back command ends the MIDlet instead of changing screens.
        exitBy(() -> host().commandAction(back, canvas));
    }

    private void start(String device, String descriptor) throws Exception
    {
        // Using the system class loader means the static fields the test reads, such as
        // ScreenMidlet.scm and ConfigValue, are the ones the MIDlet sets.
        Headless.main(new String[] {"--usesystemclassloader", "--device", "org/microemu/device/default/" + device, "--propertiesjad", descriptor, "ScreenMidlet"});
        midlet = ScreenMidlet.scm;
        canvas = midlet.scrCanvas;
        // The canvas may not yet be current when main returns, so the test polls for it.
        waitFor(() -> Display.getDisplay(midlet).getCurrent() == canvas);
    }

    private DisplayAccess host()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    private void key(int keyCode) throws InterruptedException
    {
        host().keyPressed(keyCode);
        sync();
    }

    private void tap(int x, int y) throws InterruptedException
    {
        host().pointerPressed(x, y);
        sync();
    }

    /** Waits until the host's event thread has handled every input sent before. */
    private void sync() throws InterruptedException
    {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        // The assertion fails if the event thread has not run the latch within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Gives the input that ends the MIDlet and waits until the host has destroyed it. */
    private void exitBy(Runnable input) throws InterruptedException
    {
        input.run();
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Polls up to 500 times with a 10 ms sleep, about 5 seconds, and then asserts the
        // condition one last time so that a timeout fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private int[] draw()
    {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        Image image = Image.createImage(w, h);
        // Painting into an offscreen image makes each call a new paint, which is why two calls on
        // the broken screen can differ.
        canvas.paint(image.getGraphics());
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        return rgb;
    }

    private int at(int[] rgb, int x, int y)
    {
        // Index example: (175,219) on a width of 176 is 219 * 176 + 175 = 38719, the last element.
        return rgb[y * canvas.getWidth() + x] & 0xffffff;
    }
}
