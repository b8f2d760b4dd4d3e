package support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation used by the billing.api sources.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
