package com.litesuits.orm.db.enums;

/** Stand-in for LiteOrm's primary key assign types. */
public enum AssignType {
    /**
     * Only AUTO_INCREMENT here; LiteOrm also has BY_MYSELF.
     */
    AUTO_INCREMENT
}
