/*
 * Entry point for the game: the constructor builds the shared canvas, its thread and the sprite
 * data in static fields, and loads scores. On the first startApp it shows the canvas, starts the
 * thread and music, then sets started; later calls only show the canvas again. The static exit
 * method closes the app through the saved instance.
 */
package cyverel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

//---------------------------------
public class SoldierMID extends MIDlet
{
           /**
            * Set in the constructor and cleared by exit, so exit can run only once per instance.
            */
           static SoldierMID instance;
    /** our main class */
    static Game mainScreen;
    /** our main thread */
    static Thread gameThread;
    /** our data */
    static SoldierSprite data;
    //----------------------------------------------------
    /** for entering the name */
    static   Form                 nameForm;
                    /**
                     * Maximum length is 4, which the default text "sold" fills exactly.
                     */
                    static TextField  nameField =  new TextField("Your name:", "sold", 4, TextField.ANY);
    static final   Command        confirmCommand = new Command("Confirm",Command.OK,0);
    static final   Command        cancelCommand = new Command("Cancel",Command.CANCEL,1);
    //----------------------------------------------------
    int started = 0;
                    
    public SoldierMID()
    {
        // Built here rather than in a static initialiser: Image.createImage finds the resources
        // through the MIDlet, so Game's images load only once the MIDlet exists.
        mainScreen = new Game();
        gameThread = new Thread(mainScreen);
        data = new SoldierSprite();
        instance = this;
        
       // Reset runs first, so the values loadScores writes are the ones kept.
       mainScreen.resetScores();
                    mainScreen.loadScores();

    }
    //----------------------------------------------------
    public void startApp()
    {
        // The flag keeps gameThread.start from running twice, which would throw
        // IllegalThreadStateException.
        if(started == 0)
        {
            // Set before the thread starts, so its first pass sees state 1.
            Game.currentState = 1;
            Display.getDisplay(this).setCurrent(mainScreen);
            gameThread.start();
            mainScreen.createMusicPlayer();
            started = 1;
        }
        else
        {
            Display.getDisplay(this).setCurrent(mainScreen);
            
        }
        
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }
                        /** shuts the MIDlet down */
    public static void exit()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
        
    }
            
}
