/*
 * A full-screen isometric racing game on a MIDP Canvas, with a day route (1) and a night route (3)
 * that draw the road diagonally. The constructor loads the route's images into static fields, and
 * initGame resets every position and starts a TimerThread countdown. When the countdown's start
 * counter reaches 4, that thread calls newThread, and the run loop takes over. Each frame the loop
 * scrolls the scenery, moves the player's car using the direction flags that keyPressed and
 * keyReleased set, respawns objects, applies collisions and repaints. The key callbacks, the
 * countdown thread and the loop thread all share these fields; paint reads them and layers objects
 * by their y position.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Gra extends Canvas implements Runnable {
    /**
     * Used to get the Display and to build the Menu when the player leaves the race.
     */
    private OstraJazda midlet;
    private Menu menu;

    private Timer timer;

    Graphics g;

    /**
     * Set to null when the countdown thread finishes.
     */
    public static Image image;
    /**
     * The images are static, so every Gra instance shares them; the constructor reloads them for
     * the chosen route, and paint and run replace some of them with fresh copies during play.
     */
    public static Image img_pas;
    public static Image img_droga;
    public static Image img_drzewo1;
    public static Image img_drzewo2;
    /**
     * The game over step on the day route replaces this with img_car1_d, and initGame puts
     * img_car1_b back.
     */
    public static Image img_car1;
    /**
     * The *_s images keep the route's vehicle pictures, so img_veh1 and img_veh2 can be copied
     * again from them when a vehicle respawns.
     */
    public static Image img_veh1_s;
    public static Image img_veh2_s;
    public static Image img_veh3_s;
    public static Image img_car1_left;
    public static Image img_car1_right;
    public static Image img_hole;
    public static Image img_stan;
    public static Image img_pauza;
    public static Image img_bonus;
    public static Image img_veh1;
    public static Image img_veh2;
    public static Image img_veh3;
    public static Image img_veh4;
    public static Image img_veh4_s;
    public static Image img_lights;
    public static Image img_car1_d;
    public static Image img_car1_b;
    /**
     * On the night route, the *_bckup images are shown while the headlights are on and the battery
     * lasts; the tree_noc, droga_noc and pasy_noc variants are shown otherwise.
     */
    public static Image img_drzewo_lights;
    public static Image img_drzewo_bckup;
    public static Image img_droga_bckup;
    public static Image img_droga_lights;
    public static Image img_droga_noc;
    public static Image img_pasy_bckup;
    public static Image img_pas_light;
    public static Image img_bateria;
    public static Image img_cyfry;
    public static Image img_veh1_2;
    public static Image img_drzewo3,img_drzewo4,img_drzewo5,img_drzewo6;
    public static Image img_drzewo_s1, img_drzewo_s2;
    
    /**
     * Screen positions of the scrolling objects: two vehicles, the bonus (b), the pothole (h), two
     * stripes (p1, p2) and the trees d1..d8; d0 and d9 are never drawn and only hold the respawn
     * points of the far row (d1..d4) and the near row (d5..d8).
     */
    int veh1_x, veh2_x, b_x, h_x, p1_x, p2_x,
    d0_x,d1_x,d2_x,d3_x,d4_x,d5_x,d6_x,d7_x,d8_x,d9_x=0;
    int veh1_y, veh2_y, b_y, h_y, p1_y, p2_y,
    d0_y,d1_y,d2_y,d3_y,d4_y,d5_y,d6_y,d7_y,d8_y,d9_y=0;
    /**
     * Scroll step per frame: each scenery object moves z pixels left and q pixels down; initGame
     * sets 6 and 3, and game over drops them to 2 and 1.
     */
    int z = 6, q=3;
    /**
     * Flags with values 0 or 1 for the pause box, the exit dialog and the game over screen.
     */
    int pauza, wyjscie, koniec;
    int koniec_end = 0;
    Random rand;
    /**
     * keyPressed sets these direction flags and keyReleased clears them; the run loop reads them
     * on every frame.
     */
    int lewo, prawo, gora, dol=0;
    /**
     * hole is 1 while the car bounces through a pothole; fall counts the frames of that bounce and
     * car_y_bck keeps the y to restore at its end.
     */
    int hole;
    int fall;
    int car_y_bck = 0;

    /**
     * Screen centre, used as the origin for all layout; the clip of x*2 by y*2 gives a 176 by 208
     * play area.
     */
    int x = 88, y=104;
    /**
     * The car starts at (54, 125).
     */
    int car_x = x-34;
    int car_y = y+21;
    /**
     * Horizontal limits for lane changes, 38 and 75 at the start; they shift together with the car
     * when it moves forward or back, so the lane range follows it.
     */
    int granica_l = x-50;
    int granica_p = x-13;
    int granica_l2 = 0;
    int granica_p2 = 0;
    /**
     * gr_g = car_x - car_y and gr_d is its negation; both measure how far forward along the
     * diagonal road the car is (−71 and 71 at the start).
     */
    int gr_d, gr_g;
    /**
     * Countdown state: initGame sets -1 and TimerThread raises it on each tick; values 1 to 3 show
     * a countdown frame, and 4 means the race is running and the keys are live.
     */
    int start,stop=0;
    
    /**
     * 0 tells paint to swap the night scenery images on the next frame; paint sets it back to 1
     * once it has swapped them.
     */
    int lights_blk;
     /**
      * Soft-key latch: it is 1 while a soft key is handled, and further soft-key presses are
      * ignored until a branch sets it back to 0.
      */
     int key;
    
    /**
     * Count of the frames each vehicle has drifted sideways; the drift stops after about 21 to 24
     * frames.
     */
    int veh1_lane,veh2_lane=0;
    
    int lights = 1;
    /**
     * stan is health from 0 to 100, and bateria is the headlight battery from 0 to 1000.
     */
    int stan = 100, bateria = 1000;
    int trasa_new = 1;
    /**
     * Raw points; the display shows score/40 as kilometres.
     */
    int score;
    int score_last;
    /**
     * Set by initGame and cleared when the countdown ends; while it is 1, the left soft key cannot
     * pause the game.
     */
    int init=0;
    int hscore, hscore2;
    /**
     * Health lost for each frame of contact with a vehicle; a pothole costs minus+6.
     */
    int minus = 3;
    int driver1,driver2;
    /**
     * Lane occupancy: pas1 and pas3 mark the upper and lower lane used by veh1, and pas2 marks
     * veh2 in the middle lane; the spawn and drift rules read them so the vehicles keep out of
     * each other's lanes.
     */
    int pas1,pas2,pas3=0;
    /**
     * Raised step by step from 1 to 5 as the constructor loads images, and set to 0 when the
     * player leaves to the menu.
     */
    static int loaded;
    static int sound_lock=0;
    
    boolean dzwiek, wibracja;
    /**
     * Per-frame contact flags for veh1, veh2, the pothole and the bonus.
     */
    boolean k1,k2,k3,k4;
    boolean vibra;
    boolean soundend;
    /**
     * The run loop continues while this is true; pause, exit, hiding and game over clear it.
     */
    boolean activeThread;
    /**
     * The countdown thread runs while this is true.
     */
    volatile boolean activeThread2 = true;
    // Odwolanie do watku
    public static Thread myThread;
    TimerThread timerThread;


    
    /**
     * initGame resets the state and starts the countdown thread; the route's images are loaded
     * after that call.
     */
    Gra(OstraJazda midlet, int trasa) {
        super.setFullScreenMode(true);
        trasa_new = trasa;
        this.midlet = midlet;
        dzwiek = Settings.getUseSound();
        wibracja = Settings.getUseVibration();
        initGame(trasa_new);

        // A failed image load is silently skipped, which leaves that static field as it was
        // before.
        if (trasa_new==1) {

                //DZIENNA TRASA
            try { img_drzewo1 = Image.createImage("/tree.png"); }	    //czesc1
            catch (IOException x) {}
            loaded = 1;

            try { img_drzewo2 = Image.createImage("/tree2.png"); }	    //czesc2
            catch (IOException x) {}
            // Fixed copies of the two tree pictures, because run later replaces img_drzewo2 with
            // one of them.
            img_drzewo_s1 = Image.createImage(img_drzewo1);
            img_drzewo_s2 = Image.createImage(img_drzewo2);


            try { img_pas = Image.createImage("/pasy.png"); }   //czesc3
            catch (IOException x) {}
            loaded = 2;

            try { img_droga = Image.createImage("/droga.png"); }   //czesc4
            catch (IOException x) {}



            try { img_car1 = Image.createImage("/car1.png"); }   //czesc5
            catch (IOException x) {}

                // A second copy of the car, which initGame uses to undo the damaged image shown
                // after a day-route game over.
                try { img_car1_b = Image.createImage("/car1.png"); }   //czesc5
            catch (IOException x) {}

               try { img_car1_d = Image.createImage("/car2_d1.png"); }   //czesc5
            catch (IOException x) {}

            try { img_veh1 = Image.createImage("/veh1.png"); }   //czesc6
            catch (IOException x) {}

            loaded = 3;
            try { img_veh2 = Image.createImage("/veh2.png"); }  //czesc7
            catch (IOException x) {}


            try { img_veh3 = Image.createImage("/veh3.png"); }  //czesc8
            catch (IOException x) {}


            try { img_veh4 = Image.createImage("/veh4.png"); }  //czesc9
            catch (IOException x) {}

            
            try { img_car1_left = Image.createImage("/car1_left.png"); }  //czesc9
            catch (IOException x) {}
            
             try { img_car1_right = Image.createImage("/car1_right.png"); }  //czesc10
            catch (IOException x) {}

            loaded = 4;
                
            try { img_hole = Image.createImage("/hole.png"); }  //czesc10
            catch (IOException x) {}
            
            

        }




        // The night route builds several images as copies of a single loaded one, so all vehicles
        // share one picture and the car has no separate turning images.
        if (trasa_new == 3)
        {

            //NOCNA TRASA
            try { img_bateria = Image.createImage("/bateria.png"); }	    //czesc1
            catch (IOException x) {}
            loaded = 1;

            try { img_drzewo1 = Image.createImage("/tree_noc2.png"); }	    //czesc1
            catch (IOException x) {}

            try { img_drzewo_lights = Image.createImage("/tree_noc.png"); }	    //czesc1
            catch (IOException x) {}

            
            
            img_drzewo2 = Image.createImage(img_drzewo1);


            try { img_droga_lights = Image.createImage("/droga_noc.png"); }   //czesc4
            catch (IOException x) {}

            
            
            // The dark scenery is kept in *_bckup copies so paint can switch back to it when the
            // headlights come on.
            img_drzewo_bckup = Image.createImage(img_drzewo1);
            

             try { img_pas = Image.createImage("/pasy_noc2.png"); }   //czesc3
            catch (IOException x) {}
             loaded = 2;

             try { img_pas_light = Image.createImage("/pasy_noc.png"); }   //czesc4
            catch (IOException x) {}
            
            
            img_pasy_bckup = Image.createImage(img_pas);
            


             try { img_droga = Image.createImage("/droga_noc2.png"); }   //czesc4
            catch (IOException x) {}
            
            
            img_droga_bckup = Image.createImage(img_droga);
           




            try { img_car1 = Image.createImage("/car1_noc.png"); }   //czesc5
            catch (IOException x) {}



            loaded = 3;

             try { img_lights = Image.createImage("/lights.png"); }   //czesc9
            catch (IOException x) {}

             try { img_veh1 = Image.createImage("/veh5.png"); }   //czesc9
            catch (IOException x) {}
            
            try { img_veh1_2 = Image.createImage("/veh5_2.png"); }   //czesc9
            catch (IOException x) {}



             img_veh2 = Image.createImage(img_veh1);
                
             img_veh3 = Image.createImage(img_veh1);
               
             img_veh4 = Image.createImage(img_veh1);
             
              img_car1_left = Image.createImage(img_car1);

              loaded = 4;

              img_car1_right = Image.createImage(img_car1);

             
                
            try { img_hole = Image.createImage("/hole_noc.png"); }  //czesc10
            catch (IOException x) {}
           

        }



        //pozostale

            try { img_stan = Image.createImage("/bonus.png"); }	    //czesc1
            catch (IOException x) {}

            try { img_bonus = Image.createImage("/bonus.png"); }	    //czesc1
            catch (IOException x) {}

            

            try { img_cyfry = Image.createImage("/cyfry.png"); }	    //czesc1
            catch (IOException x) {}

            // These snapshots are taken after the route's images are in place, so respawned
            // vehicles copy from the current route.
            img_veh1_s = Image.createImage(img_veh1);
            img_veh2_s = Image.createImage(img_veh2);
            img_veh3_s = Image.createImage(img_veh3);
            img_veh4_s = Image.createImage(img_veh4);

            loaded = 5;

            // randRange needs rand, and only the run loop calls randRange.
            rand = new Random();



    }

    /**
     * nextInt()%n lies in (−n, n), so adding n to a negative result gives 0..n−1; for example
     * nextInt −7 with n 4 gives −3, then 1.
     */
    int randRange(int n) {
        int r = rand.nextInt()%n;
        if (r < 0) r+=n;
        return r;
    }

    /**
     * The layers are drawn from back to front: road, stripes, far trees, pothole and bonus,
     * headlight beam, vehicles and car in depth order, near trees, then the HUD and any dialog.
     */
    public void paint(Graphics g) {

        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font font2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font font3 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);

        int anchor = Graphics.HCENTER | Graphics.TOP;
        int anchor2 = Graphics.TOP | Graphics.LEFT;
        int anchor3 = Graphics.BOTTOM | Graphics.LEFT;
        int anchor4 = Graphics.BOTTOM | Graphics.RIGHT;
        int anchor5 = Graphics.TOP | Graphics.RIGHT;

        // The clip is reset at the start of each paint, because the countdown below narrows it.
        g.setClip(0, 0, x*2, y*2);


        g.drawImage(img_droga, x, y, Graphics.HCENTER|Graphics.VCENTER);


            g.drawImage(img_pas, p1_x, p1_y, anchor);
            g.drawImage(img_pas, p2_x, p2_y, anchor);

