/*
 * Plays day races through Telefon's key presses and checks steering, pausing, leaving and the day
 * record. Steering stops at the lane limits. The left soft key pauses, resumes, or restarts after
 * GAME OVER, and the right soft key asks before leaving. The record is written only when beaten.
 * All tests share one MIDlet started once, and each ends back in the menu so the next can start a
 * race from there.
 */
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class GraTest {

    @BeforeClass
    public static void start() {
        Telefon.menu();
    }

    private static void menu() {
        Telefon.czekaj("the menu", 2000, () -> Telefon.ekran() instanceof Menu);
    }

    @Test
    public void dayRaceDrivesSteersAndEndsInGameOverWithItsRecord() {
        Highscore.setHighScore(0);
        Gra gra = Telefon.wyscig(1);
        Assert.assertEquals(1, gra.trasa_new);
        Telefon.czekaj("the distance to grow", 1000, () -> gra.score > 0);
        int prawo = gra.getKeyCode(Canvas.RIGHT);
        int lewo = gra.getKeyCode(Canvas.LEFT);
        Telefon.wcisnij(prawo);
        // Holding the right key moves car_x one step past granica_p and no further, while the left
        // limit is granica_l itself.
        Telefon.czekaj("the right lane limit", 2000, () -> gra.car_x >= gra.granica_p);
        Telefon.spij(200);
        Assert.assertEquals(gra.granica_p + 1, gra.car_x);
        Telefon.klawisz("keyReleased", prawo);
        Telefon.wcisnij(lewo);
        Telefon.czekaj("the left lane limit", 2000, () -> gra.car_x <= gra.granica_l);
        Telefon.spij(200);
        Assert.assertEquals(gra.granica_l, gra.car_x);
        Telefon.klawisz("keyReleased", lewo);
        Telefon.czekaj("1 km", 5000, () -> gra.score >= 40);
        Telefon.rozbij(gra);
        // score counts 40 per km, so a score of 45 saves a record of 1.
        Telefon.czekaj("the km saved", 2000, () -> Highscore.getHighScore() == gra.score / 40);
        // After GAME OVER the left soft key starts the same race again from a zero score and a new
        // countdown, and the right one goes back to the menu.
        Telefon.wcisnij(-6);
        Assert.assertEquals(0, gra.koniec);
        Assert.assertEquals(0, gra.score);
        Telefon.odliczanie(gra);
        Telefon.rozbij(gra);
        Telefon.wcisnij(-7);
        menu();
    }

    /**
     * Passes when the score stays unchanged for 200 ms, that is, while the race stands still.
     */
    private static void stoi(Gra gra) {
        Telefon.spij(100);
        int score = gra.score;
        Telefon.spij(200);
        Assert.assertEquals(score, gra.score);
    }

    private static void jedzie(Gra gra) {
        int score = gra.score;
        Telefon.czekaj("the race to go on", 1000, () -> gra.score > score);
    }

    /** How many race loops run: each is a thread inside Gra.run. */
    private static long petle() {
        return Thread.getAllStackTraces().values().stream().filter(s -> Arrays.stream(s)
            .anyMatch(e -> e.getClassName().equals("Gra") && e.getMethodName().equals("run"))).count();
    }

    @Test
    public void softKeysPauseResumeAndAskBeforeLeaving() {
        Gra gra = Telefon.wyscig(1);
        // Pause and go on within one frame: the paused loop ends, only the new one drives.
        Telefon.wcisnij(-6);
        Telefon.wcisnij(-6);
        Telefon.spij(200);
        Assert.assertEquals(1, petle());
        Telefon.wcisnij(-6);
        Assert.assertEquals(1, gra.pauza);
        stoi(gra);
        Telefon.wcisnij(-6);
        jedzie(gra);
        // The right soft key asks before leaving and stops the race, and a second press cancels so
        // the race goes on. Pressing it once more and then the left soft key confirms and returns
        // to the menu.
        Telefon.wcisnij(-7);
        Assert.assertEquals(1, gra.wyjscie);
        stoi(gra);
        Telefon.wcisnij(-7);
        jedzie(gra);
        Telefon.wcisnij(-7);
        Telefon.wcisnij(-6);
        menu();
    }

    @Test
    public void aPauseFromHidingInTheCountdownEndsWithItAlsoWithSoundOff() {
        // The race is built with sound off, and the setting is put back at once so later tests run
        // with sound on.
        Settings.setUseSound(false);
        Gra gra = Telefon.gra(1);
        Settings.setUseSound(true);
        Telefon.czekaj("the countdown's first digit", 2000, () -> gra.start >= 1);
        // Showing another screen during the countdown hides the race, which pauses it; showing the
        // race again lets the countdown finish and clears the pause.
        Display.getDisplay(Telefon.midlet).setCurrent(new Form(""));
        Telefon.czekaj("the pause on hiding", 2000, () -> gra.pauza == 1);
        Display.getDisplay(Telefon.midlet).setCurrent(gra);
        Telefon.odliczanie(gra);
        Assert.assertEquals(0, gra.pauza);
        jedzie(gra);
        Telefon.wcisnij(-7);
        Telefon.wcisnij(-6);
        menu();
    }

    @Test
    public void recordIsSavedOnlyWhenBeatenAlsoAfterNew() {
        Highscore.setHighScore(0);
        Gra gra = Telefon.wyscig(1);
        Telefon.czekaj("3 km", 10000, () -> gra.score >= 120);
        Telefon.rozbij(gra);
        Telefon.czekaj("the first record", 2000, () -> Highscore.getHighScore() == gra.score / 40);
        int rekord = Highscore.getHighScore();
        Telefon.wcisnij(-6);
        Telefon.odliczanie(gra);
        Telefon.czekaj("1 km", 5000, () -> gra.score >= 40);
        Telefon.rozbij(gra);
        // The second run of 1 km is below the first record of at least 3 km, so the stored value
        // must stay as it was.
        Assert.assertTrue(gra.score / 40 < rekord);
        Telefon.spij(200);
        Assert.assertEquals(rekord, Highscore.getHighScore());
        // The plain GAME OVER tune, not the record one.
        Assert.assertEquals(Player.STARTED, Sounds.endPlayer.getState());
        Assert.assertNotEquals(Player.STARTED, Sounds.endPlayer2.getState());
        Telefon.wcisnij(-7);
        menu();
    }

}
