/*
 * Full-screen menu canvas with three images (start, about, exit) stacked in a centered column. The
 * integer Screen decides what paint draws: the menu, a black screen scattered with copies of one
 * image, or a full-size about image. Taps hit-test the image rectangles, while keys move a
 * selection marker (tracked by counter and slcy) and confirm it. Back returns to the menu through
 * a drawn image, a key code or, when ScreenMidlet.ASHA_501 is set, a BACK command. Choosing exit
 * hands control to ScreenMidlet.midpStop.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScreenClass extends Canvas implements CommandListener
{
    int x;
    int y;
    /**
     * Current screen id, compared against the constants below; it starts at 0, which is
     * StartScreen.
     */
    int Screen;
    int ScreenWidth;
    int ScreenHeight;
    int abx;
    int aby;
    int BackW;
    int BackH;
    int Backx;
    int Backy;
    int exitx;
    int exity;
    int startx;
    int starty;
    int startw;
    int starth;
    int random;
    int slcx;
    int slcy;
    /**
     * Number of menu entries; it bounds counter to 0..2 and sizes the vertical layout.
     */
    int maxmenu = 3;
    int StartScreen = 0;
    int MenuScreen = 2;
    int BrokenScreen = 1;
    int AboutScreen = 3;
    int ExitScreen = 4;
    int SImageW;
    int SImageH;
    int SImageW1;
    int SImageW2;
    int SImageH1;
    int SImageH2;
    int Sx;
    int Sx1;
    int Sx2;
    int Sy;
    int Sy1;
    int Sy2;
    int gap;
    int Gap;
    int ScreenCount;
    /**
     * Index of the highlighted menu entry for key navigation: 0 start, 1 about, 2 exit.
     */
    int counter;

    Image ScreenImage;
    Image SImage1;
    Image SImage2;
    Image about;
    Image AboutImage;
    Image BackIm;
    Image exit;
    Image start;
    Image SIm2;
    Image select;

    Image[] randomImage = new Image[10];
    private Command backCommand;
    public static int random_no;

    /**
     * When the device reports pointer events, the selection marker is not painted.
     */
    boolean yehtouchhai;
    /**
     * Also taken from hasPointerEvents; it gates the back image on BrokenScreen only.
     */
    boolean backhaito;

    public ScreenClass()
    {


        setFullScreenMode(true);
        ScreenWidth = getWidth();
        ScreenHeight = getHeight();
        gap = 10;

        Sx = 10;
        Sy = 10;
        yehtouchhai = this.hasPointerEvents();
        backhaito = this.hasPointerEvents();

        // Menu and back sizes are percentages of the screen in integer math, so on a 240x320
        // screen startw = 50 and starth = 44.
        startw = (ScreenWidth * 21) / 100;
        starth = (ScreenHeight * 14) / 100;
        BackW = (ScreenWidth * 10) / 100;
        BackH = (ScreenHeight * 8) / 100;


        // When Asha 501 is detected, back is offered as a command, and paint and pointerPressed
        // skip the painted back image.
        if (ScreenMidlet.ASHA_501)
        {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
        
        try
        {
            SImageW = (ScreenWidth * 25) / 100;
            SImageH = (ScreenHeight * 30) / 100;
            SImageW1 = (ScreenWidth * 30) / 100;
            SImageH1 = (ScreenHeight * 40) / 100;

            AboutImage = Image.createImage("/res/Menu/monter ve.png");
            AboutImage = CommanFunctions.scale(AboutImage, ScreenWidth, ScreenHeight);

            start = Image.createImage("/res/Menu/0.png");
            start = CommanFunctions.scale(start, startw, starth);
            about = Image.createImage("/res/Menu/about.png");
            about = CommanFunctions.scale(about, startw, starth);
            exit = Image.createImage("/res/Menu/exit.png");
            exit = CommanFunctions.scale(exit, startw, starth);
            //Back
            BackIm = Image.createImage("/res/Menu/back.png");
            BackIm = CommanFunctions.scale(BackIm, BackW, BackH);
            select = Image.createImage("/res/Menu/selection.png");
            select = CommanFunctions.scale(select, startw, starth);

            Gap = 10;
            startx = (ScreenWidth - start.getWidth()) / 2;
            // Centers the column of three entries with two gaps between them: with 44-pixel
            // entries on a 320-high screen, starty = (320 - 132 - 20) / 2 = 84, then aby = 138 and
            // exity = 192.
            starty = (ScreenHeight - start.getHeight() * maxmenu - 2 * Gap) / 2;

            abx = (ScreenWidth - start.getWidth()) / 2;
            aby = starty + start.getHeight() + Gap;
            exitx = (ScreenWidth - exit.getWidth()) / 2;
            exity = aby + about.getHeight() + Gap;

            // The marker starts on the first entry, matching counter = 0.
            slcx = startx;
            slcy = starty;

            //Back
            Backx = ScreenWidth - BackIm.getWidth();
            Backy = ScreenHeight - BackIm.getHeight();

            // Only slots 0 and 1 are filled here; paint reads slot 0.
            for (int k = 0; k < 2; k++)
            {
                randomImage[k] = Image.createImage("/res/" + k + ".png");
                randomImage[k] = CommanFunctions.scale(randomImage[k], SImageW, SImageH);
            }
        }
        catch (IOException ex)
        {
            // A failed load skips the remaining loads and layout steps, leaving those fields at
            // their defaults.
            System.out.println("ex");

        }
    }

    protected void paint(Graphics g)
    {
        if (Screen == StartScreen)
        {
            g.setColor(0xeedd82);
            g.fillRect(x, y, ScreenWidth, ScreenHeight);

            g.drawImage(start, startx, starty, 0);
            g.drawImage(about, abx, aby, 0);
            g.drawImage(exit, exitx, exity, 0);
            // the selection marker is only shown on devices without touch input
            if (!yehtouchhai)
            {
                g.drawImage(select, slcx, slcy, 0);

            }
        }
        if (Screen == BrokenScreen)
        {

            g.setColor(0x000000);
            g.fillRect(0, 0, ScreenWidth, ScreenHeight);
            // Each repaint draws nine copies at fresh random positions across the canvas, so the
            // scatter changes every time this screen is repainted.
            for (int k = 0; k < 9; k++)
            {
                g.drawImage(randomImage[0], CommanFunctions.randam(0, getWidth()), CommanFunctions.randam(0, getHeight()), 0);
                random_no += 1;

                Sx = Sx + randomImage[0].getWidth() + gap;
            }

        }

        if (Screen == AboutScreen)
        {
            g.setColor(238, 221, 130);
            g.fillRect(0, 0, ScreenWidth, ScreenHeight);

            g.drawImage(AboutImage, 0, 0, 0);
        }

        if (Screen == BrokenScreen)
        {
        }

        // On this screen the back image appears only on touch devices outside the Asha 501 case;
        // the About screen shows it whenever ASHA_501 is false.
        if (Screen == BrokenScreen && !ScreenMidlet.ASHA_501 && backhaito)
        {
            g.drawImage(BackIm, Backx, Backy, 0);



        }


        if (Screen == AboutScreen && !ScreenMidlet.ASHA_501)
        {
            g.drawImage(BackIm, Backx, Backy, 0);



        }

        if (Screen == ExitScreen)
        {


        }

    }

    public void pointerPressed(int x, int y)
    {
        /*****************************   StartScreen Click Function *************************************/
        if (Screen == StartScreen && (x > startx) && (x < startx + start.getWidth()) & (y > starty) & (y < starty + start.getHeight()))
        {
            Screen = BrokenScreen;
            repaint();
        }


        if (Screen == StartScreen && ((x > abx) && (x < abx + about.getWidth()) & (y > aby) & (y < aby + about.getHeight())))
        {
            Screen = AboutScreen;
            repaint();
        }

        // Any non-menu screen returns to the menu when the tap lands inside the bottom-right back
        // rectangle.
        if (Screen != StartScreen && !ScreenMidlet.ASHA_501 && x > Backx && x < Backx + BackIm.getWidth() & y > Backy & y < Backy + BackIm.getHeight())
        {
            Screen = StartScreen;
            repaint();
        }

        if (Screen == StartScreen && (x > exitx) && (x < exitx + exit.getWidth()) & (y > exity) & (y < exity + exit.getHeight()))
        {
            // Exit goes through the midlet, which calls showAtEnd on a new GetFullScreenAdd
            // instead of ending directly.
            ScreenMidlet.scm.midpStop();
        }

    }

    public void keyPressed(int keyCode)
    {
        // -5 activates the entry chosen by counter; -2 and -1 below move the marker down and up.
        if (keyCode == -5 && Screen == StartScreen)
        {
            if (counter == 0)
            {
                Screen = BrokenScreen;
                repaint();
            }

            if (counter == 1)
            {
                Screen = AboutScreen;
                repaint();
            }

            if (counter == 2)
            {
                ScreenMidlet.scm.midpStop();
            }
        }
        if (keyCode == -2 && Screen == StartScreen)
        {
            // Stops at the last entry; the step matches the spacing used for aby and exity when
            // all three images share start's height.
            if (counter < maxmenu - 1)
            {
                slcy = slcy + Gap + start.getHeight();
                counter++;
            }
            repaint();
        }

        if (keyCode == -1 && Screen == StartScreen)
        {
            if (counter > 0)
            {
                slcy = slcy - Gap - start.getHeight();
                counter--;
            }

            repaint();
        }


        // -7 returns to the menu from either sub-screen; commandAction reuses this path for BACK.
        if (keyCode == -7 && (Screen == BrokenScreen || Screen == AboutScreen))
        {
          
            Screen = StartScreen;
            repaint();
        }
    }

    public void commandAction(Command c, Displayable d)
    {

        // BACK on the menu exits through midpStop; on any other screen it acts like key -7.
        if (c == backCommand)
        {
            if (Screen == StartScreen)
            {
                ScreenMidlet.scm.midpStop();
            }
            else
            {
                keyPressed(-7);
            }


        }
    }

    /**
     * This overload takes a ScreenMidlet; the constructor passes the canvas itself, so that call
     * binds to the inherited Displayable setter.
     */
    void setCommandListener(ScreenMidlet aThis)
    {
    }
}
