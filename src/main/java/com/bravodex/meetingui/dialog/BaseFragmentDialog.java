package com.bravodex.meetingui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Common base of the meeting UI's tip and confirm dialogs.
 */
public abstract class BaseFragmentDialog extends DialogFragment {
}
