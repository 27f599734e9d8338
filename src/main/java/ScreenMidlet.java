/*
 * MIDlet entry point that connects the app to a full-screen ad component before the menu canvas is
 * shown. The constructor stores itself in the static scm, which ScreenClass uses to reach
 * midpStop. It also sets ASHA_501 from the platform string, copies JAD properties into ConfigValue
 * and asks GetFullScreenAdd to show its start ad. startMainApp creates and shows the canvas,
 * midpStop requests the end ad, and ExisMainApp clears the display and ends the MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class ScreenMidlet extends MIDlet implements FullScreenAdsObserver
{

    ScreenClass scrCanvas;
    ScreenClass scr1Canvas;
    Display display;
    int BrokenScreen;
    int BrokenScreen2;
    public static ScreenMidlet scm;
    public static String isRFWP = "";
    private GetFullScreenAdd getFullScreenAdd;
    public static String pasString = "Yes";
    private String Add = "CheckADD";
    private boolean currentSessionFindValue = false;
    public int fulladSkipAction;
    public static int callBackJuggar = -1;
    public boolean started;
    public static boolean ASHA_501;
    public static boolean sstart = false;
    public static boolean sclose = true;

    public ScreenMidlet()
    {
        // These must be set before any ScreenClass is built, because the canvas reads ASHA_501 in
        // its constructor and calls scm on exit.
        scm = this;
        ASHA_501 = isNokiaAsha501();
        adsInti();
    }

    public void startApp()
    {
    }

    private void adsInti()
    {
        readConfig();
        lunchAdd();
    }

    private void readConfig()
    {
        try
        {
            ConfigValue.AppVer = "Version " + getAppProperty("MIDlet-Version");
            ConfigValue.VenderName = getAppProperty("MIDlet-Vendor");
            ConfigValue.AppNAme = getAppProperty("MIDlet-Name");
            ConfigValue.SmId = getAppProperty("SMID");
            ConfigValue.OnOffPath = getAppProperty("STATS");
            ConfigValue.isOFi = getAppProperty("IOF");
            ConfigValue.Zid = getAppProperty("ZID");
            ConfigValue.innerID = getAppProperty("IA-X-appID");
            ConfigValue.WwwPath = getAppProperty("WWWD");
            // Parsed last, so a missing or non-numeric SMID throws only after the other values are
            // stored; the empty catch discards the exception.
            ConfigValue.SmIdint = Integer.parseInt(ConfigValue.SmId);
        }
        catch (Exception ex)
        {
        }
    }

    private void lunchAdd()
    {

        getFullScreenAdd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
        getFullScreenAdd.showAtStart();
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }

    public void startMainApp()
    {
        scrCanvas = new ScreenClass();

        display = Display.getDisplay(this);
        display.setCurrent(scrCanvas);
    }

    public void ExisMainApp()
    {
        display.setCurrent(null);
        notifyDestroyed();

    }

    public static boolean isNokiaAsha501()
    {
        boolean _501 = false;
        String model = System.getProperty("microedition.platform");
        System.out.println("model:" + model);
        // Substring test: any platform string containing both "Asha" and "50" counts as a match,
        // and a null property gives false.
        if (model != null && model.indexOf("50") != -1 && model.indexOf("Asha") != -1)
        {
            _501 = true;
        }
        System.out.println("isAsha:" + _501);
        return _501;
    }

    public void midpStop()
    {

        // A new ad object is built for each exit request, replacing the one created at startup.
        getFullScreenAdd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
        getFullScreenAdd.showAtEnd();



    }
}
