/*
 * Stand-in for the phone's own Nokia UI API (com.nokia.mid.ui.DirectUtils), which no
 * registry serves. The emulator's mutable images have no alpha channel, so colours are
 * drawn opaque.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils
{
    public static Image createImage( int width, int height, int argb )
    {
        Image image = Image.createImage( width, height );
        Graphics g = image.getGraphics();
        g.setColor( argb & 0xFFFFFF );
        g.fillRect( 0, 0, width, height );
        return image;
    }

    public static DirectGraphics getDirectGraphics( Graphics g )
    {
        return new GraphicsAdapter( g );
    }

    private static class GraphicsAdapter implements DirectGraphics
    {
        private final Graphics g;

        GraphicsAdapter( Graphics g )
        {
            this.g = g;
        }

        // The game only passes manipulation 0 (no flip).
        public void drawImage( Image img, int x, int y, int anchor, int manipulation )
        {
            g.drawImage( img, x, y, anchor );
        }

        // Filled as a fan of triangles from the first point.
        public void fillPolygon( int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor )
        {
            g.setColor( argbColor & 0xFFFFFF );
            for ( int i = 1; i < nPoints - 1; ++i )
                g.fillTriangle( xPoints[ 0 ] + xOffset, yPoints[ 0 ] + yOffset,
                                xPoints[ i ] + xOffset, yPoints[ i ] + yOffset,
                                xPoints[ i + 1 ] + xOffset, yPoints[ i + 1 ] + yOffset );
        }
    }
}
