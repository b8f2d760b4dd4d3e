package meta.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation used by the nice-dialog sources.
 */
@Retention(RetentionPolicy.CLASS)
public @interface MethodTrace {
}
