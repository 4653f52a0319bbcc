package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.Relation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for LiteOrm's @Mapping annotation. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Mapping {
    Relation value();
}