//RYSOWANIE DREZEW
        g.drawImage(img_drzewo1, d1_x, d1_y, anchor);
        g.drawImage(img_drzewo2, d2_x, d2_y, anchor);
        g.drawImage(img_drzewo1, d3_x, d3_y, anchor);
        g.drawImage(img_drzewo1, d4_x, d4_y, anchor);


        g.drawImage(img_hole, h_x, h_y, anchor);

        if (trasa_new==3) g.drawImage(img_bateria, b_x, b_y, anchor);
        else g.drawImage(img_bonus, b_x, b_y, anchor);

        // The headlight beam is drawn ahead of the car at (+16, −5) only while the lights are on
        // and the battery lasts.
        if ((trasa_new==3) & (lights==1) & (bateria>0)) {
            g.drawImage(img_lights, car_x+16, car_y-5, anchor);
        }

        // The night scenery is swapped only when lights_blk is 0, which the light toggle, a bonus
        // pickup or an empty battery sets; after the swap it waits for the next change.
        if ((trasa_new == 3) & (lights_blk == 0)) {
            if ((lights == 1) & (bateria > 0)) {
                        lights_blk = 1;
                img_drzewo1 = Image.createImage(img_drzewo_bckup);
                
                img_drzewo2 = Image.createImage(img_drzewo_bckup);
                img_droga = Image.createImage(img_droga_bckup);
                img_pas = Image.createImage(img_pasy_bckup);

            }
            else {
             img_drzewo1 = Image.createImage(img_drzewo_lights);
             lights_blk = 1;
            img_drzewo2 = Image.createImage(img_drzewo_lights);
            img_droga = Image.createImage(img_droga_lights);
            img_pas = Image.createImage(img_pas_light);
            }

            }


        // A vehicle whose y is above the car's is drawn before the car, so the car covers it; a
        // vehicle level with or below the car is drawn after it.
        if ((car_y>veh1_y) || (car_y>veh2_y)) {
         
       
        if (car_y>veh1_y) {
            // On the night route with the lights on, a vehicle within dx −25..39 and dy −25..25 of
            // the car is drawn with the lit image img_veh1_2.
            if ( (veh1_x - car_x <=39) & (veh1_x - car_x>=-25) & (veh1_y - car_y>=-25) & (veh1_y - car_y <=25) & (lights==1) & (bateria>0) & (trasa_new==3)) {
                g.drawImage(img_veh1_2, veh1_x, veh1_y, anchor);
            }
            else {
                g.drawImage(img_veh1, veh1_x, veh1_y, anchor);
            }
        }


        if (car_y>veh2_y) {
            if ( (veh2_x - car_x <=39) & (veh2_x - car_x>=-25) & (veh2_y - car_y>=-25) & (veh2_y - car_y <=25) & (lights==1) & (bateria>0) & (trasa_new==3)) {
                g.drawImage(img_veh1_2, veh2_x, veh2_y, anchor);
            }
            else {
                g.drawImage(img_veh2, veh2_x, veh2_y, anchor);
            }
        }

        
        // While steering inside the lane limits the car shows a turning image; otherwise it shows
        // the plain one.
        if ((lewo==1) & (car_x > granica_l)) g.drawImage(img_car1_left, car_x, car_y, anchor);
        if ((prawo==1) & (car_x < granica_p)) g.drawImage(img_car1_right, car_x, car_y, anchor);

        if (( (lewo==0) & (prawo == 0) ) || ( (car_x <= granica_l) || (car_x >= granica_p))) g.drawImage(img_car1, car_x, car_y, anchor);

        }

        if ((car_y<=veh1_y) || (car_y<=veh2_y)) {

            if ((prawo==1) & (car_x < granica_p)) g.drawImage(img_car1_right, car_x, car_y, anchor);
            if ((lewo==1) & (car_x > granica_l)) g.drawImage(img_car1_left, car_x, car_y, anchor);

            if (( (lewo==0) & (prawo == 0) ) || ( (car_x <= granica_l) || (car_x >= granica_p))) g.drawImage(img_car1, car_x, car_y, anchor);

        if (car_y<=veh1_y) {
            if ( (veh1_x - car_x <=40) & (veh1_x - car_x>=-40) & (veh1_y - car_y>=-10) & (veh1_y - car_y <=10) & (lights==1) & (bateria>0) & (trasa_new==3)) {
                g.drawImage(img_veh1_2, veh1_x, veh1_y, anchor);
            }
            else {
                g.drawImage(img_veh1, veh1_x, veh1_y, anchor);
            }
        }

        if (car_y<=veh2_y)  {
            if ( (veh2_x - car_x <=39) & (veh2_x - car_x>=-25) & (veh2_y - car_y>=-25) & (veh2_y - car_y <=25) & (lights==1) & (bateria>0) & (trasa_new==3)) {
                g.drawImage(img_veh1_2, veh2_x, veh2_y, anchor);
            }
            else {
                g.drawImage(img_veh2, veh2_x, veh2_y, anchor);
            }
        }




        }



         // The near row of trees is drawn after the vehicles and the car so it covers them.
         g.drawImage(img_drzewo1, d5_x, d5_y, anchor);
         g.drawImage(img_drzewo1, d6_x, d6_y, anchor);
         g.drawImage(img_drzewo1, d7_x, d7_y, anchor);
         g.drawImage(img_drzewo1, d8_x, d8_y, anchor);

        // The HUD sits on a black band 36 px high across the top.
        g.setColor(0x000000);
        g.fillRect(0,0, x*2, 36);
        
        

        if (trasa_new==1) g.setColor(0x0080ff);
        else g.setColor(0x008040);
        
        // Health bar: a frame 56×8 at (23, 13); the fill is stan/2 wide, so 100 health gives 50
        // px.
        g.fillRect(2+21,16-3,56,8);
        g.setColor(0);
        g.fillRect(3+21,16-3+1,54,6);
        g.fillRect(3+21+2,16-3+3,50,2);
        // The bar is green from 65, yellow from 45 to 64, and red below 45.
        if (stan>=65) g.setColor(0x00ff00);
        if ((stan<65) & (stan>=45)) g.setColor(0xffff00);
        if ((stan<45) & (stan>=0)) g.setColor(0xff0000);
        g.fillRect(3+21+2,16-3+3,stan/2,2);
        
        if (trasa_new==1) g.setColor(0x0080ff);
        else g.setColor(0x008040);
        
        // A rounded box on the right holds the distance text.
        g.fillRoundRect(x*2-58,9,52,18,5,5);
        g.setColor(0);
        g.fillRoundRect(x*2-57,10,50,16,5,5);

        g.setColor(0x000000);
        g.fillRect(36,16,2,2);
        g.fillRect(46,16,2,2);
        g.fillRect(56,16,2,2);
        g.fillRect(66,16,2,2);

        if ((k1==false) & (k2==false) & (k3==false) & (k4==false)) g.setColor(0x000000);
        else g.setColor(0xff0000);
      
        if (k4 == true) g.setColor(0x00ff00);

                if (trasa_new==1) g.setColor(0x0080ff);
        else g.setColor(0x008040);


      // Round frame behind the status icon, in the route colour.
      g.fillArc(3+1,16-8,20,20,0,360);
        g.setColor(0);
        g.fillArc(3+1+1,16-8+1,18,18,0,360);
        g.drawImage(img_stan, 3+1+3,16-8+1,anchor2);

        if (trasa_new==3) {
            g.setColor(0x008040);
            g.fillRect(3+21,2*16+12,52,8);
            g.fillArc(3+2,2*16+7,20,20,0,360);


            g.setColor(0);
            g.fillRect(3+1+21,2*16+13,50,6);
            g.fillArc(3+3,2*16+8,18,18,0,360);

            // Battery bar width is bateria/20 − 4, so 1000 gives 46 px; at 80 and below the width
            // is 0 or less, and fillRect draws nothing.
            if (bateria >= 650) g.setColor(0x80ffff);
            if ((bateria<650) & (bateria >= 450)) g.setColor(0x00dddd);
            if ((bateria < 450) & (bateria >= 0)) g.setColor(0x009595);
            g.fillRect(3+21+3,2*16+15,(bateria/20) - 4,2);
            g.drawImage(img_bateria, 3+1+3,2*16+9,anchor2);
            
        }

        g.setFont(font2);
        
        g.setColor(0xffffff);

        // Distance is shown as score/40 km, right-aligned near the top right corner.
        g.drawString(score/40+" km", (2*x)-10,16-3,anchor5);

        g.setFont(font3);
        
        // A 35×35 clip window shows one part of the img_cyfry strip, and each start value shifts
        // the strip by 36 px behind that window.
        if (start == 1) {
            g.setClip(x-20, y-14, 35,35);
            g.drawImage(img_cyfry, x-20-16, y-14, anchor);
        }

        if (start == 2) {
            g.setClip(x-20, y-14, 35,35);
            g.drawImage(img_cyfry, x, y-14, anchor);
        }

        if (start == 3) {
            g.setClip(x-20, y-14, 35,35);
            g.drawImage(img_cyfry, x+36, y-14, anchor);
        }

        g.setFont(font);

        if (koniec==1) {

            

            // While the game over screen is up, each paint compares the distance with the record
            // read in initGame; if the distance is higher, it stores it for the route and shows
            // the record box.
            if (((hscore < (score/40)) & (trasa_new==1))
            ||((hscore2 < (score/40)) & (trasa_new==3))) {
            if (trasa_new==1) Highscore.setHighScore(score/40);
            if (trasa_new==3) Highscore2.setHighScore(score/40);
           
            g.setColor(0x0080ff);
            g.fillRect((x-42), (y-27), 90, 55);
            g.setColor(0);
            g.fillRect((x-41), (y-26), 88, 53);
            g.setColor(0xffffff);
            g.drawString("GAME OVER", (x)+3, (y-18), anchor);
            g.setColor(0xffff00);
            g.drawString("NEW RECORD!", (x)+3, (y-4), anchor);
            g.drawString("SCORE: "+score/40+" km", (x)+3, (y+8), anchor);
            g.setColor(0xffffff);
            g.drawString("NEW", (5), ((2*y)-5), anchor3);
            g.drawString("MENU", (2*x)-5, ((2*y)-5), anchor4);
             }
            else {
            g.setColor(0x0080ff);
            g.fillRect((x-45), (y-20), 90, 35);
            g.setColor(0);
            g.fillRect((x-44), (y-19), 88, 33);

            g.setColor(0xffffff);
            g.drawString("GAME OVER", (x), (y-8), anchor);

            g.setColor(0xffffff);
            g.drawString("NEW", (5), ((2*y)-5), anchor3);
            g.drawString("MENU", (2*x)-5, ((2*y)-5), anchor4);
            }
        }
        // Pause box; pressing a direction key, 2, 4, 5, 6, 8 or FIRE resumes the game in
        // keyPressed.
        if (pauza==1) {
            g.setColor(0x0080ff);
            g.fillRect((x-25), (y-20), 50, 35);
            g.setColor(0);
            g.fillRect((x-24), (y-19), 48, 33);
            g.setColor(0xffffff);
            g.drawString("PAUSE", (x), (y-8), anchor);

        }

        // Exit confirmation; the left soft key answers YES and the right soft key answers NO.
        if (wyjscie==1) {
            g.setColor(0x0080ff);
            g.fillRect((x-47), (y-20), 90, 35);
            g.setColor(0);
            g.fillRect((x-46), (y-19), 88, 33);

            g.setColor(0xffffff);
            g.drawString("EXIT GAME?", (x)-1, (y-8), anchor);


            g.setColor(0xffffff);
            g.drawString("YES", (8), ((2*y)-5), anchor3);
            g.drawString("NO", (2*x-10), ((2*y)-5), anchor4);
        }

        
    }

    /**
     * keyCode −6 acts on the bottom-left label (NEW or YES) and −7 on the bottom-right label (MENU
     * or NO); both take effect only once start is 4.
     */
    public void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);


        if ((key==0) & (keyCode == -6) & (start==4)) {
           key=1;
            // A new game from the game over screen: initGame starts a fresh countdown, and the run
            // loop restarts when that countdown ends.
            if (koniec==1) {
                koniec = 0;
                
                pauza = 0;
                Sounds.stopSound();
                initGame(trasa_new);
            }

            if (wyjscie==0 & koniec == 0) {

            // Toggles the pause; pausing clears activeThread so the loop ends, and resuming starts
            // a new loop through newThread.
            if ((pauza == 0) & (init==0)) { pauza = 1; repaint(); key=0; activeThread=false; }
            else {pauza = 0; key=0; if (start==4) newThread(); }

          }
          else {
            // With the exit dialog open, this answers YES: the loop stops and the menu replaces
            // this canvas.
            if (koniec==0) {

          Sounds.stopSound();
          
          activeThread=false;
          loaded = 0;
          Menu menu = new Menu(midlet);
          Display.getDisplay(midlet).setCurrent(menu);


            }
            
          }
        }

        if ((key==0) & (keyCode == -7) & (start==4)) {
            key=1;
            if (koniec==1) {

                Sounds.stopSound();
          Menu menu = new Menu(midlet);
          Display.getDisplay(midlet).setCurrent(menu);


            }


          // Opens the exit dialog and stops the loop; the next right soft-key press closes the
          // dialog and resumes the race.
          if (wyjscie==0 & koniec == 0 & koniec_end == 0) {
            wyjscie=1; activeThread=false; repaint(); key=0;
          }

          else {
            if (koniec==0) {
            
                wyjscie=0;pauza=0;repaint(); key = 0;
           if (start==4) newThread();
            }
          }
        }

        //lights
        if ((action == Canvas.FIRE) & (pauza == 0) & (wyjscie==0) & (bateria>0) & (start==4)) {

    // Toggles the headlights and clears lights_blk so paint swaps the scenery images; FIRE also
    // reaches the resume check below.
    if (lights==0) { 
        lights_blk =0;
        lights = 1;
    
    }
    else {  
        lights_blk=0;
        lights = 0;
    }

        }

        // Any of these keys ends a pause and restarts the loop once the race has started.
        if ((action == Canvas.UP) || (action == Canvas.FIRE)
         || (keyCode == Canvas.KEY_NUM2) || (keyCode == Canvas.KEY_NUM4) || (keyCode == Canvas.KEY_NUM6) || (keyCode == Canvas.KEY_NUM8) || (keyCode == Canvas.KEY_NUM5)) {
        	 
	         if (pauza==1) {
	        	 pauza = 0;
	        	     if (start==4) newThread();
	        	    
	        	     }
        	    }

        if (action == Canvas.RIGHT)  {

           // Steering right is refused while left is held, so at most one steering flag is set.
           if ((pauza == 0) & (wyjscie==0) & (koniec_end==0) & (start==4) & (lewo==0)) {
              prawo = 1;
        }
        }

        if (action == Canvas.LEFT)  {

           if ((pauza == 0) & (wyjscie==0) & (koniec_end==0) & (start==4) & (prawo == 0)) {
                lewo = 1;
             }


        }

        if (action == Canvas.UP)  {

           // Forward and back are not tied to start, but they only take effect inside the run
           // loop.
           if ((pauza==0) & (wyjscie==0)) {
                gora = 1;   }


        }

        if (action == Canvas.DOWN)  {

            if ((pauza==0) & (wyjscie==0)) {
  dol = 1;   }




        }
    }


    /**
     * Releases that happen during the pause or the exit dialog are not applied, so such a flag
     * stays set.
     */
    public void keyReleased(int keyCode) {
        int action = getGameAction(keyCode);
        
        if (action == Canvas.RIGHT)  {

           if ((pauza == 0)  & (wyjscie==0)) {
                prawo = 0;
        }
        }

              if (action == Canvas.LEFT)  {

           if ((pauza==0) & (wyjscie==0)) {
                lewo = 0;    }

        }
        if (action == Canvas.UP)  {

           if ((pauza==0) & (wyjscie==0)) {
                gora = 0;  }



        }

        if (action == Canvas.DOWN)  {

           if ((pauza==0) & (wyjscie==0)) {
                dol = 0; }



        }



    }
    
    /**
     * The new Thread is kept in myThread. Each resume starts a fresh loop, and a loop that is no
     * longer myThread ends at its next frame, so a quick pause and resume never runs two loops.
     */
    public void newThread() {
    // activeThread must be true before start, or the new loop would exit at once.
    activeThread = true; 
    myThread = new Thread(this);
    myThread.start();
}
    protected void showNotify() {repaint();}
    /**
     * Pauses when the canvas is hidden after the countdown has begun, unless the game is over;
     * clearing activeThread ends the loop.
     */
    protected void hideNotify() {

        if ((koniec==0) & (start>0)) {
         pauza = 1;
         activeThread=false;
        }
        repaint();
    }
    /**
     * Main frame loop: checks for game over, updates score and position, scrolls the scenery by
     * (-z, +q) per frame, spawns objects again, tests collisions, repaints and caps the frame time
     * at 35 ms. It stops when activeThread is cleared by pause, exit, hiding or game over, or when
     * a newer loop has taken myThread.
     */
    public void run() {

        // The loop also ends once newThread has placed a different thread in myThread.
        while(activeThread & (myThread == Thread.currentThread())) {
                     
          long startT = System.currentTimeMillis();

          // Health has run out: the end sound depends on whether this run beats the record, and
          // the loop stops after finishing this frame.
          if (stan < 1)
          {
              
              if (((hscore < (score/40)) & (trasa_new==1))
              ||((hscore2 < (score/40)) & (trasa_new==3))) {
                  if (dzwiek) Sounds.playEnd2();
              }
              else
              {
                   if (dzwiek) Sounds.playEnd();
              }
           
            koniec = 1; q=1; z = 2;
            if (trasa_new!=3) img_car1 = img_car1_d;
            activeThread = false;
          }
          // The lights drain 3 battery per frame, so a full 1000 lasts about 333 frames, at least
          // 11.7 s at 35 ms a frame.
          if ((trasa_new==3) & ((lights==1) & (bateria > 0))) bateria -= 3;

          gr_g = car_x - car_y;
          gr_d = car_y - car_x;

          // Points per frame grow with how far forward the car is: at the start gr_g is −71,
          // giving 1 point a frame, or 40 frames per km shown.
          if (gr_g <= -51) score++;
          if ((gr_g > -51) & (gr_g <=15)) score+=2;
          if (gr_g > 15) score+=3;

          // A car that falls too far back (gr_d above 80) is pushed forward 4 px, and the lane
          // limits move with it.
          if (gr_d > 80 ) {car_x+=4; car_y-=2; granica_l+=4; granica_p+=4;}

          if (score/40 > score_last) repaint();
          score_last = score/40;
          //car movement

          

          if ((prawo == 1) & (car_x < granica_p) & (koniec_end==0) & (hole==0)) {
            car_x+=2; car_y+=2;
          }

          if ((lewo == 1) & (car_x > granica_l) & (koniec_end==0) & (hole==0)) {
              car_x-=2; car_y-=2;
          }

          // Forward and back move the car along the road (±2, ∓1) until gr_g or gr_d reaches 55,
          // and the lane limits move by the same x.
          if ((gora == 1) & (gr_g < 55) & (hole==0)){
              car_x+=2; car_y-=1; granica_l+=2; granica_p+=2;
          }

          if ((dol == 1) & (gr_d < 55) & (hole==0)){
              car_x-=2; car_y+=1; granica_l-=2; granica_p-=2;
          }


          // Scenery moves by (−z, +q), 6 px left and 3 px down at full speed.
          p1_x -=z;
          p1_y +=q;

          p2_x -=z;
          p2_y +=q;

          d1_x -=z;
          d1_y +=q;

          d2_x -=z;
          d2_y +=q;

           d3_x -=z;
          d3_y +=q;

          d4_x -=z;
          d4_y +=q;

          b_x -=z;
          b_y +=q;

          // Vehicles move by (−z+2, q−1), that is (−4, +2), slower than the scenery, so they look
          // like traffic driving ahead.
          veh1_x = veh1_x - z +2 ;
          veh1_y = veh1_y + q - 1;

          veh2_x = veh2_x - z + 2;
          veh2_y = veh2_y + q - 1;



      
        h_x -= z;
        h_y += q;

 d5_x -=z;
          d5_y +=q;

          d6_x -=z;
          d6_y +=q;

          d7_x -=z;
          d7_y +=q;

          d8_x -=z;
          d8_y +=q;

          // When the lanes allow it and the vehicle has not been hit, veh2 drifts 2 px per frame
          // for up to 21 frames (driver2 1) or 24 frames (driver2 2), and veh1 drifts for up to 21
          // frames (driver1 1).
          if((driver2 == 1) & (veh2_lane <= 20) & (pas1==0) & (pas2==1) & (pas3==1) & (k2==false)) {
          veh2_x-=2;
          veh2_lane = veh2_lane + 1;
          }

           if((driver2 == 2) & (veh2_lane <= 23) & (pas1==1) & (pas2==1) & (pas3==0) & (k2==false)) {
          veh2_x+=2;
          veh2_lane = veh2_lane + 1;
          }

           if((driver1 == 1) & (veh1_lane <= 20) & (pas1==1) & (pas2==0) & (pas3==0) & (k1==false)) {
          veh1_x+=2;
          veh1_lane = veh1_lane + 1;
          }


          // Stripes reappear at (194, 51) after they leave the left edge.
          if ((p1_x < (-10))) {

              p1_x = x + 106;
              p1_y = y - 53;
                  }

          if ((p2_x < (-10)) ) {

              p2_x = x+ 106;
              p2_y = y - 53;
                  }
          // A result of 1 to 3 places the bonus on a lane, 4 to 14 park it off-screen at (164,
          // 410), and 0 leaves it in place so it is tried again on the next frame; a parked bonus
          // needs 30 frames to cross x −10 again.
          if (b_x < (-10)) {
              
              switch (randRange(15)) {
                  
                  case 1: b_x = x + 76; b_y = y - 51; break;
                  case 2: b_x = x + 81; b_y = y - 31; break;
                  case 3: b_x = x + 91; b_y = y - 9; break;
                  case 4: b_x = 164; b_y = 410; break;
                  case 5: b_x = 164; b_y = 410; break;
                  case 6: b_x = 164; b_y =  410; break;
                  case 7: b_x = 164; b_y =  410; break;
                  case 8: b_x = 164; b_y =  410; break;
                  case 9: b_x = 164; b_y = 410; break;
                  case 10: b_x =164; b_y = 410; break;
                  case 11: b_x = 164; b_y = 410; break;
                  case 12: b_x = 164; b_y = 410; break;
                  case 13: b_x = 164; b_y = 410; break;
                  case 14: b_x = 164; b_y = 410; break;
               
              }
              
          }

          // Same scheme for the pothole: 1 to 6 place it on a lane (two chances each), 7 to 9 park
          // it, and 0 retries.
          if (h_x < (-10)) {
              
             switch (randRange(10)) {

                  case 1: h_x = x + 76; h_y = y-51; break;
				  case 2: h_x = x + 76; h_y = y - 51; break;
				  case 3: h_x = x+81; h_y = y - 31; break;
				  case 4: h_x = x + 81; h_y = y - 31; break;
                  case 5: h_x = x + 91; h_y = y - 9; break;
                  case 6: h_x = x + 91; h_y = y - 9; break;
                  
                  case 7: h_x = 164; h_y = 410; break;
                  case 8: h_x = 164; h_y = 410; break;
                  case 9: h_x = 164; h_y = 410; break;
                  
                  
              }
            
          }

          // Far-row trees return to d0, which initGame sets to (184, −10).
          if (d1_x < (-10)) {

                d1_x = d0_x;d1_y = d0_y;
                       
                    
                  }
          if (d2_x < (-10)) {
              
              if (trasa_new==1) {

                   // On the day route a tree is redrawn as the first variant in 9 out of 10 cases
                   // (0..8), otherwise the second.
                   if (randRange(10) <= 8) 
                   	img_drzewo2 = Image.createImage(img_drzewo_s1);
                   else
                   	img_drzewo2 = Image.createImage(img_drzewo_s2);
                  }
              d2_x = d0_x;d2_y = d0_y;
             

              }

          if (d3_x < (-10)) {

               d3_x = d0_x; d3_y = d0_y;
                   
                  }
          if (d4_x < (-10)) {

               d4_x = d0_x; d4_y = d0_y;
                   
                  }
          // Near-row trees wrap once x drops below 0 and return to d9, which is (194, 105).
          if (d5_x < (0)) { d5_x = d9_x;d5_y = d9_y;}
          if (d6_x < (0)) { d6_x = d9_x;d6_y = d9_y;}
          if (d7_x < (0)) { d7_x = d9_x;d7_y = d9_y;}
          if (d8_x < (0)) { d8_x = d9_x;d8_y = d9_y;}

          //crashes

          if ( (h_x-car_x <=7) & (h_x-car_x>=-5) & (h_y-car_y>=-4) & (h_y-car_y <=12) ) {
              k3=true;
              if (hole == 0)  car_y_bck = car_y ;
             
                    hole = 1; if (stan > 0) stan = stan - minus-6;
          }
          else { k3=false;  vibra=true; }

          if (hole == 1) {
              
              
              // Bounce trace: fall 1 lifts the car 1 px, falls 2 to 4 lower it 1 px each, 5 and 6
              // hold, and fall 7 restores the saved y, so steering stays locked for 7 frames.
              fall++; 
              
              if ((fall >= 0) & (fall < 2)) {car_y-=1;  }
              if ((fall >= 2) & (fall <= 4)) car_y+=1;
              if (fall > 6) {hole = 0; fall = 0; car_y = car_y_bck;}

          }


          // With the battery empty, lights_blk is cleared on every frame, so paint keeps showing
          // the unlit scenery.
          if (bateria <= 0) lights_blk = 0;

          // The bonus gives +15 health (capped at 100) by day or +300 battery (capped at 1000) at
          // night, then it is parked off-screen.
          if ( (b_x-car_x <=15) & (b_x-car_x>=-15) & (b_y-car_y>=-10) & (b_y-car_y <=10) ) {
                k4 = true;
                lights_blk = 0;
                if (trasa_new!= 3) {if ((stan <= 85) & (koniec==0)) stan+=15; else stan=100;}
                if (trasa_new == 3) {if (bateria<=700) bateria+=300; else bateria = 1000;}
                b_x = 164;
                b_y = 410;
          }
          else k4=false;


          // Contact costs minus (3) health per frame; the car is pushed back unless it is already
          // far back, and the vehicle's move for this frame is undone.
          if ((veh1_x - car_x <=19) & (veh1_x-car_x >=-15) & (veh1_y-car_y>=-12) & (veh1_y-car_y <=5)) {
            k1=true; stan-=minus; //traffic
            if (gr_d < 55) {car_x-=2; car_y+=1; granica_l-=2; granica_p-=2;}
             veh1_x += z; veh1_y -= q;
          }
          else { k1=false; }

          if ( (veh2_x - car_x <=19) & (veh2_x-car_x >=-15) & (veh2_y-car_y>=-12) & (veh2_y-car_y <=5)) {
            k2=true; stan-=minus;  //traffic
            if (gr_d < 55) {car_x-=2; car_y+=1; granica_l-=2; granica_p-=2;}
            veh2_x += z; veh2_y -= q;
            
          } else { k2=false; }

            
          

          // On the day route a respawned vehicle gets one of four pictures at random.
          if (veh1_x < (-10)) {

              if (trasa_new==1) {

                  switch (randRange(4)) {

                      case 0: img_veh1 = Image.createImage(img_veh4_s); break;
                      case 1: img_veh1 = Image.createImage(img_veh3_s); break;
                      case 2: img_veh1 = Image.createImage(img_veh2_s); break;
                      case 3: img_veh1 = Image.createImage(img_veh1_s); break;
                  }
              }

              switch(randRange(2)) {

                  // veh1 enters the lower or the upper lane only while the middle lane is free;
                  // otherwise it stays past the left edge and tries again on the next frame.
                  case 0: if (pas2==0) { veh1_x = x + 115; veh1_y =y - 27; pas3=1; pas1=0; veh1_lane = 0;} break;
                  case 1: if (pas2==0) { veh1_x = x + 100; veh1_y =y - 65; pas1=1; pas3=0; veh1_lane = 0;} break;

              }

              if (randRange(2) == 0) driver1 = 0; else driver1 = 1;


                  }

          if (veh2_x < (-10)) {

               if (trasa_new==1) {

                 switch (randRange(4)) {

                      case 0: img_veh2 = Image.createImage(img_veh4_s); break;
                      case 1: img_veh2 = Image.createImage(img_veh3_s); break;
                      case 2: img_veh2 = Image.createImage(img_veh2_s); break;
                      case 3: img_veh2 = Image.createImage(img_veh1_s); break;

                  }
              }

               // veh2 enters the middle lane only when the upper lane is empty, otherwise it is
               // parked off-screen with pas2 cleared; driver2 is then chosen again from 0 to 2.
               if ((randRange(2) == 0) & (pas1==0))  {
                   veh2_x = x + 105; veh2_y = y - 46; pas2 = 1; }
               else { veh2_x = 164; veh2_y = 410; pas2 = 0; driver2 = 0; veh2_lane = 0; }

               switch (randRange(3)) {

                   case 0: driver2 = 0; veh2_lane=0; break;
                   case 1: driver2 = 1; veh2_lane=0; break;
                   case 2: driver2 = 2; veh2_lane=0; break;

               }



               
          }
        
          // serviceRepaints finishes the paint before the frame time is measured.
          repaint();       
          serviceRepaints();
          

          //FPS
          long tTaken = System.currentTimeMillis() - startT;


          if (tTaken < 35 ) {
              try {
              // 35 ms per frame, about 28 FPS
                  Thread.sleep(35 - tTaken);
              }catch (InterruptedException e) {
                  //NOOP
              }
          }

          // An extra repaint so the game over screen appears after the loop has ended.
          if (koniec==1) {
                    repaint();
          }

  }

    }

    /**
     * Resets positions, health, battery and score for route trasa, then starts the countdown.
     */
    public void initGame(int trasa) {

     //3,2,1 START

    if (trasa_new==3) {
            // The night scenery starts dark; these fields now refer to the backup images
            // themselves, not to copies.
            img_drzewo1 = img_drzewo_bckup;
            img_drzewo2 = img_drzewo_bckup;
            img_droga = img_droga_bckup;
            img_pas = img_pasy_bckup;
        }

    if (trasa_new == 1) img_car1=img_car1_b;
    
    // Far tree row: (40, 62), (88, 38), (136, 14), (184, −10), 48 px apart along the diagonal; the
    // near row starts at (74, 160).
    d1_x = (x-48);
    d5_x = (x-14);
    d1_y = (y-42);
    d5_y = (y+56);

    d2_x = d1_x + 48;
    d6_x = d5_x + 48;
    d2_y = d1_y -24;
    d6_y = d5_y-22;

    d3_x = d2_x + 48;
    d7_x = d6_x + 48;
    d3_y = d2_y -24;
    d7_y = d6_y - 22;

    d4_x = d3_x + 48;
    d8_x = d7_x + 48;
    d4_y = d3_y-24;
    d8_y = d7_y - 22;

    d0_x = d4_x;
    d9_x = d8_x - 24;
    d0_y = d4_y;
    d9_y = d8_y + 11;

    p1_x = x; p2_x = x+116;
    p1_y = y; p2_y = (y-57);

    
    // The pothole, the vehicles and the bonus start at (164, 210), just below the screen, and
    // reach their respawn check as they scroll left.
    h_x = x+76;
    veh1_x = x+76; veh2_x = x+76;
    b_x = x+76;
    
    h_y = y+106;
    veh1_y = y+106; veh2_y = y+106;
    b_y = y+106;
    
    // init=1 keeps the left soft key from pausing until the countdown finishes.
    init=1; hole=0; fall=0; z=6; q=3;
    car_x = x-34;
    car_y = y+21;
    
    granica_l = x-50; granica_p = x-13;
    lights = 1;
    stan = 100; bateria=1000;
    trasa_new = trasa;
    // The records are read again for every race, so one saved after the last race counts.
    hscore = Highscore.getHighScore();
    hscore2 = Highscore2.getHighScore();
    score=0; score_last=0;
    repaint();
    serviceRepaints();

    Sounds.initTick();
    Sounds.initEnd1();
    Sounds.initEnd2();

    koniec = 0;
    koniec_end = 0;
    // From −1 the first tick waits 500 ms, the ticks to 1, 2 and 3 play sound and wait 1500 ms
    // each, and the tick to 4 starts the race, about 5 s after the canvas is shown.
    start=-1;
    pauza=0;
    
    timerThread = new TimerThread(this);
    activeThread2 = true;
    timerThread.start();
    }


