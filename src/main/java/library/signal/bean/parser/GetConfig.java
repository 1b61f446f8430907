/*
 * Holds the lock settings read back by one command, converted from raw integers into the values
 * the settings screen uses.
 */
package library.signal.bean.parser;

/**
 * <p>描述：门锁配置（指令 55 的结果）</p>
 * level is the volume step of the settings screen (0 loud ... 3 mute), the inverse of
 * SetConfigBean.Builder.setVolumeLevel: the lock's volume field 4, 3, 2, 1 gives level 0, 1, 2, 3.
 */
public class GetConfig {
    public int language;
    public int level;
    public boolean doubleCheck;
    public boolean normalUnlock;
    public boolean bleUnlock;
    public boolean cloudUnlock;
    public int mLockdirectionPosition;

    /**
     * Leaves every field at zero or false.
     */
    public GetConfig() {
    }

    public GetConfig(int language, int voice, int doubleCheck, int normalUnlock, int bleUnlock, int cloudUnlock, int lockDirection) {
        this.language = language;
        // Voice values outside 1 to 4, such as 0 or 5, give level 0 rather than a negative or
        // out-of-range step; voice 3 gives level 1.
        this.level = voice >= 1 && voice <= 4 ? 4 - voice : 0;
        // Each flag is true for any non-zero input, not only 1.
        this.doubleCheck = doubleCheck != 0;
        this.normalUnlock = normalUnlock != 0;
        this.bleUnlock = bleUnlock != 0;
        this.cloudUnlock = cloudUnlock != 0;
        // Any non-zero direction becomes 1, so the position is always 0 or 1.
        this.mLockdirectionPosition = lockDirection != 0 ? 1 : 0;
    }

    @Override
    public String toString() {
        return "GetConfig{" +
                "language=" + language +
                ", level=" + level +
                ", doubleCheck=" + doubleCheck +
                ", normalUnlock=" + normalUnlock +
                ", bleUnlock=" + bleUnlock +
                ", cloudUnlock=" + cloudUnlock +
                ", mLockdirectionPosition=" + mLockdirectionPosition +
                '}';
    }
}
