/*
 * A full-screen canvas for choosing a race mode. paint() reads the stored high score and draws one
 * of three views: the DAY/NIGHT choices with a stripe under the current opcja, a notice that night
 * mode is locked, or a loading message. keyPressed() moves opcja, dismisses the notice or goes
 * back to the menu, or starts a mode by setting loading, repainting and switching the display to a
 * new Gra. score is refreshed only in paint(), so keyPressed checks the unlock against the value
 * from the last paint.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Trasa extends Canvas {
    private final OstraJazda game;
    private Timer timer;
    /**
     * Shown again on BACK; created here only if the constructor received null.
     */
    private Menu menu = null;
    private Gra gra = null;
    private Trasa trasa = null;
    Image titleImage;
    Image stripeImage;

    /**
     * Set to 1 once a mode is chosen; it hides the choices and disables BACK.
     */
    int loading;
    int loaded = 0;
    int opcja = 1;
    /**
     * Passed to Gra: 1 for day, 3 for night.
     */
    int trasax = 1;
    // key is 1 while a selection is being handled, blocking further fire presses
    int l1, l2, score, info, key = 0;

    public void keyPressed (int keyCode) {
        int action = getGameAction(keyCode);

        if (key == 0) {
            // Code -6 and the 5 key act like FIRE. Setting key to 1 ignores repeats until a
            // branch or paint() clears it.
            if (((keyCode == -6) | (keyCode == Canvas.KEY_NUM5) | (action == Canvas.FIRE))) {
                key = 1;
                // & binds tighter than |, so this reads (score >= 100 and night) or (day and no
                // notice). For example, night with score 150 sets loading, while night with score
                // 40 falls through to the lock notice below.
                if (score >= 100 & opcja == 2 |
                        opcja == 1 & info == 0) {
                    loading = 1;
                    repaint();
                }
                // night mode is locked until the day mode high score reaches 100
                if (info == 0 & score < 100 & opcja == 2) {
                    info = 1;
                    key = 0;
                    repaint();
                }
                // loading was set by the block above on this same press, so the new Gra is shown
                // at once.
                if (opcja == 1 & loading == 1 & info == 0) {
                    trasax = 1;
                    Sounds.stopSound();
                    Gra gra = new Gra(game, trasax);
                    Display.getDisplay(game).setCurrent(gra);
                }
                if (opcja == 2 &
                        loading == 1 &
                        score >= 100 &
                        info == 0) {
                    trasax = 3;
                    Sounds.stopSound();
                    Gra gra = new Gra(game, trasax);
                    Display.getDisplay(game).setCurrent(gra);
                }
            }
        }
        // Code -7 acts as BACK. The first check reads info before the second clears it, so one
        // press either leaves for the menu or dismisses the notice, never both.
        if (keyCode == -7 & loading == 0) {
            if (info == 0) {
                if (menu == null) menu = new Menu(game);
                Display.getDisplay(game).setCurrent(menu);
            }
            if (info == 1) {
                info = 0;
                key = 0;
                repaint();
            }
        }
        // UP and DOWN cycle opcja between 1 and 2, wrapping around. They are
        // ignored while the info screen shows.
        if (action == Canvas.UP & info == 0) {
            if ((opcja) > 1) opcja--;
            else opcja = 2;
            repaint();
        }
        if (action == Canvas.DOWN & info == 0) {
            if ((opcja) < 2) opcja++;
            else opcja = 1;
            repaint();
        }
    }

    public Trasa(OstraJazda game, Menu menu) {
        this.setFullScreenMode(true);

        this.game = game;
        this.menu = menu;

        // A missing image is ignored and leaves the field null.
        try {
            titleImage = Image.createImage("/tytul.png");
        } catch (IOException ioe) {

        }
        try {
            stripeImage = Image.createImage("/stripe.png");
        } catch (IOException ioe) {

        }

    }

    protected void showNotify() {
        repaint();
    }

    public void paint(Graphics g) {
        score = Highscore.getHighScore();

        // The screen is treated as 176x208, twice x and y. The stripe sits at y-14 = 90 under DAY
        // (92) and at y+2 = 106 under NIGHT (108).
        int x = 88, y = 104;
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int anchor = Graphics.HCENTER | Graphics.TOP,
                anchor2 = Graphics.HCENTER | Graphics.TOP,
                anchor3 = Graphics.LEFT | Graphics.BOTTOM,
                anchor4 = Graphics.RIGHT | Graphics.BOTTOM;

        g.setColor(0x000000);
        g.fillRect(0, 0, x * 2, y * 2);

        g.setFont(font);
        g.drawImage(titleImage, x, 8, anchor);
        g.setColor(0xff0000);
        if (opcja == 1 & loading != 1 & info == 0)
            g.drawImage(stripeImage, x, y - 14, anchor2);
        if (opcja == 2 & loading != 1 & info == 0)
            g.drawImage(stripeImage, x, y + 2, anchor2);

        if (loading != 1) {
            g.drawString("GAME MODE:", x, y - 31, anchor);
            g.setColor(0xe8e8ff);
            if (info == 0) {
                if (opcja == 1) g.setColor(0xffffff);
                g.drawString("DAY", x, y - 12, anchor2);

                // When night is locked, NIGHT is drawn grey. When it is also selected, it is drawn
                // black.
                if (score >= 100) g.setColor(0xe8e8ff);
                else g.setColor(0x808080);
                if (opcja == 2) {
                    if (score >= 100) g.setColor(0xffffff);
                    else g.setColor(0x000000);
                }
                g.drawString("NIGHT", x, y + 4, anchor2);
            } else {
                g.drawString("To unlock this mode", x, y - 12, anchor2);
                g.drawString("reach 100km in Day mode.", x, y + 4, anchor2);
                // Clearing key here lets the next fire press be handled once the notice is on
                // screen.
                key = 0;
            }
        }
        if (loading == 1) {
            g.setFont(font);
            g.setColor(0xe8e8ff);
            g.drawString("LOADING...", x, y - 6 - 3, anchor);
        }

        g.setColor(0xe8e8ff);
        // Soft-key labels sit in the bottom corners. START is hidden while the notice shows, and
        // both labels are hidden while loading.
        if (loading == 0 & info == 0)
            g.drawString("START", 5, y * 2 - 5, anchor3);
        if (loading == 0)
            g.drawString("BACK", x * 2 - 5, y * 2 - 5, anchor4);

    }
}
