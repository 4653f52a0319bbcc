package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.AssignType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for LiteOrm's @PrimaryKey annotation. */
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
    AssignType value();
}
