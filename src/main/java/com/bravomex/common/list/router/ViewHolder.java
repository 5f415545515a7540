/*
 * Annotation kept at runtime and inherited by subclasses; it gives an item's view type and the
 * builder class the router stores for creating holders.
 */
package com.bravomex.common.list.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RecyclerView ViewHolder类型和构造器绑定的注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ViewHolder {

    int type();

    Class holder();
}
