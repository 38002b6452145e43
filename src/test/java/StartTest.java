/*
 * Starts the MIDlet and checks that the splash moves from its logo to its art, and that FIRE skips
 * straight to the menu.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashShowsLogoThenArtAndFireEndsItEarly() {
        Telefon.start();
        SplashScreen splash = (SplashScreen) Telefon.ekran();
        Telefon.czekaj("the splash art after the logo", 3000, () -> splash.logo == 0);
        Telefon.akcja(Canvas.FIRE);
        // Left alone the splash lasts about 1.8 s more.
        Telefon.czekaj("the menu at once", 1000, () -> Telefon.ekran() instanceof Menu);
    }

}
