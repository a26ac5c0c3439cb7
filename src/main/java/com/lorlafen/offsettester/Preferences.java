/*
 * Holds the link constants that MainActivityTest compares against the launcher icons' view
 * intents.
 */
package com.lorlafen.offsettester;

// The addresses that the launcher's channel icons open.
public class Preferences {
public static final String TELEGRAM_LINK = "https://telegram.org";
public static final String DISCORD_LINK = "https://discord.com";
public static final String YOUTUBE_LINK = "https://www.youtube.com";
}
