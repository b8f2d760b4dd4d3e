package dialog.common.core;

/**
 * The item a selection dialog holds as chosen.
 */
public class SelectedItem {
}
