/*
 * Checks the options screen: entry 1 flips sound and starts or stops the menu music, and entry 2
 * resets both records after a question. The menu music plays at the start because, with an empty
 * record store, Settings reads sound as on.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class OpcjeTest {

    static Menu menu;

    @BeforeClass
    public static void start() {
        menu = Telefon.menu();
    }

    private static Opcje opcje(int opcja) {
        Telefon.wybierz(menu, 2, -6);
        Telefon.czekaj("the options", 2000, () -> Telefon.ekran() instanceof Opcje);
        Opcje opcje = (Opcje) Telefon.ekran();
        // At most one DOWN is pressed, which is enough for the two entries used here.
        if (opcje.opcja != opcja)
            Telefon.akcja(Canvas.DOWN);
        return opcje;
    }

    @Test
    public void soundsFlipsTheChoiceAndTheMenuMusic() {
        Assert.assertEquals(Player.STARTED, Sounds.tickPlayer.getState());
        Opcje opcje = opcje(1);
        Telefon.czekaj("the choice painted", 2000, () -> opcje.dzwiek);
        Telefon.wcisnij(Canvas.KEY_NUM5);
        Assert.assertFalse(Settings.getUseSound());
        // With sound off tickPlayer is null, and turning sound on creates and starts it again.
        Assert.assertNull(Sounds.tickPlayer);
        Telefon.czekaj("the choice painted", 2000, () -> !opcje.dzwiek);
        Telefon.akcja(Canvas.FIRE);
        Assert.assertTrue(Settings.getUseSound());
        Assert.assertEquals(Player.STARTED, Sounds.tickPlayer.getState());
        Telefon.wcisnij(-7);
        Telefon.czekaj("the menu again", 2000, () -> Telefon.ekran() == menu);
    }

    @Test
    public void resetScoresAsksFirstAndRightSoftKeyCancels() {
        Highscore.setHighScore(12);
        Highscore2.setHighScore(5);
        Opcje opcje = opcje(2);
        Telefon.wcisnij(-6);
        Assert.assertEquals(1, opcje.reset);
        // The right soft key cancels the question and the left one confirms it, wiping the day and
        // night records to 0.
        Telefon.wcisnij(-7);
        Assert.assertEquals(0, opcje.reset);
        Assert.assertEquals(12, Highscore.getHighScore());
        Assert.assertEquals(5, Highscore2.getHighScore());
        Telefon.wcisnij(-6);
        Telefon.wcisnij(-6);
        Assert.assertEquals(0, Highscore.getHighScore());
        Assert.assertEquals(0, Highscore2.getHighScore());
        Telefon.wcisnij(-7);
        Telefon.czekaj("the menu again", 2000, () -> Telefon.ekran() == menu);
    }

}
