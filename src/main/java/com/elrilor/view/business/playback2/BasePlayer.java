/*
 * Feeds stream data into a native player library port and converts the library's system time into
 * epoch milliseconds. Seeking, sound control and time totals return false or 0 here, and
 * subclasses override them. feedStreamData either parses the header while no port exists yet or
 * pushes data into the port with retries. Both feedStreamData and getSystemTimeMillis bail out
 * once state is STOP.
 */
package com.elrilor.view.business.playback2;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.MediaPlayer.PlayM4.Player;

import com.elrilor.view.business.playback.session.PlaybackSession;
import com.elrilor.view.business.util.SchedulerTask;

public abstract class BasePlayer extends PlayerBase {

    protected SchedulerTask source = null;

    protected ProgressListener progressListener = null;

    protected boolean playing = false;

    // 时间相关
    private Calendar calendar = new GregorianCalendar();
    /**
     * This structure and calendar are kept as fields and reused by each getSystemTimeMillis call
     * instead of being allocated per query.
     */
    private Player.MPSystemTime systemTime = new Player.MPSystemTime();

    public BasePlayer(PlaybackSession fileConfig) {
        super(fileConfig);
    }

    @Override
    protected void feedStreamData(int dataType, byte[] buffer, int size) {
        if (PlayState.STOP == state) return;

        super.feedStreamData(dataType, buffer, size);

        // Type 1 data that arrives before a port exists is treated as the header. When it fails to
        // parse, the header flag is cleared and the latch is counted down, so anything awaiting it
        // is released.
        if (1 == dataType && -1 == port) {
            if (!parseHeader(buffer, size)) {
                setHeaderParsed(false);
                if (0 < latch.getCount()) latch.countDown();
            }
        } else {
            // 播放库缓冲区满时最多重试2000次
            for (int i = 0; i < 2000 && PlayState.STOP != state; ++i) {
                // With the 10 ms sleep, this waits at most about 20 seconds. A true return or a
                // switch to STOP ends the loop early, and after the last failed try the block is
                // dropped.
                if (Player.getInstance().inputData(port, buffer, size)) break;

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected long getSystemTimeMillis() {
        if (-1 == port || PlayState.STOP == state || PlayState.START == state) {
            reportCode(5607);
            return -1;
        }

        long ret = -1;

        // The fields are zeroed first, so a call that leaves them untouched shows up as year 0
        // below.
        systemTime.year = 0;
        systemTime.month = 0;
        systemTime.day = 0;
        systemTime.hour = 0;
        systemTime.min = 0;
        systemTime.sec = 0;

        if (!Player.getInstance().getSystemTime(port, systemTime)) {
            reportError(Player.getInstance().getLastError(port));
            return ret;
        }

        int year = systemTime.year;
        int month = systemTime.month;
        int day = systemTime.day;
        int hour = systemTime.hour;
        int min = systemTime.min;
        int sec = systemTime.sec;

        if (0 == year) {
            reportError(Player.getInstance().getLastError(port));
            return ret;
        }

        // Calendar months start at 0, so library month 3 becomes index 2 (March); the fields are
        // read in the calendar's default time zone.
        calendar.set(year, month - 1, day, hour, min, sec);
        ret = calendar.getTimeInMillis();

        return ret;
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public boolean seekFrame(int frameIndex, int frameType) {
        // not supported
        return false;
    }

    @Override
    public boolean seekTo(long timestamp) {
        // not supported
        return false;
    }

    @Override
    public boolean setSoundEnabled(boolean enabled, int iStreamType, int player) {
        // not supported
        return false;
    }

	@Override
	public long getTotalTime() {
		// not supported
		return 0;
	}

	@Override
	public int getPlayedTime() {
		// not supported
		return 0;
	}
}
