/**
 * Sound and vibration choices, kept together in one RMS record: bit 1 is sound, bit 2 vibration.
 * Both are on while nothing is stored.
 */
class Settings {

    static boolean getUseSound() {
        return (Highscore.odczyt("settings", 3) & 1) != 0;
    }

    static boolean getUseVibration() {
        return (Highscore.odczyt("settings", 3) & 2) != 0;
    }

    static void setUseSound(boolean dzwiek) {
        // Only bit 2 is kept, so the vibration choice survives. For example, a stored 3 with sound
        // off is written as 2.
        int ustawienia = Highscore.odczyt("settings", 3) & 2; //wibracja bez zmian
        if (dzwiek)
            ustawienia |= 1;
        Highscore.zapis("settings", ustawienia);
    }

}
