/*
 * Shows one fan club web page in a popup anchored to the bottom, with an optional title bar.
 * newInstance stores the url, the title and the two flags in the arguments, and onCreate copies
 * them into the fields. onCreateDialog then sizes the window from fullScreen, and onViewCreated
 * fills the title and loads the url. The fields must be filled in onCreate, before the dialog and
 * the view are built, because both later steps read them.
 */
package com.yy.mobile.unionyyfansclub.common

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.unionyyfansclub.R

/**
 * A fan club web page in a popup: the title above the page, which fills the screen when fullScreen.
 */
class FansclubWebComponent : BasePopupComponent() {
    private var url = ""
    private var title = ""
    private var showTitle = true
    private var fullScreen = false

    companion object {
        @JvmStatic
        fun newInstance(url: String, title: String, showTitle: Boolean, fullScreen: Boolean): FansclubWebComponent {
            return FansclubWebComponent().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("title", title)
                    putBoolean("showTitle", showTitle)
                    putBoolean("fullScreen", fullScreen)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page's fields live in the arguments, so a page recreated by the system keeps them.
        arguments?.run {
            url = getString("url") ?: ""
            title = getString("title") ?: ""
            // A missing showTitle key shows the title. A missing fullScreen key gives a window
            // only as tall as its content.
            showTitle = getBoolean("showTitle", true)
            fullScreen = getBoolean("fullScreen")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            // The width always fills the screen. The height fills it only when fullScreen;
            // otherwise the window wraps the page, so a short page stays a sheet at the bottom.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                if (fullScreen) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rs_fansclub_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.webTitleTv).apply {
            text = title
            // GONE rather than INVISIBLE, so a hidden title takes no space above the page.
            visibility = if (showTitle) View.VISIBLE else View.GONE
        }
        view.findViewById<WebView>(R.id.fansclubWebView).loadUrl(url)
    }
}
