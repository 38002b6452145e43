/*
 * Checks how the night route depends on the day record: at 99 km choosing NIGHT shows an info
 * screen instead of loading, and at 100 km it starts a race with trasa_new 3.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Assert;
import org.junit.Test;

public class TrasaTest {

    @Test
    public void nightOpensAtADayRecordOf100Not99() {
        Telefon.menu();
        Highscore.setHighScore(99);
        Trasa trasa = Telefon.trasa();
        Telefon.akcja(Canvas.DOWN);
        Telefon.czekaj("the day record painted", 2000, () -> trasa.score == 99);
        Telefon.wcisnij(Canvas.KEY_NUM5);
        Assert.assertEquals(1, trasa.info);
        Assert.assertEquals(0, trasa.loading);
        Telefon.wcisnij(-7);
        Assert.assertEquals(0, trasa.info);
        Highscore.setHighScore(100);
        // UP and DOWN land back on NIGHT, and the wait checks that the new record of 100 has
        // reached the screen.
        Telefon.akcja(Canvas.UP);
        Telefon.akcja(Canvas.DOWN);
        Telefon.czekaj("the day record painted", 2000, () -> trasa.score == 100);
        Telefon.akcja(Canvas.FIRE);
        Telefon.czekaj("the night race", 5000, () -> Telefon.ekran() instanceof Gra);
        Assert.assertEquals(3, ((Gra) Telefon.ekran()).trasa_new);
    }

}
