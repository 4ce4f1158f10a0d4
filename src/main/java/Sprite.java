/*
 * Holds an image and draws it, or one frame of it, at a position adjusted by an anchor. Each
 * constructor prepares the image in its own way: it copies one region into a new image, repeats a
 * region side by side into a strip, or loads a whole file and records where frame 0 starts in it.
 * paintFrame picks a frame by index and draws it through drawClipped. drawDirect draws the whole
 * image with a flip through DirectGraphics, shifted by offsetX and offsetY.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite
{
    public Image image;
    public int width, height, drawX, drawY, offsetX, offsetY, frameCount, frameX, frameY;
    public boolean horizontal;

    // static sprite
    public Sprite( int width, int height, int offX, int offY, int offsetX, int offsetY, Image img )
    {
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        // Drawing the source at minus offX and minus offY puts the region that starts at (offX,
        // offY) at the new image's origin, and anything beyond width by height is cut off.
        image = DirectUtils.createImage( this.width, this.height, 0 );
        DirectUtils.getDirectGraphics( image.getGraphics() ).drawImage( img, -offX, -offY, 20, 0 );
    }

    // animated sprite
    public Sprite( int width, int height, int offX, int offY, boolean horizontal, int frameCount, Image img )
    {
        this.width = width;
        this.height = height;

        // For example, a width of 16 with 4 frames gives a 64-pixel-wide strip. The loop uses the
        // parameter width, not the field, so it copies the same region at 0, 16, 32 and 48.
        if ( horizontal )
            this.width *= frameCount;
        else
            this.height *= frameCount;

        image = DirectUtils.createImage( this.width, this.height, 0 );
        DirectGraphics gc = DirectUtils.getDirectGraphics( image.getGraphics() );

        for ( int i = 0; i < frameCount; ++i )
            gc.drawImage( img, -offX + i * width, -offY, 20, 0 );
    }

    // dynamic sprite
    public Sprite( int width, int height, int frameX, int frameY, boolean horizontal, int frameCount, String path )
    {
        this.width = width;
        this.height = height;
        this.frameX = frameX; // x in image file
        this.frameY = frameY; // y in image file
        this.horizontal = horizontal;
        this.frameCount = frameCount;

        // loadImage returns null on failure, which leaves image null, and later paint calls then
        // fail inside their own try and draw nothing.
        try { image = loadImage( path ); }
        catch ( Exception e ) {}
    }

    public void paintAnchored( Graphics g, int x, int y, int anchor )
    {
        paintDirect( g, x, y, anchor, 0 );
    }

    public void paint( Graphics g, int x, int y, int anchor )
    {
        paintFrame( g, 0, x, y, anchor );
    }

    public void paintFrame( Graphics g, int i, int x, int y, int anchor )
    {
        try
        {
            // calculate offset by anchor
            if ( ( anchor & Graphics.HCENTER ) != 0 )
                x -= width >> 1;
            else if ( ( anchor & Graphics.RIGHT ) != 0 )
                x -= width;

            if ( ( anchor & Graphics.VCENTER ) != 0 )
                y -= height >> 1;
            else if ( ( anchor & Graphics.BOTTOM ) != 0 )
                y -= height;

            // and paint finally
            if ( horizontal )
                drawClipped( image, frameX + i * width, frameY, width, height, g, x, y );
            else
                drawClipped( image, frameX, frameY + i * height, width, height, g, x, y );
        }
        catch ( Exception e ) {}
    }

    public static void drawClipped( Image imageToDraw, int clipX, int clipY, int clipW, int clipH, Graphics to, int toX, int toY )
    {
        // Draws only the region (clipX, clipY, clipW, clipH) of the image at (toX, toY). It
        // returns early when that region lies wholly outside the 176 by 208 area, and it trims the
        // region at the right and bottom edges.
        int drawX = toX, drawY = toY;
        if ( drawX + clipW < 0 )
            return;
        if ( drawY + clipH < 0 )
            return;
        if ( drawX > 176 )
            return;
        if ( drawY > 208 )
            return;

        if ( drawX + clipW > 176 )
            clipW = 176 - drawX;
        if ( drawY + clipH > 208 )
            clipH = 208 - drawY;

        // The clip is reset to the whole area before narrowing it, so an earlier clip has no
        // effect, and it is reset again afterwards for the next caller. The image is shifted back
        // by the region's origin, so only the region shows through the clip.
        to.setClip( 0, 0, 176, 208 );
        to.clipRect( drawX, drawY, clipW, clipH );
        to.drawImage( imageToDraw, toX - clipX, toY - clipY, 20 );
        to.setClip( 0, 0, 176, 208 );
    }

    public void paintDirect( Graphics g, int x, int y, int anchor, int flip )
    {
        drawDirect( g, x, y, anchor, flip, false );
    }

    public void drawDirect( Graphics g, int x, int y, int anchor, int flip, boolean flag )
    {
        try
        {            
            // calculate offset by anchor
            if ( ( anchor & Graphics.HCENTER ) != 0 )
                x -= width >> 1;
            else if ( ( anchor & Graphics.RIGHT ) != 0 )
                x -= width;

            if ( ( anchor & Graphics.VCENTER ) != 0 )
                y -= height >> 1;
            else if ( ( anchor & Graphics.BOTTOM ) != 0 )
                y -= height;            
            
            // and paint finally            
            DirectGraphics gc = DirectUtils.getDirectGraphics( g );
            // Only the first constructor sets offsetX and offsetY, so for other sprites they stay
            // 0 and this draws at the anchored point.
            drawX = -offsetX;
            drawY = -offsetY;
            gc.drawImage( image, x + drawX, y + drawY, 20, flip );
        }
        catch ( Exception e ) {}
    }

    public static Image loadImage( String path )
    {
        // Read as a stream: the emulator resolves an image name only once the MIDlet has started,
        // and the game thread begins loading before that.
        try { return Image.createImage( Sprite.class.getResourceAsStream( "/" + path ) ); }
        catch ( Exception e ) {}
            
        return null;
    }
}
