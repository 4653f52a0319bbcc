package com.litesuits.orm.db.enums;

/** Stand-in for LiteOrm's mapping relations. */
public enum Relation {
    /**
     * Only ManyToMany here; LiteOrm also has OneToMany, ManyToOne and OneToOne.
     */
    ManyToMany
}
