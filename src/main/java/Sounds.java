/*
 * Static wrapper around MIDP media players for midi resources. tickPlayer also serves as the music
 * player, because playSound closes it and replaces it. endPlayer and endPlayer2 are filled only by
 * initEnd1 and initEnd2. Every loader goes through midlet, which only the constructor sets, so a
 * Sounds object must exist before any static method loads a file. IOException and MediaException
 * are swallowed, and each play method does nothing when its player is null.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

class Sounds {

    public static Player tickPlayer; //player muzyczki
    public static Player endPlayer; //player muzyczki
    public static Player endPlayer2; //player muzyczki

    static OstraJazda midlet;

    Sounds(OstraJazda midlet) {
        Sounds.midlet = midlet;
        initTick();
    }

    static void playTick() {

        if (tickPlayer != null) {
            try {
                tickPlayer.start();
            }
            catch (MediaException me) {}
        }

    }

    static void playEnd() {

        if (endPlayer != null) {
            try {
                endPlayer.start();
            }
            catch (MediaException me) {}
        }

    }

   static void playEnd2() {

       if (endPlayer2 != null) {
           try {
               endPlayer2.start();
           }
           catch (MediaException me) {}
       }

   }

    /**
     * filename is a resource name without the leading slash or the extension. loop 0 plays once,
     * and any other value sets 255 repetitions.
     */
    static void playSound(String filename, int loop) { //graj muzyke
        // The previous tick or music player is closed first, so tickPlayer only ever holds one
        // player.
        if (tickPlayer != null) {
            tickPlayer.close();
            tickPlayer = null;

        }
        try {
            InputStream is = midlet.getClass().getResourceAsStream("/" +
                filename + ".mid");
            tickPlayer = Manager.createPlayer(is, "audio/midi");

            if (loop == 0)
                tickPlayer.setLoopCount(1);
            else
                tickPlayer.setLoopCount(255);

            // The player is realized and prefetched before start, so it acquires its resources
            // before playing.
            tickPlayer.realize(); //make player ready
            tickPlayer.prefetch();

            tickPlayer.start(); //sterowanie dzwiekiem

        }
        catch (IOException ioe) {
        }
        catch (MediaException me) {}
    }

    public static void stopSound() { //wylacza muzyke ze wszystkich playerow
        try {
            // Each player is stopped, has its resources released, is closed and then set to null.
            // After this, the play methods do nothing until playSound or an init method creates a
            // new player.
            while (tickPlayer != null) {
                tickPlayer.stop();
                tickPlayer.deallocate();
                tickPlayer.close();
                tickPlayer = null;
            }
            while (endPlayer != null) {
                endPlayer.stop();
                endPlayer.deallocate();
                endPlayer.close();
                endPlayer = null;
            }
            while (endPlayer2 != null) {
                endPlayer2.stop();
                endPlayer2.deallocate();
                endPlayer2.close();
                endPlayer2 = null;
            }

        }
        catch (MediaException me) {}

    }

    static void initTick() {

        try {
            // Prepares tick.mid as tickPlayer without starting it; playTick starts it later.
            InputStream is = midlet.getClass().getResourceAsStream("/tick.mid");
            tickPlayer = Manager.createPlayer(is, "audio/midi");
            tickPlayer.realize(); //make player ready
            tickPlayer.prefetch();

        }
        catch (IOException ioe) {
        }
        catch (MediaException me) {}
    }

    static void initEnd1() {

        try {
            InputStream is = midlet.getClass().getResourceAsStream("/end.mid");
            endPlayer = Manager.createPlayer(is, "audio/midi");
            endPlayer.realize(); //make player ready
            endPlayer.prefetch();

        }

        catch (IOException ioe) {}
        catch (MediaException me) {}

    }

    static void initEnd2() {

        try {
            InputStream is = midlet.getClass().getResourceAsStream("/end2.mid");
            endPlayer2 = Manager.createPlayer(is, "audio/midi");
            endPlayer2.realize(); //make player ready
            endPlayer2.prefetch();

        }

        catch (IOException ioe) {}
        catch (MediaException me) {}

    }


}
