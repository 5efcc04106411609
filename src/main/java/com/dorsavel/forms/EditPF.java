/*
 * Holds what every native text editor needs: the activity to show over, the listener to call with
 * the confirmed text, and the starting text. Subclasses reach all three through these protected
 * final fields.
 */
package com.dorsavel.forms;

import com.dorsavel.MIDletPF;
import com.dorsavel.common.StringCM;

/**
 * Base of the native text editors shown over the game: the activity, who gets the answer and the
 * text to edit.
 */
public class EditPF {
    protected final MIDletPF midlet;
    protected final EditAnswerPF answer;
    protected final StringCM text;

    public EditPF(MIDletPF midlet, EditAnswerPF answer, StringCM text) {
        this.midlet = midlet;
        this.answer = answer;
        this.text = text;
    }
}
