/*
 * Shows a scrollable instructions screen. paint draws sixteen text lines shifted up by offset,
 * then paints black over everything above and below a fixed band, so only that band of text stays
 * visible. keyPressed moves offset in steps of 75 pixels while strona counts the page from 0 to 3.
 * Key -7 hands the Display back to the Menu given to the constructor, and showNotify returns to
 * the first page each time the screen is shown again.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Instrukcje
    extends Canvas {
    private final OstraJazda midlet;
    private Menu menu;

    public Image image;

    //teksty
    String line1 = "Avoid road holes and";
    String line2 = "collisons with other drivers. ";
    String line3 = "Collect bonuses to mend your";
    String line4 = "vehicle or charge your";
    String line5 = "battery (Night mode).";
    String line6 = "Try to get the longest";
    String line7 = "distance you can.";
    String line8 = "Good luck!.";
    String line9 = " ";
    String line10 = ". . . . . . .";
    String line11 = "Controls:";
    String line12 = "2 - up";
    String line13 = "8 - down";
    String line14 = "4 - left";
    String line15 = "6 - right";
    String line16 = "5 - lights on/off (night)";
    /**
     * Pixels the text is shifted up. It changes in step with strona, by 75 for each page move.
     */
    int offset = 0;

    int strona = 0;

    Instrukcje(OstraJazda midlet, Menu menu) {
        setFullScreenMode(true); // ekran pelnoekranowy

        strona = 0;
        this.midlet = midlet;
        this.menu = menu;
        try {
            // If loading fails the IOException is swallowed and image stays null, which paint
            // checks before drawing.
            image = Image.createImage("/tytul.png");
        }
        catch (IOException x) {
            ;
        }

    }

    public void paint(Graphics g) {
        int x = 88;
        int y = 104;
        //czcionki + assigement
        Font font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                  Font.SIZE_SMALL);
        Font font2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                  Font.SIZE_SMALL);
        //alignery
        int alignCTPX = Graphics.HCENTER | Graphics.TOP;
        int alignCTPY = Graphics.HCENTER | Graphics.TOP;
        int alignLEFT_S2 = Graphics.LEFT | Graphics.BOTTOM;
        int alignRIGHT_S2 = Graphics.RIGHT | Graphics.BOTTOM;
        //kolory
        g.setColor(0x000000); //czern
        // The fixed centre x = 88, y = 104 gives a 176 by 208 area, which this screen fills and
        // clips to.
        g.fillRect(0, 0, x * 2, y * 2); //czarna plansza
        g.setClip(0, 0, x * 2, y * 2); //rozmiar okna

        g.setFont(font1); //czcionka

        g.setColor(0xe8e8ff); //jasnoniebieski
        // Line k is drawn with its top at y - 30 + 15*k - offset. For example, on page 1 (offset
        // 75) line6 has its top at 104 + 60 - 75 = 89, the top of the visible band.
        g.drawString(line1, x, y - 15 - offset, alignCTPY);
        g.drawString(line2, x, y - 0- offset, alignCTPY);
        g.drawString(line3, x, y + 15 - offset, alignCTPY);
        g.drawString(line4, x, y + 30 - offset, alignCTPY);
        g.drawString(line5, x, y + 45- offset, alignCTPY);
        g.drawString(line6, x, y + 60  - offset, alignCTPY);
        g.drawString(line7, x, y + 75- offset, alignCTPY);
        g.drawString(line8, x, y + 90- offset, alignCTPY);
        g.drawString(line9, x, y + 105 - offset, alignCTPY);
        g.drawString(line10, x, y + 120  - offset, alignCTPY);
        g.drawString(line11, x, y + 135 - offset, alignCTPY);
        g.drawString(line12, x, y + 150  - offset, alignCTPY);
        g.drawString(line13, x, y + 165  - offset, alignCTPY);
        g.drawString(line14, x, y + 180 - offset, alignCTPY);
        g.drawString(line15, x, y + 195  - offset, alignCTPY);
       g.drawString(line16, x, y + 210 - offset, alignCTPY);


        g.setColor(0x000000); //czern
        // These masks are drawn after the text. The first covers rows 0 to 86 and the second
        // starts at row 163, so only text whose top falls in rows 87 to 162 stays visible. That is
        // five 15-pixel lines, which is why one page step is 75.
        g.fillRect(0, 0, x * 2, y-17);
        g.fillRect(0, y + 59, x * 2, y * 2);

        if (image != null) {
            g.drawImage(image, x, 8, alignCTPX); // Bitmapa
        }

        g.setFont(font2);
        g.setColor(0xff0000); //czerwony
        g.drawString("INSTRUCTIONS: ", x, y - 31, alignCTPX);
        g.setColor(0xe8e8ff); //jasnoniebieski
        g.setFont(font1); //czcionka
        g.drawString("BACK", x * 2 - 5, y * 2 - 5, alignRIGHT_S2);
        // On the last page (strona 3, offset 225), line16 has its top at 314 - 225 = 89, so the
        // last lines fill the band and MORE is hidden.
        if (strona < 3)
            g.drawString("MORE", 5, y * 2 - 5, alignLEFT_S2);

    }

    public void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);

        if (keyCode == -7) { // prawy klawisz funkcyjny
            strona = 0;
            // strona is reset here, but offset is left as it is until showNotify clears it on the
            // next showing.
            Display.getDisplay(midlet).setCurrent(menu); //powrot do menu
        }
        // DOWN advances a page like the left soft key.
        if (action == DOWN || keyCode == -6) { // lewy klawisz funkcyjny
            // Paging stops at 0 and 3, but repaint runs either way.
            if (strona < 3) {
                offset += 75;
                strona++;
            }
            repaint();
        }

        // UP goes back one page.
        if (action == UP) {
            if (strona > 0) {
                offset -= 75;
                strona--;
            }
            repaint();
        }

    }

    protected void showNotify() {
        // The offset and the page return to the first page whenever the screen is shown again.
        offset = 0;
        strona = 0;
        repaint();
    }

}
