package com.yy.mobile.ui.basicchanneltemplate.component;

import android.support.v4.app.DialogFragment;

/** Stand-in for the host's base of popups in the live room: a support DialogFragment. */
public class BasePopupComponent extends DialogFragment {
}
