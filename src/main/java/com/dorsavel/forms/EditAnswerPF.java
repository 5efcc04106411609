/*
 * Callback through which a native editor hands back the confirmed text.
 */
package com.dorsavel.forms;

import com.dorsavel.common.StringCM;

/**
 * Receives the text typed in a native editor when it is confirmed.
 */
public interface EditAnswerPF {
    void onEditClose(StringCM text);
}
