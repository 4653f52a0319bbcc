package com.litesuits.orm.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for LiteOrm's @NotNull annotation. */
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {
}
