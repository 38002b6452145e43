import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts OstraJazda in MicroEmulator's headless launcher, once per test JVM (Surefire forks one
 * JVM per test class), and presses keys on the screen it shows.
 */
class Telefon {

    /**
     * Set by start. ekran reads the current screen of this MIDlet's display.
     */
    static OstraJazda midlet;

    /**
     * The race whose car is kept whole: the route's random traffic and holes must not end it
     * while a test waits on it. Only rozbij wrecks it.
     */
    static volatile Gra caly;

    /** Starts the MIDlet as the phone does; the splash is the first screen. */
    static void start() {
        // The system class loader makes the MIDlet share static state, such as Sounds' players,
        // with the tests. Memory RMS starts each JVM with no stored records.
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "OstraJazda"});
        midlet = (OstraJazda) MIDletBridge.getCurrentMIDlet();
        czekaj("the splash", 2000, () -> ekran() instanceof SplashScreen);
        // A frame lasts 35 ms or more and takes at most 15 from stan, so between two repairs it
        // cannot fall from 100 below 1.
        Thread naprawa = new Thread(() -> {
            while (true) {
                // caly is read once, so a null written by rozbij between the check and the write
                // cannot throw.
                Gra gra = caly;
                if (gra != null)
                    gra.stan = 100;
                spij(5);
            }
        });
        // A daemon thread, so its endless loop does not keep the test JVM alive.
        naprawa.setDaemon(true);
        naprawa.start();
    }

    /** Starts the MIDlet and waits for the splash to end in the menu by itself. */
    static Menu menu() {
        start();
        czekaj("menu after the splash", 10000, () -> ekran() instanceof Menu);
        return (Menu) ekran();
    }

    static Displayable ekran() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static void wcisnij(int klawisz) {
        klawisz("keyPressed", klawisz);
    }

    /** Presses and releases the key of a game action (Canvas.UP, FIRE...) on the current screen. */
    static void akcja(int akcja) {
        // The key code comes from the screen itself, since the mapping of actions to keys is the
        // device's.
        int klawisz = ((Canvas) ekran()).getKeyCode(akcja);
        klawisz("keyPressed", klawisz);
        klawisz("keyReleased", klawisz);
    }

    /** Calls the screen's own key handler, which Canvas declares protected. */
    static void klawisz(String metoda, int klawisz) {
        try {
            // The method is looked up on Canvas, and invoke still runs the screen's own override.
            Method m = Canvas.class.getDeclaredMethod(metoda, int.class);
            m.setAccessible(true);
            m.invoke(ekran(), klawisz);
        }
        catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void czekaj(String co, long ms, BooleanSupplier warunek) {
        long koniec = System.currentTimeMillis() + ms;
        while (!warunek.getAsBoolean()) {
            // The condition is tested before the clock, so one that already holds passes at once.
            // It is polled every 20 ms.
            if (System.currentTimeMillis() > koniec)
                Assert.fail("timed out waiting for " + co);
            spij(20);
        }
    }

    static void spij(long ms) {
        try {
            Thread.sleep(ms);
        }
        catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the menu's selection down to the entry and presses the given select key. */
    static void wybierz(Menu menu, int opcja, int klawisz) {
        // At most 5 presses, one full turn of the five entries, so an entry that never shows
        // cannot loop forever.
        for (int i = 0; i < 5 && menu.opcja != opcja; i++)
            akcja(Canvas.DOWN);
        wcisnij(klawisz);
    }

    /** From the menu, NEW GAME opens the game mode choice. */
    static Trasa trasa() {
        // The left soft key selects here.
        wybierz((Menu) ekran(), 1, -6);
        czekaj("game mode", 2000, () -> ekran() instanceof Trasa);
        return (Trasa) ekran();
    }

    /**
     * From the menu, NEW GAME and then DAY (1) or NIGHT (2); waits until the countdown has
     * handed over to the race.
     */
    static Gra wyscig(int trasa) {
        Gra gra = gra(trasa);
        odliczanie(gra);
        return gra;
    }

    /** From the menu, NEW GAME and then DAY (1) or NIGHT (2); the race shows its countdown. */
    static Gra gra(int trasa) {
        Trasa t = trasa();
        // The stored day record decides whether NIGHT may start, so the screen must have read it
        // before the choice.
        czekaj("the day record painted", 2000, () -> t.score == Highscore.getHighScore());
        // One DOWN moves from DAY to NIGHT.
        if (t.opcja != trasa)
            akcja(Canvas.DOWN);
        wcisnij(Canvas.KEY_NUM5);
        czekaj("the race", 5000, () -> ekran() instanceof Gra);
        return (Gra) ekran();
    }

    /**
     * The car is wrecked; the race loop sees it on its next frame. stan is set on every poll, so
     * a last write of the race's or of the repair thread's does not undo it.
     */
    static void rozbij(Gra gra) {
        // caly is cleared first, so the repair thread stops writing 100 over the 0.
        caly = null;
        czekaj("GAME OVER", 2000, () -> {
            gra.stan = 0;
            return gra.koniec == 1;
        });
    }

    /**
     * Waits until the countdown thread has handed over to the race loop (init back at 0); from
     * then on the car is kept whole until rozbij.
     */
    static void odliczanie(Gra gra) {
        czekaj("the countdown", 10000, () -> gra.start == 4 && gra.init == 0);
        // The car is kept whole only after this point, so stan is not written during the
        // countdown.
        caly = gra;
    }

}
