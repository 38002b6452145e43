/*
 * Options screen with two entries, sound on/off and score reset, plus a confirmation step for the
 * reset. paint rereads the sound setting from Settings each time. keyPressed flips that setting
 * and stops or restarts the music to match. reset is 1 while the confirmation is shown; in that
 * state the select keys confirm, and key -7 cancels instead of returning to the Menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Opcje
    extends Canvas {

    private final OstraJazda game;
    private Menu menu;
    private Gra gra;
    Image image; //miniatura logo
    Image image2; //pasek menu

    int opcja = 1;
    int reset = 0;
    /**
     * Refreshed in paint and read by keyPressed to choose which way to toggle, so it reflects the
     * setting as of the last paint.
     */
    boolean dzwiek; //sterowanie muzyka
    boolean wibracja; //sterowanie wibracja

    public void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);

        // Unlike in Menu, FIRE selects in every state here, including the reset question.
        if (keyCode == -6 || keyCode == KEY_NUM5 || action == FIRE) {

            if (opcja == 1) {
                // Turning sound on closes any open player and starts the menu music looping.
                // Turning it off only stops all players.
                if (dzwiek) {
                    Settings.setUseSound(false);
                    Sounds.stopSound();
                }
                else {
                    Settings.setUseSound(true);
                    Sounds.stopSound();
                    Sounds.playSound("music", 1);
                }

            }

            if (opcja == 2) {
                // A reset takes two presses. The first only shows the question, and the second
                // writes 0 to both the day and night high scores.
                if (reset == 0) {
                    reset = 1;
                    repaint();
                }
                else {
                    Highscore.setHighScore(0);
                    Highscore2.setHighScore(0);
                    reset = 0;
                    repaint();
                }
            }

            repaint();
        }

        // Key -7 leaves for the Menu only when no question is shown. Otherwise it cancels the
        // question and stays on this screen.
        if (keyCode == -7) {
            if (reset == 0)
                Display.getDisplay(game).setCurrent(menu); //powrot do menu
            else {
                reset = 0;
                repaint();
            }
        }

        //strzalki
        if (action == UP & reset == 0) {
            // Only two entries, so up and down wrap between 1 and 2. While the reset question is
            // shown they do nothing, so YES still answers it.
            if (opcja > 1)
                opcja--;
            else
                opcja = 2;
            repaint();
        }

        if (action == DOWN & reset == 0) {
            if (opcja < 2)
                opcja++;
            else
                opcja = 1;
            repaint();
        }
    }

    public Opcje(OstraJazda game, Menu menu) {
        setFullScreenMode(true); // ekran pelnoekranowy
        this.game = game;
        this.menu = menu;
        // Stores the midlet in Sounds' static field, which the playSound call in the sound toggle
        // needs to load the music resource.
        new Sounds(game);
        repaint();
    }

    protected void showNotify() {
        this.repaint();
    }

    public void paint(Graphics g) {
        dzwiek = Settings.getUseSound();
        wibracja = Settings.getUseVibration();

        int x = 88;
        int y = 104;
        //czcionki + assigement
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                 Font.SIZE_SMALL);
        //alignery
        int alignCTPX = Graphics.HCENTER | Graphics.TOP;
        int alignCTPY = Graphics.HCENTER | Graphics.TOP;
        int alignLEFT_S2 = Graphics.LEFT | Graphics.BOTTOM;
        int alignRIGHT_S2 = Graphics.RIGHT | Graphics.BOTTOM;

        //kolory
        g.setColor(0x000000); //czern
        g.fillRect(0, 0, x * 2, y * 2); //czarna plansza

        g.drawImage(OstraJazda.image, x, 8, alignCTPX); // Bitmapa

        g.setColor(0xff0000);

        // The stripe sits 2 pixels above each entry's text (y - 12 and y + 4) and is not drawn
        // during the reset question.
        if (opcja == 1 & reset == 0) {
            g.drawImage(OstraJazda.image2, x, y - 14, alignCTPX);
        }

        if (opcja == 2 & reset == 0) {
            g.drawImage(OstraJazda.image2, x, y + 2, alignCTPX);
        }

        g.setFont(font);
        g.drawString("OPTIONS:", x, y - 31, alignCTPX);

        if (reset == 0) {
            g.setColor(0xe8e8ff); //jasnoniebieski
            if (opcja == 1)
                g.setColor(0xffffff); //bialy dla menu
            if (dzwiek)
                g.drawString("SOUNDS   (*) ", x, y - 12, alignCTPY);
            else
                g.drawString("SOUNDS   ( )", x, y - 12, alignCTPY);

            g.setColor(0xe8e8ff); //jasnoniebieski
            if (opcja == 2)
                g.setColor(0xffffff); //bialy dla menu

            g.drawString("RESET SCORES", x, y + 4, alignCTPY);

        }
        else {
            g.setColor(0xe8e8ff); //jasnoniebieski
            g.drawString("RESET SCORES?", x, y + 4, alignCTPY);
        }

        g.setColor(0xe8e8ff); //jasnoniebieski
        // The soft key labels swap with reset. They read SELECT and BACK normally, and YES on the
        // left and NO on the right while the question is shown.
        if (reset == 0)
            g.drawString("BACK", x * 2 - 5, y * 2 - 5, alignRIGHT_S2);
        else
            g.drawString("YES", 5, y * 2 - 5, alignLEFT_S2);

        if (reset == 0)
            g.drawString("SELECT", 5, y * 2 - 5, alignLEFT_S2);
        else
            g.drawString("NO", x * 2 - 5, y * 2 - 5, alignRIGHT_S2);
    }

}
