/*
 * Midlet entry point. The constructor loads the two shared images that the menu screens draw
 * through static fields, then shows the splash screen, which builds the Menu. Pausing or
 * destroying stops all sound, and exitRequested runs destroyApp before notifying the platform.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class OstraJazda
    extends MIDlet {

    public static Image image; //miniatura logo
    public static Image image2; //pasek menu

    public OstraJazda() {
        //bitmapy
        try {
            // A failed load leaves the static field null.
            image = Image.createImage("/tytul.png");
        }
        catch (IOException e) {;
        }
        try {
            image2 = Image.createImage("/stripe.png");
        }
        catch (IOException e) {;
        }

        SplashScreen hello = new SplashScreen(this);
        Display.getDisplay(this).setCurrent(hello);
    }

    public void startApp() {
    }

    public void pauseApp() {
        Sounds.stopSound();
    }

    public void destroyApp(boolean unconditional) {
        Sounds.stopSound();
    }

    void vibrate(int millis) {
        Display.getDisplay(this).vibrate(millis);
    }

    void exitRequested() {
        destroyApp(false);
        notifyDestroyed();
    }

}
