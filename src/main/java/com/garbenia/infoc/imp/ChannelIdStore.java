package com.garbenia.infoc.imp;

import com.garbenia.moon.BloodMagicApplication;

/**
 * Static access to the channel id stored in InfocPrefs; DEFAULT_CHANNEL_ID is returned until one
 * is set.
 */
public class ChannelIdStore {
    /**
     * Method for get channel id
     */
    public static int getChannelId() {
        return InfocPrefs.getInstance(BloodMagicApplication.getInstance()).getChannelId();
    }

    /**
     * Method for set channel id
     */
    public static void setChannelId(int channelId) {
        InfocPrefs.getInstance(BloodMagicApplication.getInstance()).setChannelId(channelId);
    }
}
