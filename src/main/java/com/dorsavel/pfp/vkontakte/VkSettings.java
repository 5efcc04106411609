/*
 * Supplies the application id as a fixed string from a static getter.
 */
package com.dorsavel.pfp.vkontakte;

/**
 * The VK application the login page asks a token for.
 */
public class VkSettings {
	public static String getAppId() {
		return "0";
	}
}
