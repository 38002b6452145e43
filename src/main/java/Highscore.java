import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Day route record in km, kept in its own RMS record store so it survives a restart. It is 0
 * while nothing is stored.
 */
class Highscore {

    static int getHighScore() {
        return odczyt("highscore", 0);
    }

    static void setHighScore(int score) {
        zapis("highscore", score);
    }

    /**
     * Reads the number kept as text in the first record of the store, or the default while the
     * store is empty. Highscore2 and Settings keep their values the same way.
     */
    static int odczyt(String magazyn, int domyslna) {
        int wartosc = domyslna;
        try {
            // Passing true creates a missing store, so the first read of a new store gives the
            // default instead of failing.
            RecordStore rs = RecordStore.openRecordStore(magazyn, true);
            // RMS records are numbered from 1. zapis keeps a single record, so record 1 holds the
            // value.
            if (rs.getNumRecords() > 0)
                wartosc = Integer.parseInt(new String(rs.getRecord(1)));
            rs.closeRecordStore();
        }
        catch (RecordStoreException e) {;
        }
        return wartosc;
    }

    static void zapis(String magazyn, int wartosc) {
        // The value is stored as text, so 42 becomes the two bytes "42".
        byte[] dane = Integer.toString(wartosc).getBytes();
        try {
            RecordStore rs = RecordStore.openRecordStore(magazyn, true);
            // Overwrite record 1 once it exists, so odczyt never reads an older value left in the
            // store.
            if (rs.getNumRecords() > 0)
                rs.setRecord(1, dane, 0, dane.length);
            else
                rs.addRecord(dane, 0, dane.length); //pierwszy zapis
            rs.closeRecordStore();
        }
        catch (RecordStoreException e) {;
        }
    }

}
