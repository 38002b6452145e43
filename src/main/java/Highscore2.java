/**
 * Night route record in km, in a record store of its own; 0 while nothing is stored.
 */
class Highscore2 {

    static int getHighScore() {
        // A store of its own keeps the night record apart from the day record.
        return Highscore.odczyt("highscore2", 0);
    }

    static void setHighScore(int score) {
        Highscore.zapis("highscore2", score);
    }

}
