/*
 * Builds an Android alert dialog from texts set beforehand, so the setters must run before the
 * activity calls onCreateDialog. A title, message or button left null is simply left off. A button
 * press calls the subclass's action method with the dialog and the id passed to onCreateDialog. On
 * dismissal, the activity's removeDialog is called with this object's own id.
 */
package com.dorsavel.forms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.dorsavel.MIDletPF;
import com.dorsavel.common.StringCM;

/**
 * A system message with up to two buttons; the subclass acts on them by the dialog's id. A
 * dismissed dialog is dropped by the activity, so the next one with the same id shows its own
 * text.
 */
public abstract class SystemDialogPF {
    protected final MIDletPF midlet;
    /**
     * This is the id used on dismissal. The id passed to onCreateDialog, which the button actions
     * receive, is a separate value and may differ.
     */
    private final int id;
    private StringCM header;
    private StringCM text;
    private StringCM positive;
    private StringCM negative;

    public SystemDialogPF(MIDletPF midlet, int id) {
        this.midlet = midlet;
        this.id = id;
    }

    public void setHeader(StringCM header) {
        this.header = header;
    }

    public void setText(StringCM text) {
        this.text = text;
    }

    public void setTextPositiveButton(StringCM positive) {
        this.positive = positive;
    }

    public void setTextNegativeButton(StringCM negative) {
        this.negative = negative;
    }

    /**
     * The instance is the dialog the button was pressed in.
     */
    public abstract void actionPositiveButton(Object instance, int id);

    public abstract void actionNegativeButton(Object instance, int id);

    /**
     * The instance must be the dialog given to an action method, or the cast throws
     * ClassCastException. Dismissing it also fires the dismiss listener set in onCreateDialog.
     */
    public void close(Object instance) {
        ((DialogInterface) instance).dismiss();
    }

    public Dialog onCreateDialog(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(midlet);
        if (header != null) {
            builder.setTitle(header.toString());
        }
        if (text != null) {
            builder.setMessage(text.toString());
        }
        if (positive != null) {
            builder.setPositiveButton(positive.toString(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    actionPositiveButton(dialog, id);
                }
            });
        }
        if (negative != null) {
            builder.setNegativeButton(negative.toString(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    actionNegativeButton(dialog, id);
                }
            });
        }
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // The parameter id shadows the field, so the field is named explicitly here.
                midlet.removeDialog(SystemDialogPF.this.id);
            }
        });
        return dialog;
    }
}
