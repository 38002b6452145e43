/*
 * Checks the main menu's five entries on one MIDlet shared by all tests: wrapping arrows, the
 * three select keys, the high scores and about views, and paging in the instructions. Each test
 * leaves the menu on screen. wybierz presses DOWN at most five times, so it reaches any entry from
 * wherever the last test left the cursor.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    static Menu menu;

    @BeforeClass
    public static void start() {
        menu = Telefon.menu();
    }

    @Test
    public void arrowsWrapAndSelectKeysOpenTheChosenScreen() {
        for (int i = 0; i < 5; i++) {
            int przed = menu.opcja;
            Telefon.akcja(Canvas.DOWN);
            // DOWN goes from 1 to 2 and so on up to 5, then back to 1; UP by (przed + 3) % 5 + 1
            // goes from 1 to 5 and from 3 to 2.
            Assert.assertEquals(przed % 5 + 1, menu.opcja);
        }
        for (int i = 0; i < 5; i++) {
            int przed = menu.opcja;
            Telefon.akcja(Canvas.UP);
            Assert.assertEquals((przed + 3) % 5 + 1, menu.opcja);
        }
        // The left soft key, key 5 and the FIRE key code each open an entry's own screen: Trasa,
        // Opcje and Instrukcje.
        otworz(1, -6, Trasa.class);
        otworz(2, Canvas.KEY_NUM5, Opcje.class);
        otworz(3, menu.getKeyCode(Canvas.FIRE), Instrukcje.class);
    }

    private static void otworz(int opcja, int klawisz, Class<?> ekran) {
        Telefon.wybierz(menu, opcja, klawisz);
        Telefon.czekaj(ekran.getName(), 2000, () -> ekran.isInstance(Telefon.ekran()));
        Telefon.wcisnij(-7);
        Telefon.czekaj("the menu again", 2000, () -> Telefon.ekran() == menu);
    }

    @Test
    public void highScoresShowsBothStoredRecords() {
        Highscore.setHighScore(42);
        Highscore2.setHighScore(7);
        Telefon.wybierz(menu, 4, Canvas.KEY_NUM5);
        // Entry 4 shows the records inside the menu itself, and the right soft key returns to the
        // list.
        Assert.assertEquals(1, menu.rekordy);
        Telefon.czekaj("the records painted", 2000, () -> menu.score == 42 && menu.score2 == 7);
        Telefon.wcisnij(-7);
        Assert.assertEquals(0, menu.rekordy);
        Assert.assertEquals(1, menu.menu);
    }

    @Test
    public void aboutShowsAndRightSoftKeyReturns() {
        Telefon.wybierz(menu, 5, -6);
        Assert.assertEquals(1, menu.autor);
        Assert.assertEquals(0, menu.menu);
        Telefon.wcisnij(-7);
        Assert.assertEquals(0, menu.autor);
        Assert.assertEquals(1, menu.menu);
    }

    @Test
    public void instructionsPageDownToThreeAndStartAgain() {
        Telefon.wybierz(menu, 3, -6);
        Telefon.czekaj("the instructions", 2000, () -> Telefon.ekran() instanceof Instrukcje);
        Instrukcje ins = (Instrukcje) Telefon.ekran();
        Telefon.wcisnij(-6);
        for (int i = 0; i < 3; i++)
            Telefon.akcja(Canvas.DOWN);
        Assert.assertEquals(3, ins.strona);
        // Each page moves offset by 75, so page 3 is at 225 and page 2 at 150.
        Assert.assertEquals(225, ins.offset);
        Telefon.akcja(Canvas.UP);
        Assert.assertEquals(2, ins.strona);
        Assert.assertEquals(150, ins.offset);
        Telefon.wcisnij(-7);
        Telefon.czekaj("the menu again", 2000, () -> Telefon.ekran() == menu);
        Telefon.wcisnij(-6);
        // Opening the instructions again shows the same screen, put back to its first page.
        Telefon.czekaj("the first page", 2000, () -> Telefon.ekran() == ins && ins.offset == 0);
        Assert.assertEquals(0, ins.strona);
        Telefon.wcisnij(-7);
        Telefon.czekaj("the menu again", 2000, () -> Telefon.ekran() == menu);
    }

}
