package com.raldefen.FriuteGame2_MM;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
