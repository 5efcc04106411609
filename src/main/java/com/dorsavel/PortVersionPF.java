/*
 * Looks up device accounts of a given type through AccountManager and returns the first one's
 * name.
 */
package com.dorsavel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.dorsavel.common.StringCM;

/**
 * What the device's Android version lets the game read of the user.
 */
public class PortVersionPF {
    /**
     * The name of the first account of that type on the device, or "" when there is none visible.
     */
    public static StringCM getUserName(Context context, StringCM accountType) {
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType(accountType.toString());
            return StringCM.valueOfC(accounts.length > 0 ? accounts[0].name : "");
        } catch (SecurityException e) {
            // Without permission to read accounts, getAccountsByType throws SecurityException and
            // the result is the empty string.
            return StringCM.valueOfC("");
        }
    }
}
