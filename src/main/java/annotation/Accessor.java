package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a plain accessor method.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Accessor {
}
