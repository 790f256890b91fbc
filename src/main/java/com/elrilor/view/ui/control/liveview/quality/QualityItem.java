/*
 * One selectable row in a quality group, holding a dimension, an index, a display name and a
 * selected flag. selectOption copies the index into the current option, and the flag marks the
 * current choice.
 */
package com.elrilor.view.ui.control.liveview.quality;

public class QualityItem
{
    private QualityDimension type;
    private int index = -1;
    private boolean selected = false;
    private String name;

    public QualityItem(QualityDimension type, int index, String name)
    {
        this.type = type;
        this.index = index;
        this.name = name;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isSelected()
    {
        return this.selected;
    }

    public int getIndex()
    {
    	return index;
    }

    public String getName()
    {
    	return name;
    }
}
