/*
 * Holds one task's id, name, type, speed, count, enabled and finished flags and a remark, each
 * with a getter and setter that store values unchecked.
 */
package com.elrilor.view.database.model;

/**
 * 录像任务
 */
public class RecordTask
{
    private long taskId;
    private String name;
    private boolean enabled;
    private int speed;
    private int count;
    private int type;
    private boolean finished;
    private String remark;

    /**
     * taskId and count start at -1, speed at 1 and type at 0. enabled starts true and finished
     * false, so a new task reads as enabled before any setter runs. name and remark start empty
     * rather than null.
     */
    public RecordTask() {
        taskId = -1;
        name = new String();
        enabled = true;
        speed = 1;
        count = -1;
        type = 0;
        finished = false;
        remark = new String();
    }

    public long getTaskId() {
        return taskId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTaskId(long taskId)
    {
        this.taskId = taskId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public String getName()
    {
        return name;
    }

    public void setSpeed(int speed)
    {
        this.speed = speed;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setFinished(boolean finished)
    {
        this.finished = finished;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public int getSpeed()
    {
        return speed;
    }

    /**
     * Returns -1 on a new object, so a count of 0 appears only when set explicitly.
     */
    public int getCount()
    {
        return count;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public String getRemark()
    {
        return remark;
    }
}
