package unnamed;

/**
 * Sound slots loaded from resources, played on channels. -1 as a channel means all of them.
 */
public interface SoundManager {

    void setChannel(int slot, int resourceId, int loopCount, int priority);

    boolean hasChannel(int slot);

    boolean isPlaying(int channel);

    void play(int channel, int sound);

    void stopChannel(int channel);

    void setChannelVolume(int channel, int level);

    void setEnabled(boolean enabled);
}
