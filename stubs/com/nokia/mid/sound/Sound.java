/*
 * Stand-in for the phone's own Nokia sound API (com.nokia.mid.sound.Sound), which no
 * registry serves. The speaker is the device's: the emulator plays nothing.
 */
package com.nokia.mid.sound;

public class Sound
{
    public Sound( byte[] data, int type )
    {
    }

    public void play( int loop )
    {
    }

    public void stop()
    {
    }
}