/**
 * Countdown thread: it advances start once per tick while the canvas is shown, and when start
 * reaches 4 it hands control to the game loop through newThread.
 */
public static class TimerThread extends Thread {

    private final Gra game;
    public TimerThread(Gra game)
    {
        this.game = game;
    }

    /**
     * The lock is on this thread object, not on the game.
     */
    public synchronized void run() {
        int sleep=1500;
        while(game.activeThread2) {
            // Ticks happen only while the canvas is on screen.
            if (game.isShown()) {
                if (game.start < 0) sleep = 500; else sleep = 1500;
                
            long btime=System.currentTimeMillis();
            game.start++;
                
            //Sound (tick)
            if (game.dzwiek & ((game.start>0) & (game.start<4))) Sounds.playTick(); 
            // Pause and game over are forced off on every tick, with or without sound, so a pause
            // set by hideNotify during the countdown does not survive it.
            game.pauza=0; game.koniec=0;
            if (game.start==4) game.activeThread2 = false;
		game.repaint();
            game.serviceRepaints();
            long etime=System.currentTimeMillis();
            long div=etime-btime;

            // No wait after the final tick, so the race starts at once.
            if (game.activeThread2 && (div < sleep))
		try {
                Thread.sleep(sleep-div);
                } catch (InterruptedException e) {}

            }
        }
        // After the countdown, the run loop starts and init is cleared so the game can be paused.
        game.timerThread = null;
        game.newThread();
        Gra.image = null;
        game.init=0;
    }
}

}   // end of my canvas
