package shrinker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member the code shrinker must keep.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
