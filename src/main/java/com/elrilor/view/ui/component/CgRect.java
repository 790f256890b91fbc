/*
 * Mutable integer rectangle for a window's position and size within the window group; all four
 * values start at zero and are set independently without checks.
 */
package com.elrilor.view.ui.component;

/**
 * 窗口矩形（在窗口组中的位置与尺寸，单位像素）
 */
public class CgRect
{
    private int x = 0;

    private int y = 0;

    private int width = 0;

    private int height = 0;

    public int getX()
    {
        return x;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public int getY()
    {
        return y;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }
}
