package com.my.ie.muslim.muslims.common.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * A stored row the reader can mark as a favourite or tick as read.
 */
public abstract class Favouritable extends Model {
    @Column(name = "favourite")
    public boolean favourite;
    @Column(name = "tick")
    public boolean tick;
}
