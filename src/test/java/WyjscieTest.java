/*
 * Checks leaving: the right soft key ends the splash at once, and in the menu it asks to quit or
 * cancels the question. Key 5 confirms, ending the MIDlet and freeing the menu music.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Assert;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class WyjscieTest {

    @Test
    public void rightSoftKeyAsksAndSelectEndsTheMidlet() {
        Telefon.start();
        Telefon.wcisnij(-7);
        Telefon.czekaj("the menu at once", 1000, () -> Telefon.ekran() instanceof Menu);
        Menu menu = (Menu) Telefon.ekran();
        Telefon.wcisnij(-7);
        Assert.assertEquals(1, menu.wyjscie);
        Telefon.wcisnij(-7);
        Assert.assertEquals(0, menu.wyjscie);
        Assert.assertEquals(1, menu.menu);
        Telefon.wcisnij(-7);
        Telefon.wcisnij(Canvas.KEY_NUM5);
        Telefon.czekaj("the MIDlet to end", 2000, () -> MIDletBridge.getCurrentMIDlet() != Telefon.midlet);
        Assert.assertNull(Sounds.tickPlayer);
    }

}
