// Stand-in for ImmersionBar 2.x ImmersionFragment (com.gyf.barlibrary), handing on to the served com.gyf.immersionbar.components.ImmersionFragment.
package com.gyf.barlibrary;

public abstract class ImmersionFragment extends com.gyf.immersionbar.components.ImmersionFragment {
}
