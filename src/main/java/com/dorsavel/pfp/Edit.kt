/*
 * Builds an Android text-entry screen and hands the typed text back to an answer callback. The
 * constructor queues the work onto the UI thread. That work inflates the social layout, relabels
 * its post and logout buttons as Ok and Exit, and clears the message field. Ok passes the text to
 * answer.onEditClose and then leaves. Exit, or a Back press on the root view or the field, leaves
 * without calling the callback. Leaving re-runs init on the game manager and puts its canvas back
 * as the content view.
 */
package com.dorsavel.pfp

import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import com.dorsavel.common.StringCM
import com.dorsavel.forms.EditAnswerPF
import com.dorsavel.forms.EditPF

class Edit(midlet: Pfp2, answer: EditAnswerPF, cm: StringCM?) : EditPF(midlet, answer, cm) {
    /**
     * Shared by every way out of the screen: it calls init on the manager first and only then
     * shows the manager's canvas in place of the edit view.
     */
    private fun exit(pfp: Pfp2) {
        pfp.manager.init(pfp)
        pfp.setContentView(pfp.manager.canvas)
    }

    init {
        // Views may only be touched on the main thread, so all setup is posted there. When called
        // from another thread, the constructor can return before the screen appears.
        midlet.runOnUiThread {
            val view = LayoutInflater.from(midlet).inflate(R.layout.social, null)
            val text = view.findViewById<EditText>(R.id.sendmail_message)
            val ok = view.findViewById<Button>(R.id.post)
            ok.text = "Ok"
            val cancel = view.findViewById<Button>(R.id.logout)
            cancel.text = "Exit"
            text.setText("")
            ok.setOnClickListener {
                // The callback runs before exit, so it receives the text while the edit view is
                // still the content view.
                answer.onEditClose(StringCM.valueOfC(text.text.toString()))
                exit(midlet)
            }
            cancel.setOnClickListener { exit(midlet) }
            // Back is caught on both the root view and the field because key events go to the
            // focused view. Only the ACTION_DOWN of Back is consumed, so its ACTION_UP and every
            // other key return false and pass on.
            view.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            exit(midlet)
                            return@setOnKeyListener true
                        }
                    }
                }
                false
            }
            text.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            exit(midlet)
                            return@setOnKeyListener true
                        }
                    }
                }
                false
            }
            midlet.setContentView(view)
        }
    }
}
