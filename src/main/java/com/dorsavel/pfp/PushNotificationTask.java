/*
 * Carries one notification's id, title and text to the timer, then hands them to a Handler so that
 * PushService.sendNotif runs on the handler's thread rather than on the timer's.
 */
package com.dorsavel.pfp;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Fires on the push service's timer and posts the notification on the service's own thread.
 */
class PushNotificationTask extends TimerTask {
	private final PushService service;
	private final Handler handler;
	private final int id;
	private final String title;
	private final String text;

	PushNotificationTask(PushService service, Handler handler, int id, String title, String text) {
		this.service = service;
		this.handler = handler;
		this.id = id;
		this.title = title;
		this.text = text;
	}

	@Override
	public void run() {
		// run() itself is called on the Timer's thread.
		handler.post(new Runnable() {
			public void run() {
				PushService.sendNotif(service, id, title, text);
			}
		});
	}
}
