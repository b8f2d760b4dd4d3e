package dialog.common.core.model;

/**
 * A stamp pack shown by the stamp dialog.
 */
public class StampItem {
}
