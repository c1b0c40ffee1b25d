/*
 * An edit text that keeps a single caret pinned to the end of its text. When the selection
 * collapses to a caret, it is moved to the end, so typing always appends. Selected ranges are left
 * alone. Key events and the wrapped input connection pass everything through to the standard
 * behaviour.
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class TailInputEditText extends AppCompatEditText {

    public TailInputEditText(Context context) {
        this(context, null);
    }

    public TailInputEditText(Context context, AttributeSet attrs) {
        // The default edit-text style attribute gives this view the same look as a standard
        // EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TailInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed caret is moved; a range such as 1..4 stays selected so copying still
        // works. For example, tapping at index 2 of "hello" moves the caret to 5.
        if (selStart == selEnd) {
            if (getText() == null) {
                setSelection(0);
            } else {
                // setSelection calls back into this method, where the caret already sits at the
                // end and is set to the same position again.
                setSelection(getText().length());
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The standard connection is wrapped with mutable set to true; the wrapper's delete method
        // only delegates.
        return new BackspaceInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class BackspaceInputConnection extends InputConnectionWrapper {

        public BackspaceInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
