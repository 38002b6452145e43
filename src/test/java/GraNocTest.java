/*
 * Drives a night race and checks its headlights and its record: FIRE switches the lights off and
 * on, the battery drains only while they are on, and the km driven go to the night record while
 * the day record stays as set.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Assert;
import org.junit.Test;

public class GraNocTest {

    @Test
    public void lightsDrainTheBatteryAndKmGoToTheNightRecord() {
        Telefon.menu();
        // A day record of 100 km lets NIGHT start a race, and that race has trasa_new 3.
        Highscore.setHighScore(100);
        Gra gra = Telefon.wyscig(2);
        Assert.assertEquals(3, gra.trasa_new);
        Assert.assertEquals(1, gra.lights);
        int pelna = gra.bateria;
        Telefon.czekaj("the battery to drain", 1000, () -> gra.bateria < pelna);
        Telefon.akcja(Canvas.FIRE);
        Assert.assertEquals(0, gra.lights);
        Telefon.spij(100);
        int bateria = gra.bateria;
        Telefon.spij(300);
        // A battery bonus may charge it, but nothing drains it.
        Assert.assertTrue(gra.bateria >= bateria);
        Telefon.akcja(Canvas.FIRE);
        Assert.assertEquals(1, gra.lights);
        int wlaczone = gra.bateria;
        Telefon.czekaj("the battery to drain again", 1000, () -> gra.bateria < wlaczone);
        Telefon.czekaj("1 km", 5000, () -> gra.score >= 40);
        Telefon.rozbij(gra);
        Telefon.czekaj("the km saved", 2000, () -> Highscore2.getHighScore() == gra.score / 40);
        Assert.assertEquals(100, Highscore.getHighScore());
    }

}
