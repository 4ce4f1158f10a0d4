/*
 * Loads a set of short sounds from one packed resource and plays them by index while sound is
 * switched on in the settings. The resource is cut into consecutive slices of fixed byte counts,
 * each turned into a Sound in the shared static array. playSound loads this array the first time
 * it is needed, and stopSounds halts each non-null entry. Load errors are kept as text in
 * lastError instead of being thrown.
 */
import com.nokia.mid.sound.Sound;

import java.io.InputStream;

public final class SoundManager
{
    public static String lastError = "no message";
    public static Sound[] sounds;

    public static void loadSounds()
    {
        try
        {
            // Each read continues where the previous one stopped, so the order and sizes must stay
            // as they are: changing one size shifts every later sound. Slots 17 and 18 get no data
            // and stay null.
            sounds = new Sound[ 20 ];
            InputStream soundData = sounds.getClass().getResourceAsStream( "/s" ); // big file with sounds
            sounds[ 0 ] = new Sound( readBytes( soundData, 144 ), 1 );
            sounds[ 1 ] = new Sound( readBytes( soundData, 132 ), 1 );
            sounds[ 2 ] = new Sound( readBytes( soundData, 17 ), 1 );
            sounds[ 3 ] = new Sound( readBytes( soundData, 17 ), 1 );
            sounds[ 4 ] = new Sound( readBytes( soundData, 15 ), 1 );
            sounds[ 5 ] = new Sound( readBytes( soundData, 11 ), 1 );
            sounds[ 6 ] = new Sound( readBytes( soundData, 14 ), 1 );
            sounds[ 7 ] = new Sound( readBytes( soundData, 25 ), 1 );
            sounds[ 8 ] = new Sound( readBytes( soundData, 11 ), 1 );
            sounds[ 9 ] = new Sound( readBytes( soundData, 11 ), 1 );
            sounds[ 10 ] = new Sound( readBytes( soundData, 11 ), 1 );
            sounds[ 11 ] = new Sound( readBytes( soundData, 11 ), 1 );
            sounds[ 12 ] = new Sound( readBytes( soundData, 11 ), 1 );
            sounds[ 13 ] = new Sound( readBytes( soundData, 11 ), 1 );
            sounds[ 14 ] = new Sound( readBytes( soundData, 12 ), 1 );
            sounds[ 15 ] = new Sound( readBytes( soundData, 11 ), 1 );
            sounds[ 16 ] = new Sound( readBytes( soundData, 127 ), 1 );
            sounds[ 17 ] = null;
            sounds[ 18 ] = null;
            sounds[ 19 ] = new Sound( readBytes( soundData, 17 ), 1 );
            soundData.close();
        }
        catch ( Exception e ){ lastError = e.toString(); }
        System.gc();
    }

    public static void playSound( int index )
    {
        // Nothing plays unless the first setting equals 1, and playback is skipped while the
        // canvas is hidden. A bad index or a null slot throws inside the try, and the exception is
        // ignored.
        if ( PlaymanCanvas.settings[ 0 ] == 1 )
        {
            if ( sounds == null )
                loadSounds();

            if( !PlaymanCanvas.hidden )
                try { sounds[ index ].play( 1 ); } catch ( Exception e ) {}
        }
    }

    public static void stopSounds()
    {
        if ( sounds != null )
            for ( int i = 0; i < sounds.length; ++i )
                if ( sounds[ i ] != null )
                    sounds[ i ].stop();
    }

    /**
     * The rest of the array stays zero if the data ends early, and an I/O error gives null.
     */
    private static byte[] readBytes( InputStream inputStream, int size )
    {
        byte[] buffer = new byte[ size ];
        int read = 0, count;
        try
        {
            // one read may return fewer bytes than asked for, so read until the slot is full or the data ends
            while ( read < size && ( count = inputStream.read( buffer, read, size - read ) ) > 0 )
                read += count;
            return buffer;
        }
        catch ( Exception e ) { return null; }
    }
}
