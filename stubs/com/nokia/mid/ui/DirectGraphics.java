/*
 * Stand-in for the phone's own Nokia UI API (com.nokia.mid.ui.DirectGraphics), which no
 * registry serves: only the members the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics
{
    void drawImage( Image img, int x, int y, int anchor, int manipulation );

    void fillPolygon( int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor );
}
