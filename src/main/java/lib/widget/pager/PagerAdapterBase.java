package lib.widget.pager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the app's page adapters; subclasses supply the pages.
 */
public abstract class PagerAdapterBase extends PagerAdapter {
}
