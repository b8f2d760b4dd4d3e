// Stand-in for the IM SDK's io.rong.imkit.widget.ILinkClickListener (not served by any registry).
package io.rong.imkit.widget;

public interface ILinkClickListener {
    /** Returns true when the link was handled. */
    boolean onLinkClick(String link);
}
