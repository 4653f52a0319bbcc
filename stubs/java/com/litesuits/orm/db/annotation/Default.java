package com.litesuits.orm.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for LiteOrm's @Default annotation. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Default {
    String value();
}
