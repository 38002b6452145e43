/*
 * Main menu canvas and the screen the others return to. The constructor builds the game, options
 * and instructions screens, passing itself as their way back, and starts the looping menu music if
 * sound is enabled. State is held in int flags: opcja is the highlighted entry 1 to 5, menu is 1
 * while the list is shown, rekordy and autor select the high-score and about views, and wyjscie
 * selects the exit question. keyPressed changes these flags or switches the Display, and paint
 * draws whichever views the flags select.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Menu
    extends Canvas {
    private final OstraJazda game;
    SplashScreen splash = null;

    Trasa trasa = null;
    Opcje opcje = null;
    Instrukcje ins = null;
    Image image; //miniatura logo
    Image image2; //pasek menu

    int opcja = 1;
    int stan_gry = 0;
    int autor;
    int rekordy;
    int wyjscie = 0;
    int menu = 1;

    int score;
    int score2;

    public void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);

        // FIRE selects only on the list or exit views; inside high scores or about
        // it is ignored, but the soft key and 5 still act.
        if (keyCode == -6 || keyCode == KEY_NUM5 ||
            (action == FIRE & rekordy == 0 & autor == 0)) {

            // Entries 1 to 3 hand the Display to a screen built in the constructor. Entries 4 and
            // 5 stay on this canvas and only swap flags. Every branch requires wyjscie 0, so while
            // the exit question is up the same key means YES.
            if (opcja == 1 & wyjscie == 0) {
                Display.getDisplay(game).setCurrent(trasa);
            }

            if (opcja == 2 & wyjscie == 0) {
                Display.getDisplay(game).setCurrent(opcje);
            }

            if (opcja == 3 & wyjscie == 0) {
                Display.getDisplay(game).setCurrent(ins);
            }

            if (opcja == 4 & wyjscie == 0) {
                rekordy = 1;
                menu = 0;
                autor = 0;
                repaint();
            }
            if (opcja == 5 & wyjscie == 0) {
                autor = 1;
                menu = 0;
                rekordy = 0;
                repaint();
            }

            // With the exit question shown, select asks the midlet to shut down.
            if (wyjscie == 1)
                game.exitRequested(); //wywolanie metody

        }

        // From the list, key -7 toggles the exit question on and off. From the high-score or about
        // view it returns to the list.
        if (keyCode == -7) {
            if (rekordy == 0 & autor == 0) {
                if (wyjscie == 0) {
                    wyjscie = 1;
                    menu = 0;
                    repaint();
                }
                else {
                    wyjscie = 0;
                    menu = 1;
                    repaint();
                }
            }
            else {
                menu = 1;
                rekordy = 0;
                autor = 0;
                repaint();
            }
        }

        //strzalki
        if (action == UP & menu == 1) {
            // Arrows act only while the list is visible (menu 1), and they wrap around: UP at
            // entry 1 goes to 5, and DOWN at entry 5 goes to 1.
            if (opcja > 1)
                opcja--;
            else
                opcja = 5;
            repaint();
        }

        if (action == DOWN & menu == 1) {
            if (opcja < 5)
                opcja++;
            else
                opcja = 1;
            repaint();
        }
    }

    public Menu(OstraJazda game) {

        setFullScreenMode(true); // ekran pelnoekranowy

        // The sub-screens are built from the game parameter, and each receives this Menu to return
        // to.
        trasa = new Trasa(game, this); //konstruktor klasy trasa
        opcje = new Opcje(game, this);
        ins = new Instrukcje(game, this);

        this.game = game;
        // Constructing Sounds stores the midlet in the static field that playSound uses to load
        // resources, so it has to come before the playSound call below.
        new Sounds(game);

        //play
        boolean dzwiek = Settings.getUseSound();

        // Any open player is closed before the music starts. A loop argument of 1 makes playSound
        // set 255 repetitions.
        Sounds.stopSound();
        if (dzwiek) {

            Sounds.playSound("music", 1);
        }

    }

    protected void showNotify() {
        this.repaint();
    }

    public void paint(Graphics g) {
        int x = 88;
        int y = 104;
        //czcionki + assigement
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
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
        g.fillRect(0, 0, x * 2, y * 2); //czarna plansza

        // Both images come from the static fields loaded in the OstraJazda constructor.
        g.drawImage(OstraJazda.image, x, 8, alignCTPX); // Bitmapa

        g.setColor(0x000000);

        if (menu == 1) {

            // Entries are 16 pixels apart, with text tops from y - 32 for entry 1 to y + 32 for
            // entry 5. The stripe is drawn 2 pixels higher than its entry, from y - 34 to y + 30.
            if (opcja == 1) {
                g.drawImage(OstraJazda.image2, x, y - 34, alignCTPX);
            }
            if (opcja == 2) {
                g.drawImage(OstraJazda.image2, x, y - 18, alignCTPX);
            }
            if (opcja == 3) {
                g.drawImage(OstraJazda.image2, x, y - 2, alignCTPX);
            }
            if (opcja == 4) {
                g.drawImage(OstraJazda.image2, x, y + 14, alignCTPX);
            }
            if (opcja == 5) {
                g.drawImage(OstraJazda.image2, x, y + 30, alignCTPX);
            }

            g.setFont(font);
            g.setColor(0xe8e8ff); //jasnoniebieski
            if (opcja == 1) {
                // The selected entry is drawn in white and the others in light blue.
                g.setColor(0xffffff); //zaznaczony na bialo
            }
            g.drawString("NEW GAME", x, y - 32, alignCTPY);

            g.setColor(0xe8e8ff); //jasnoniebieski
            if (opcja == 2) {
                g.setColor(0xffffff);
            }
            g.drawString("OPTIONS", x, y - 16, alignCTPY);

            g.setColor(0xe8e8ff); //jasnoniebieski
            if (opcja == 3) {
                g.setColor(0xffffff);
            }
            g.drawString("INSTRUCTIONS", x, y, alignCTPY);

            g.setColor(0xe8e8ff); //jasnoniebieski
            if (opcja == 4) {
                g.setColor(0xffffff);
            }
            g.drawString("HIGH SCORES", x, y + 16, alignCTPY);

            g.setColor(0xe8e8ff); //jasnoniebieski
            if (opcja == 5) {
                g.setColor(0xffffff);
            }
            g.drawString("ABOUT", x, y + 32, alignCTPY);

            g.setColor(0xe8e8ff); //jasnoniebieski

            g.drawString("SELECT", 5, y * 2 - 5, alignLEFT_S2);
            g.drawString("EXIT", x * 2 - 5, y * 2 - 5, alignRIGHT_S2);

        }

        if (rekordy == 1) {
            // Both scores are read again on every paint, so a reset made in the options screen
            // shows the next time this view is drawn.
            score = Highscore.getHighScore();
            score2 = Highscore2.getHighScore();

            g.setFont(font2);
            g.setColor(0xff0000); //czerwony
            g.drawString("HIGH SCORES:", x, y - 31, alignCTPY);
            g.setColor(0xe8e8ff); //jasnoniebieski
            g.drawString("DAY:  " + score + " km", x, y - 12, alignCTPY);
            g.drawString("NIGHT:  " + score2 + " km", x, y + 4, alignCTPY);
            g.setFont(font);
            g.drawString("BACK", x * 2 - 5, y * 2 - 5, alignRIGHT_S2); //COFNIJ
        }

        if (autor == 1) {

            g.setFont(font2);
            g.setColor(0xff0000); //czerwony
            g.drawString("ABOUT:", x, y - 31, alignCTPY);
            g.setColor(0xe8e8ff); //jasnoniebieski
            g.drawString("Street Dare", x, y - 12, alignCTPY);
            g.drawString("Version 1.0", x, y + 4, alignCTPY);
            g.drawString("\u00a9 Northwind Studio 2005", x, y + 19, alignCTPY);
            g.drawString("northwind.example", x, y + 36, alignCTPY);
            g.setFont(font);
            g.drawString("COFNIJ", x * 2 - 5, y * 2 - 5, alignRIGHT_S2);
        }

        // menu is 0 here, so the list is not drawn behind the question. The left-hand key answers
        // YES through exitRequested, and key -7 answers NO.
        if (wyjscie == 1) {
            g.setFont(font);
            g.setColor(0xe8e8ff); //jasnoniebieski
            g.drawString("EXIT GAME?", x, y, alignCTPY);
            g.drawString("YES", 5, y * 2 - 5, alignLEFT_S2);
            g.drawString("NO", x * 2 - 5, y * 2 - 5, alignRIGHT_S2);
        }

    }

}
