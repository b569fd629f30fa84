package com.nd.analytics;

/** The app's channel id, read once from the NdChannelId.xml asset (or the saved channel.ini). */
public final class ChannelInfo {
	private String channel;

	public synchronized String getChannel() {
		if (channel == null && Config.context != null) channel = ChannelReader.getChannel(Config.context);
		return channel;
	}
}
