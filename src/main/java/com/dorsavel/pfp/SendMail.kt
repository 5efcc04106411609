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
        val text = b?.get("message_text") as String?
        val to = b?.get("message_to") as String?
        val sub = b?.get("message_subject") as String?
        send = findViewById<View>(R.id.sendmail_send) as Button
        // The address, subject and body fields all look up the same view id, so each setText
        // overwrites the one before and the message text is what remains.
        address = findViewById<View>(R.id.sendmail_message) as EditText
        address!!.setText(to)
        subject = findViewById<View>(R.id.sendmail_message) as EditText
        subject!!.setText(sub)
        emailtext = findViewById<View>(R.id.sendmail_message) as EditText
        emailtext!!.setText(text)
        send!!.setOnClickListener {
            // All three extras are read from that same field when Send is pressed.
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "plain/text"
            sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address!!.text.toString()))
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject!!.text.toString())
            sendIntent.putExtra(Intent.EXTRA_TEXT, emailtext!!.text.toString())
            // This assignment replaces the plain/text type set above, so the chooser filters on
            // text/video.
            sendIntent.type = "text/video"
            startActivity(Intent.createChooser(sendIntent, "Send mail..."))
        }
    }
}
