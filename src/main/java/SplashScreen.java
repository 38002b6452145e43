/*
 * Startup screen driven by its own thread. The constructor builds the Menu, stops all sound, and
 * starts a Watek loop that repaints about every 90 ms while the screen is shown. After 10 frames
 * the white logo view switches to the black splash view. The loop ends after 30 frames, or earlier
 * when FIRE or key -7 clears activeThread. The thread then drops the splash and logo images,
 * restarts the music if dzwiek was true, and switches the Display to the Menu.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SplashScreen
    extends Canvas {
    private final OstraJazda midlet;
    private Timer timer;
    private Menu menu;

    public Image image; //ekran powitalny
    public Image image_logo; //logo
    public Image image_tytul;

    /**
     * volatile because keyPressed clears it on the UI thread while Watek polls it in its loop.
     */
    private volatile boolean activeThread;
    int logo = 1;
    Watek watekAc;
    /**
     * Read once, when this object is created. The music restart at the end uses this value, not
     * the setting at that moment.
     */
    boolean dzwiek = Settings.getUseSound();

    SplashScreen(OstraJazda midlet) { //konstruktor


        // The Menu constructor starts the music when sound is on, and the stopSound right after it
        // silences that music until the splash ends.
        menu = new Menu(midlet);
        Sounds.stopSound();

        //watek sleep
        activeThread = true;
        setFullScreenMode(true); // ekran pelnoekranowy
        this.midlet = midlet;
        // The thread is started before the images below are loaded, and it counts frames only
        // while the screen is shown.
        watekAc = new Watek(this);
        watekAc.start();
        //bitmapy
        try {
            image = Image.createImage("/splash.png");
        }
        catch (IOException e) {;
        }
        try {
            image_logo = Image.createImage("/logo.png");
        }
        catch (IOException e) {;
        }
        try {
            image_tytul = Image.createImage("/tytul.png");
        }
        catch (IOException e) {;
        }

    }

    public void paint(Graphics g) {
        int x = 88;
        int y = 104;
        //czcionki + assigement
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                 Font.SIZE_SMALL);
        Font font2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                  Font.SIZE_MEDIUM);
        //alignery
        int alignCTPX = Graphics.HCENTER | Graphics.TOP;
        int alignCENTER = Graphics.HCENTER | Graphics.VCENTER;

        //kolory

        if (logo == 1) {

            // logo 1 is the first phase: logo.png centred on a white background. Watek sets logo
            // to 0 at frame 10.
            g.setColor(0xffffff); //bialy
            g.fillRect(0, 0, x * 2, y * 2); //biala plansza
            g.drawImage(image_logo, x, y, alignCENTER); // Bitmapa

        }

        else {
            g.setColor(0x000000); //czern
            g.fillRect(0, 0, x * 2, y * 2); //czarna plansza
            g.drawImage(image, x, y, alignCENTER); // Bitmapa
            g.drawImage(image_tytul, x, 8, alignCTPX); // Bitmapa

            g.setFont(font);
            g.setColor(0xe8e8ff); //jasnoniebieski


        }

        g.setFont(font2);

    }

    public void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);

        // Only clears the flag. Watek notices it on its next check and performs the switch to the
        // Menu itself.
        if (action == FIRE || keyCode == -7) {
            activeThread = false;
        }

    }

    public static class Watek
        extends Thread {
        private final SplashScreen splash;

        public Watek(SplashScreen splash) {
            this.splash = splash;
        }

        public synchronized void run() {
            int licznik = 0;
            // While the screen is not shown, the loop keeps checking without counting frames or
            // sleeping.
            while (splash.activeThread) {
                if (splash.isShown()) {
                    long btime = System.currentTimeMillis();
                    // At 90 ms per frame, frame 10 comes about 0.9 s in, and frame 30, which ends
                    // the loop, about 2.7 s in.
                    if (++licznik == 10)
                        splash.logo = 0;
                    if (licznik == 30)
                        splash.activeThread = false;
                    splash.repaint();
                    splash.serviceRepaints();
                    long etime = System.currentTimeMillis();
                    long div = etime - btime;
                    // Sleeps only what is left of the 90 ms frame. For example, a frame whose
                    // repaint took 30 ms sleeps 60 ms. There is no sleep once the loop has been
                    // told to stop.
                    if (splash.activeThread && div < 90) {
                        try {
                            Thread.sleep(90 - div);
                        }
                        catch (InterruptedException e) {}
                    }
                }
            }
            splash.repaint();
            splash.serviceRepaints();

            //zwolnienie pamieci
            splash.image = null;
            splash.image_logo = null;

            if (splash.dzwiek) {

                Sounds.playSound("music", 1);
            }

            // The Menu built in the constructor becomes the current screen, which ends the splash.
            Display.getDisplay(splash.midlet).setCurrent(splash.menu);

	   }

    }

}
