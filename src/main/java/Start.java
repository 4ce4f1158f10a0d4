/*
 * Starts the application. The constructor stores the MIDlet and its display in static fields and
 * builds the game canvas, which startApp then shows. destroyApp may save progress before clearing
 * the display, and exitApp runs it before telling the platform that the MIDlet has ended.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Start extends MIDlet
{
    public static Display display;
    public static Canvas canvas;
    public static MIDlet midlet;

    public Start()
    {
        midlet = this;
        display = Display.getDisplay( this );

        try
        {
            // If building the canvas throws, canvas stays null and startApp shows nothing.
            canvas = new PlaymanCanvas( this );
        }
        catch ( Exception e ) {}
    }

    public void startApp()
    {
        display.setCurrent( canvas );
    }
    public void pauseApp() {}
    public void destroyApp( boolean unconditional )
    {
        // Progress is saved on exit only during a game and outside practice.
        if ( PlaymanCanvas.inGame && !PlaymanCanvas.game.practiceMode )
            PlaymanCanvas.game.saveProgress( -1, -1 );

        display.setCurrent( null );
    }
    public void exitApp()
    {
        destroyApp( false );
        this.notifyDestroyed();
    }
}
