/*
 * Shows an editable mail form filled in from the message_to, message_subject and message_text
 * extras of the launching intent. On Send, it hands the current field values to a chooser as an
 * ACTION_SEND intent. A missing bundle or key yields null, which leaves that field empty.
 */
package com.dorsavel.pfp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

class SendMail : Activity() {
    var subject: EditText? = null
    var emailtext: EditText? = null
    var address: EditText? = null
    var send: Button? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sendmail)
        val b = intent.extras
        // Each extra is cast to String?, so a value of any other type throws ClassCastException
        // here.
        val text = b?.get("message_text") as String?
        val to = b?.get("message_to") as String?
        val sub = b?.get("message_subject") as String?
        send = findViewById<View>(R.id.sendmail_send) as Button
        address = findViewById<View>(R.id.sendmail_address) as EditText
        address!!.setText(to)
        subject = findViewById<View>(R.id.sendmail_subject) as EditText
        subject!!.setText(sub)
        emailtext = findViewById<View>(R.id.sendmail_message) as EditText
        emailtext!!.setText(text)
        // Fields are read at click time, so the user's edits are what gets sent. The address goes
        // in an array because EXTRA_EMAIL takes a String[].
        send!!.setOnClickListener {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "plain/text"
            sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address!!.text.toString()))
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject!!.text.toString())
            sendIntent.putExtra(Intent.EXTRA_TEXT, emailtext!!.text.toString())
            // createChooser makes the user pick the sending app each time instead of using a
            // default.
            startActivity(Intent.createChooser(sendIntent, "Send mail..."))
        }
    }
}
