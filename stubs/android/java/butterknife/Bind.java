/*
 * Stand-in for ButterKnife 7's field annotation @Bind (7.x is not served; the served ButterKnife 10.2.3 names it
 * @BindView). It only marks a field with its view id(s): the binding itself is the class's `_ViewBinding`, which
 * ButterKnife 10's ButterKnife.bind() looks up.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
