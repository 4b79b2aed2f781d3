/*
 * Tracks the smallest rectangle that covers every included rectangle; the getters report zero
 * before anything has been added. For example, include(2, 3, 4, 5) then include(0, 10, 1, 1) gives
 * min (0, 3) and max (6, 11), so width 6 and height 8.
 */
package unnamed;

public class Bounds
{
    /**
     * These extreme starting values make the first include set every edge.
     */
    private int minX = Integer.MAX_VALUE;
    private int minY = Integer.MAX_VALUE;
    private int maxX = Integer.MIN_VALUE;
    private int maxY = Integer.MIN_VALUE;
    private boolean hasContent;

    public void reset()
    {
        this.minX = Integer.MAX_VALUE;
        this.minY = Integer.MAX_VALUE;
        this.maxX = Integer.MIN_VALUE;
        this.maxY = Integer.MIN_VALUE;
        this.hasContent = false;
    }

    public void include(int x, int y, int width, int height)
    {
        if (x < minX)
        {
            minX = x;
        }
        
        if (y < minY)
        {
            minY = y;
        }
        
        if (x + width > maxX)
        { 
            maxX = x + width;
        }
        
        if (y + height > maxY)
        {
            maxY = y + height;
        }

        this.hasContent = true;
    }

    public boolean isSet()
    {
        return hasContent;
    }

    public int getMinX()
    {
        // A minimum still at its start value means nothing was included, so 0 is reported instead
        // of the start value.
        return minX == Integer.MAX_VALUE? 0 : minX;
    }

    public int getMinY()
    {
        return minY == Integer.MAX_VALUE? 0 : minY;
    }

    public int getWidth()
    {
        return maxX == Integer.MIN_VALUE? 0 : maxX - minX;
    }

    public int getHeight()
    {
        return maxY == Integer.MIN_VALUE? 0 : maxY - minY;
    }
}
