package com.litesuits.orm.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for LiteOrm's @Unique annotation. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Unique {
}
