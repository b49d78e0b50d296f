package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * SoundManager on the host's media API: each slot holds a MIDI player made from a resource, and
 * play starts a slot's player on a channel. A player that the host cannot make or start leaves its
 * slot empty.
 */
public class ChannelPlayer implements SoundManager {

    private Player[] slots;
    private Player[] channels;
    private int[] levels;
    private boolean enabled = true;

    public ChannelPlayer(GameCanvas canvas, int count) {
        slots = new Player[count];
        channels = new Player[count];
        levels = new int[count];
        for (int i = 0; i < count; i++) {
            levels[i] = 100;
        }
    }

    /**
     * A loop count of -1 plays the sound until it is stopped.
     */
    public void setChannel(int slot, int resourceId, int loopCount, int priority) {
        try {
            Player player = Manager.createPlayer(ResourceLoader.getStream(resourceId), "audio/midi");
            player.realize();
            player.setLoopCount(loopCount);
            player.prefetch();
            slots[slot] = player;
        } catch (Exception e) {
            slots[slot] = null;
        }
    }

    public boolean hasChannel(int slot) {
        return slots[slot] != null;
    }

    public boolean isPlaying(int channel) {
        return channels[channel] != null && channels[channel].getState() == Player.STARTED;
    }

    /**
     * Starts slot sound from its beginning on the channel, in place of what played there.
     * Nothing plays while disabled.
     */
    public void play(int channel, int sound) {
        if (!enabled || slots[sound] == null) {
            return;
        }
        stopChannel(channel);
        Player player = slots[sound];
        try {
            player.setMediaTime(0);
            applyVolume(player, levels[channel]);
            player.start();
            channels[channel] = player;
        } catch (MediaException e) {
            slots[sound] = null;
        }
    }

    public void stopChannel(int channel) {
        for (int i = 0; i < channels.length; i++) {
            if ((channel == -1 || channel == i) && channels[i] != null) {
                try {
                    channels[i].stop();
                } catch (MediaException e) {
                    // It stays as it was; the channel is free all the same.
                }
                channels[i] = null;
            }
        }
    }

    public void setChannelVolume(int channel, int level) {
        for (int i = 0; i < levels.length; i++) {
            if (channel == -1 || channel == i) {
                levels[i] = level;
                if (channels[i] != null) {
                    applyVolume(channels[i], level);
                }
            }
        }
    }

    /**
     * Disabling also stops what plays.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            stopChannel(-1);
        }
    }

    private void applyVolume(Player player, int level) {
        VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
        if (volume != null) {
            volume.setLevel(level);
        }
    }
}
