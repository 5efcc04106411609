/*
 * Launches the Pfp2 activity from the receiving context each time a broadcast arrives. The
 * incoming intent's action and extras are ignored.
 */
package com.dorsavel.pfp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Examples$BootUpReceiver extends BroadcastReceiver {
    public Examples$BootUpReceiver() {
        super();
    }
    
    public void onReceive(Context context, Intent intent) {
        Intent startIntent = new Intent(context, Pfp2.class);
        startIntent.addFlags(268435456);
        context.startActivity(startIntent);
    }
}
