/*
 * A mutable bean of three values: the constructor fills them, each getter and setter reads or
 * replaces one, and nothing checks ranges, so a negative delay or an end time before the delay is
 * kept as given. Serializable lets an instance be written with Java object serialization, for
 * example into a Bundle.
 */
package com.brirevio.design.digital.businessadsmaker.model;

import java.io.Serializable;

/**
 * Entry animation of one sticker in an exported video: the animation style ([type], the index
 * picked in the animation panel), its end time and its start delay, both in milliseconds.
 * Callers set the fields both as properties and through the setters, so it is a plain bean.
 */
public class Anim implements Serializable {
    private int type;
    private float duration;
    private float delay;

    public Anim(int type, float duration, float delay) {
        this.type = type;
        this.duration = duration;
        this.delay = delay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }
}
