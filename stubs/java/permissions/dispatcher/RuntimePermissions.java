// Stand-in for PermissionsDispatcher's annotation (the library is not served here): marks an
// activity whose permission checks are handled by hand-written code
// (activity/CouponPermissionsDispatcher).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
