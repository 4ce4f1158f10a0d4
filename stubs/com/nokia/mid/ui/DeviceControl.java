/*
 * Stand-in for the phone's own Nokia UI API (com.nokia.mid.ui.DeviceControl), which no
 * registry serves. The lights are the device's: the emulator has none, so nothing happens.
 */
package com.nokia.mid.ui;

public class DeviceControl
{
    public static void setLights( int num, int level )
    {
    }
}
